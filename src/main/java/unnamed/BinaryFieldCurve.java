/*
 * Elliptic curve over a binary field of degree fieldDegree, whose reduction polynomial is given by
 * one exponent or by three. It turns BigIntegers into IndexedView elements packed in 64-bit words,
 * creates VectorPair points including a shared point at infinity, and packs point coordinates into
 * a BitslicedLookup table. It uses Tau2Multiplier when isKoblitzCurve holds. The full constructor
 * sets every field and coordinate system 6, while the four-argument one only passes its values to
 * the superclass.
 */
package unnamed;

import java.math.BigInteger;

public final class BinaryFieldCurve extends CurveField {

  public int fieldDegree;
  public int k1Exponent;
  public int k2Exponent;
  public int k3Exponent;
  public VectorPair infinity;

  public BinaryFieldCurve(int fieldDegree, int k1Exponent, int k2Exponent, int k3Exponent) {
    // This constructor leaves this class's own fields at zero and null, so cloneCurve sets each of
    // them right after calling it.
    super(fieldDegree, k1Exponent, k2Exponent, k3Exponent);
  }

  public BinaryFieldCurve(int fieldDegree, int k1Exponent, int k2Exponent, int k3Exponent, BigInteger a,
      BigInteger b, BigInteger cofactor, BigInteger order) {
    super(fieldDegree, k1Exponent, k2Exponent, k3Exponent);
    this.fieldDegree = fieldDegree;
    this.k1Exponent = k1Exponent;
    this.k2Exponent = k2Exponent;
    this.k3Exponent = k3Exponent;
    this.cofactor = cofactor;
    this.order = order;
    // Infinity has null coordinates and is built once per curve, so getInfinity returns this same
    // instance on every call.
    infinity = new VectorPair(this, null, null, 0);
    curveA = fromBigInteger(a);
    curveB = fromBigInteger(b);
    coordinateSystem = 6;
  }

  public BinaryFieldCurve(int fieldDegree, int k1Exponent, BigInteger a,
      BigInteger b, BigInteger cofactor, BigInteger order) {
    // Zero k2 and k3 select the single-exponent form, which fromBigInteger and createPrecompTable
    // turn into a one-element exponent array.
    this(fieldDegree, k1Exponent, 0, 0, a, b, cofactor, order);
  }

  @Override
  public final boolean supportsCoordinateSystem(int coordinateSystem) {
    return coordinateSystem == 0 ||
        coordinateSystem == 1 ||
       coordinateSystem == 6;
  }

  @Override
  public final int getFieldSize() {
    return fieldDegree;
  }

  @Override
  public final CurveParams cloneCurve() {
    BinaryFieldCurve copy = new BinaryFieldCurve(fieldDegree, k1Exponent, k2Exponent, k3Exponent);
    copy.fieldDegree = fieldDegree;
    copy.k1Exponent = k1Exponent;
    copy.k2Exponent = k2Exponent;
    copy.k3Exponent = k3Exponent;
    copy.cofactor = cofactor;
    copy.order = order;
    // The copy gets its own infinity point bound to the copy, while curveA and curveB stay shared
    // references with this curve.
    copy.infinity = new VectorPair(copy, null, null, 0);
    copy.curveA = curveA;
    copy.curveB = curveB;
    copy.coordinateSystem = 6;
    return copy;
  }

  @Override
  public final CurvePoint getInfinity() {
    return infinity;
  }

  @Override
  public final FieldElement4 fromBigInteger(BigInteger x) {
    // Rejects null, negative values and values wider than fieldDegree bits, so a degree-163 field
    // accepts at most 2^163 - 1.
    if (x == null
        || x.signum() < 0
        || x.bitLength() > fieldDegree) {

      ErrorUtils.fail("x value invalid in F2m field element");
      return null;
    }
    int[] exponents = (k2Exponent == 0) && (k3Exponent == 0) ? new int[]{k1Exponent}
        : new int[]{k1Exponent, k2Exponent, k3Exponent};
    LongArrayWrapper ints = new LongArrayWrapper();

    if (x.signum() < 0) {

      ErrorUtils.fail("invalid F2m field value");
      return null;
    } else if (x.signum() == 0) {

      ints.values = new long[]{0L};
    } else {
      // packs the big-endian magnitude bytes into 64-bit words, most significant word last
      byte[] bytes = x.toByteArray();
      int length = bytes.length;
      int bytePos = 1;
      // toByteArray adds a leading zero byte when the top bit is set, and that byte is skipped
      // here. For x = 255 the bytes are [0x00, 0xFF], so length becomes 1, bytePos 1, wordCount 1
      // and partialEnd 2, giving values[0] = 0xFF.
      if (bytes[0] == 0) {
        length--;
      } else {
        bytePos = 0;
      }
      int wordCount = (length + 7) / 8;
      ints.values = new long[wordCount];
      int wordPos = wordCount - 1;
      // Bytes that do not fill a whole word are the most significant. For x = 2^64 the nine bytes
      // give partialEnd 1, so 0x01 lands in values[1] and the eight zero bytes in values[0]. When
      // length is a multiple of eight, no partial word is written.
      int partialEnd = length % 8 + bytePos;
      if (bytePos < partialEnd) {
        long curWord = 0L;
        for (; bytePos < partialEnd; bytePos++) {
          curWord = curWord << 8 | bytes[bytePos] & 0xFF;
        }
        ints.values[wordPos] = curWord;
        wordPos = wordCount - 2;
      }
      for (; wordPos >= 0; wordPos--) {
        long curWord = 0L;
        for (int n = 0; n < 8; n++) {
          curWord = curWord << 8 | bytes[bytePos++] & 0xFF;
        }
        ints.values[wordPos] = curWord;
      }
    }
    return new IndexedView(fieldDegree, exponents, ints);
  }

  @Override
  public final Types createPrecompTable(CurvePoint[] points, int minWidth) {
    int k1 = k1Exponent;
    int k2 = k2Exponent;
    int k3 = k3Exponent;
    // Words per coordinate, rounded up: degree 163 gives (163 + 63) >>> 6 = 3.
    int len = (fieldDegree + 63) >>> 6;
    int[] exps = ((k2 == 0) && (k3 == 0)) ? new int[]{k1} : new int[]{k1, k2, k3};
    // Each of the first minWidth points takes two slots of len words, x then y, and a shorter
    // coordinate leaves zeros in the rest of its slot. points must hold at least minWidth entries,
    // each with IndexedView coordinates.
    long[] table = new long[2 * minWidth * len];


    int ow = 0;
    for (int p = 0; p < minWidth; p++) {
      final CurvePoint pre = points[p];
      LongArrayWrapper x = ((IndexedView) pre.x).words;
      System.arraycopy(x.values, 0, table, ow, x.values.length);
      ow += len;
      LongArrayWrapper y = ((IndexedView) pre.y).words;
      System.arraycopy(y.values, 0, table, ow, y.values.length);
      ow += len;
    }

    return new BitslicedLookup(this, minWidth, len, table, exps);
  }

  @Override
  public final CurvePoint createRawPoint(FieldElement4 x, FieldElement4 y) {
    return new VectorPair(this, x, y, 0);
  }

  @Override
  public final CurvePoint createRawPointWithZ(FieldElement4 x, FieldElement4 y,
      FieldElement4[] zs) {
    return new VectorPair(this, x, y, zs, 0);
  }

  @Override
  public final Multiplier getMultiplier() {
    if (isKoblitzCurve()) {
      return new Tau2Multiplier(2);
    }
    return super.getMultiplier();
  }
}
