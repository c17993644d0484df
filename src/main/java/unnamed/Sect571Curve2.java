/*
 * Describes a binary-field elliptic curve over a 571-bit field. The constructor sets coefficient a
 * to 1, coefficient b from a fixed constant, the group order, cofactor 2 and coordinate system 6.
 * The factory methods build points and field elements of this curve's own types. precomputeBatch
 * packs point coordinates into one flat long table for PrecomputedPointTable.
 */
package unnamed;

import java.math.BigInteger;

public final class Sect571Curve2 extends CurveField {
    public static final FieldElement4[] defaultPoints = new FieldElement4[]{
            new FieldElement2(CurveConstants.DEFAULT_AFFINE_Z)
    };
    public static final FieldElement2 generator;
    /**
     * Square root of the constant used as coefficient b, computed once in the static block.
     */
    public static final FieldElement2 generatorPrime;
    public final VectorPair infinityPoint;

    public Sect571Curve2() {
        super(571, 2, 5, 10);
        // A point with null coordinates serves as this instance's point at infinity; each instance
        // builds its own.
        this.infinityPoint = new VectorPair(this, null, null, 18);
        this.coefA = new FieldElement2(BigInteger.valueOf(1L));
        // generator is read here, so the static block must already have run; that holds, since
        // static initialisation precedes any constructor.
        this.coefB = generator;
        this.order = new BigInteger(1, HexCodec.decode("03FFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFE661CE18FF55987308059B186823851EC7DD9CA1161DE93D5174D66E8382E9BB2FE84E47"));
        this.cofactor = BigInteger.valueOf(2L);
        this.coordinateSystem = 6;
    }

    @Override
    public final BitslicedBase precomputeBatch(Vector2[] points, int offset) {
        // offset is the point count; each point takes 18 longs, 9 for x and 9 for y, where 9 longs
        // hold 576 bits, enough for a 571-bit element. For 3 points the table has 54 longs, with
        // point 1's x at index 18 and its y at 27.
        int numPoints = offset * 2;
        long[] til = new long[numPoints * 9];

        int counter = 0;
        for (int i = 0; i < offset; i++) {

            // Each entry must be a Vector2 whose coordinates are FieldElement2; any other type
            // makes the casts fail.
            Vector2 item = (Vector2) points[i];


            long[] iq = ((FieldElement2) item.x).words;
            PrivateKeyParser.copyTo(counter, iq, til);

            long[] jq = ((FieldElement2) item.y).words;
            PrivateKeyParser.copyTo(counter + 9, jq, til);

            counter += 18;
        }

        return new PrecomputedPointTable(
                (CurveField) this,
                offset,
                til,
                1
        );
    }

    @Override
    public final Vector2 createPoint(FieldElement4 affineX, FieldElement4 affineY) {
        return (Vector2) (new VectorPair((CurveField) this, (FieldElement4) affineX, (FieldElement4) affineY, 18));
    }

    @Override
    public final Vector2 createPointWithCoords(FieldElement4 zCoord, FieldElement4 x, FieldElement4[] yCoord) {
        return (Vector2) (new VectorPair((CurveField) this, (FieldElement4) zCoord, (FieldElement4) x, (FieldElement4[]) yCoord, 18));
    }

    @Override
    public final FieldElement4 fromBigInteger(BigInteger x) {
        return (FieldElement4) (new FieldElement2(x));
    }

    @Override
    public final CurveParams copy() {
        // Returns a fresh instance that rebuilds its own infinity point and parameters, while the
        // static constants stay shared.
        return (CurveParams) (new Sect571Curve2());
    }

    @Override
    public final int getFieldSize() {
        return 571;
    }

    @Override
    public final Vector2 getInfinity() {
        return (Vector2) this.infinityPoint;
    }

    @Override
    public final boolean supportsCoordinateSystem(int coordinateSystem) {
        // Only system 6 is accepted, which matches the coordinateSystem fixed in the constructor.
        switch (coordinateSystem) {
            case 6:
                return true;
            default:
                return false;
        }
    }

    @Override
    public final boolean isKoblitz() {
        return false;
    }

    static {
        generator = new FieldElement2(new BigInteger(1, HexCodec.decode("02F40E7E2221F295DE297117B7F3D62F5C6A97FFCB8CEFF1CD6BA8CE4A9A18AD84FFABBD8EFA59332BE7AD6756A66E294AFD185A78FF12AA520E4DE739BACA0C7FFEFF7F2955727A")));
        // Declared after generator is assigned because sqrt() needs that value.
        generatorPrime = (FieldElement2) generator.sqrt();
    }
}
