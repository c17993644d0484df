/*
 * Binary-field elliptic curve of field size 571, with coefficient a = 0, b = 1 and cofactor 4,
 * marked Koblitz and accepting only coordinate system 6. It builds its points as VectorPair
 * objects, supplies a default multiplier, and packs points into flat word tables for
 * precomputation.
 */
package unnamed;

import java.math.BigInteger;

public final class Sect571Curve extends CurveField
{
    public static final FieldElement4[] basePoints;
    public final VectorPair infinityPoint;
    
    public Sect571Curve() {
        super(571, 2, 5, 10);
        // The infinity point has null coordinates; it is built once per curve and returned by
        // getInfinity.
        this.infinityPoint = new VectorPair(this, null, null, 17);
        final BigInteger zero = BigInteger.valueOf(0L);
        this.coefficientA = new FieldElement2(zero);
        final BigInteger one = BigInteger.valueOf(1L);
        this.coefficientB = new FieldElement2(one);
        this.order = new BigInteger(1, AbstractUnsignedCrypto.hexToBytes(""));
        this.cofactor = BigInteger.valueOf(4L);
        // Must agree with supportsCoordinateSystem, which accepts only 6.
        this.coordinateSystem = 6;
    }
    
    @Override
    public final CurveParams cloneCurve() {
        // Returns a new curve built with the same fixed parameters instead of sharing this
        // instance.
        return new Sect571Curve();
    }
    
    @Override
    public final BitslicedBase createLookupTable(final Vector2[] array, final int n) {
        // Each point takes 18 longs, 9 for x and 9 for y (9 × 64 = 576 bits, enough for 571); e.g.
        // n = 3 gives 54 longs, with point 2's x at offset 36 and its y at offset 45.
        final long[] array2 = new long[n * 18];
        int i = 0;
        int n2 = 0;
        while (i < n) {
            final Vector2 vector2 = array[i];
            PrivateKeyParser.copyWords(n2, ((FieldElement2)vector2.x).words, array2);
            PrivateKeyParser.copyWords(n2 + 9, ((FieldElement2)vector2.y).words, array2);
            n2 += 18;
            ++i;
        }
        // The count n goes along with the array so the table knows how many 18-word entries it
        // holds.
        return new PrecomputedPointTable(this, n, array2, 0);
    }
    
    @Override
    public final PointMultiplier createDefaultMultiplier() {
        return new DefaultMultiplier(2);
    }
    
    @Override
    public final Vector2 createRawPoint(final FieldElement4 fieldElement, final FieldElement4 fieldElement2) {
        return new VectorPair(this, fieldElement, fieldElement2, 17);
    }
    
    @Override
    public final Vector2 createRawPointWithZs(final FieldElement4 fieldElement, final FieldElement4 fieldElement2, final FieldElement4[] array) {
        return new VectorPair(this, fieldElement, fieldElement2, array, 17);
    }
    
    @Override
    public final FieldElement4 fromBigInteger(final BigInteger bigInteger) {
        return new FieldElement2(bigInteger);
    }
    
    @Override
    public final int getFieldSize() {
        return 571;
    }
    
    @Override
    public final Vector2 getInfinity() {
        return this.infinityPoint;
    }
    
    @Override
    public final boolean supportsCoordinateSystem(final int n) {
        return n == 6;
    }
    
    @Override
    public final boolean isKoblitz() {
        return true;
    }
    
    static {
        // One-element array holding the field element built from CurveConstants.DEFAULT_Z.
        basePoints = new FieldElement4[] { new FieldElement2(CurveConstants.DEFAULT_Z) };
    }
}
