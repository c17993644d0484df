/*
 * Stores a flat table of curve points as 64-bit words and turns a row back into a CurvePoint,
 * either by direct index or by a scan that reads every row. Each row takes 18 longs: nine words of
 * x followed by nine of y. Variant 0 builds points on Sect571Curve with its basePoints. Any other
 * variant uses Sect571Curve2 with its defaultPoints.
 */
package unnamed;

public final class PrecomputedPointTable extends BitslicedBase {
   /**
    * Row r spans entries[18*r] through entries[18*r+17], so the array needs at least 18*tableSize
    * longs.
    */
   public final long[] entries;
   public final int tableSize;
   public final CurveField curve;
   public final int variant;

   public PrecomputedPointTable(CurveField curve, int tableSize, long[] entries, int variant) {
      super();
      this.variant = variant;
      this.curve = curve;
      this.tableSize = tableSize;
      this.entries = entries;
   }

   /**
    * Returns the point at index by reading every row and XOR-ing it into x and y under a mask, so
    * the rows touched do not depend on index. An index from tableSize up to the int limit matches
    * no row, and the result has all-zero coordinates.
    */
   @Override
   public final Vector2 selectConstantTime(int index) {
      int variant = this.variant;
      CurveField curve = this.curve;
      long[] entries = this.entries;
      int tableSize = this.tableSize;
      long[] x;
      int baseIdx;
      long mask;
      int row;
      switch(variant) {
      case 0:
         x = new long[9];
         long[] y = new long[9];
         baseIdx = 0;

         for(row = 0; row < tableSize; ++row) {
            // All ones for the requested row, zero otherwise, so every row is read.
            mask = (row ^ index) - 1 >> 31;

            // For index 2: row 2 gives 0-1 = -1, which the shift keeps as all ones, and sign
            // extension to long makes all 64 bits set. Row 0 gives 2-1 = 1, which shifts to 0, so
            // that row adds nothing.
            for(int word = 0; word < 9; ++word) {
               x[word] ^= mask & entries[baseIdx + word];
               y[word] ^= mask & entries[baseIdx + word + 9];
            }

            baseIdx += 18;
         }

         Sect571Curve sectCurve = (Sect571Curve)curve;
         FieldElement2 pointX = new FieldElement2(x);
         FieldElement2 pointY = new FieldElement2(y);
         CurveElement[] zs = Sect571Curve.basePoints;
         return new CurvePoint(sectCurve, pointX, pointY, zs, 17);
      // The same full scan, but the point is built on Sect571Curve2.
      default:
         x = new long[9];
         long[] yAlt = new long[9];
         baseIdx = 0;

         for(row = 0; row < tableSize; ++row) {
            mask = (row ^ index) - 1 >> 31;

            for(int word = 0; word < 9; ++word) {
               x[word] ^= mask & entries[baseIdx + word];
               yAlt[word] ^= mask & entries[baseIdx + word + 9];
            }

            baseIdx += 18;
         }

         Sect571Curve2 sectCurve2 = (Sect571Curve2)curve;
         FieldElement2 X = new FieldElement2(x);
         FieldElement2 Y = new FieldElement2(yAlt);
         CurveElement[] zs2 = Sect571Curve2.defaultPoints;
         return new CurvePoint(sectCurve2, X, Y, zs2, 18);
      }
   }

   /**
    * Copies row idx directly, so unlike selectConstantTime only one row is read. If the array ends
    * at the last row, an idx of tableSize or more throws ArrayIndexOutOfBoundsException.
    */
   @Override
   public final Vector2 getEntry(int idx) {
      int variant = this.variant;
      CurveField curve = this.curve;
      long[] entries = this.entries;
      long[] x;
      int offset;
      switch(variant) {
      case 0:
         x = new long[9];
         long[] y = new long[9];
         offset = idx * 18;

         for(int word = 0; word < 9; ++word) {
            x[word] = entries[offset + word];
            y[word] = entries[offset + word + 9];
         }

         Sect571Curve sectCurve = (Sect571Curve)curve;
         FieldElement2 X = new FieldElement2(x);
         FieldElement2 Y = new FieldElement2(y);
         CurveElement[] zs = Sect571Curve.basePoints;
         return new CurvePoint(sectCurve, X, Y, zs, 17);
      default:
         x = new long[9];
         long[] yAlt = new long[9];
         offset = idx * 18;

         for(int word = 0; word < 9; ++word) {
            x[word] = entries[offset + word];
            yAlt[word] = entries[offset + word + 9];
         }

         Sect571Curve2 sectCurve2 = (Sect571Curve2)curve;
         FieldElement2 pointX = new FieldElement2(x);
         FieldElement2 pointY = new FieldElement2(yAlt);
         CurveElement[] zs2 = Sect571Curve2.defaultPoints;
         return new CurvePoint(sectCurve2, pointX, pointY, zs2, 18);
      }
   }

   /**
    * Both variants report the same row count.
    */
   @Override
   public final int getSize() {
      switch(this.variant) {
      case 0:
         return this.tableSize;
      default:
         return this.tableSize;
      }
   }
}
