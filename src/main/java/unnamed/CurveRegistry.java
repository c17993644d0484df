/*
 * Maps curve names and ASN.1 object identifiers to holders of curve parameters. The static block
 * fills these tables once through register, and helpers build parameters from hex strings. Lookups
 * go from an OID to its holder, which supplies the parameters on request. createTranslatedCopy
 * clones a configurable curve with a translating point map while keeping its coordinate system and
 * transform.
 */
package unnamed;

import java.math.BigInteger;
import java.util.Hashtable;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;

/**
 * Registry of curve parameter holders, indexed by name and by object identifier.
 */
public abstract class CurveRegistry
{
    /**
     * Hashtable methods are synchronized, so the three tables can be read from several threads
     * after class initialisation.
     */
    public static final Hashtable nameToOid = new Hashtable();
    public static final Hashtable oidToName = new Hashtable();
    public static final Hashtable oidToCurve = new Hashtable();

    static
    {
        register("", CurveOids.indexedCurve22, new IndexedCurveHolder(22));
        register("", CurveOids.namedCurve3, new NamedCurveHolder(3));
        register("", CurveOids.namedCurve8, new NamedCurveHolder(8));
        register("", CurveOids.namedCurve9, new NamedCurveHolder(9));
        register("", CurveOids.namedCurve10, new NamedCurveHolder(10));
        register("", CurveOids.namedCurve11, new NamedCurveHolder(11));
        register("", CurveOids.namedCurve12, new NamedCurveHolder(12));
        register("", CurveOids.namedCurve13, new NamedCurveHolder(13));
        register("", CurveOids.namedCurve14, new NamedCurveHolder(14));
        register("", CurveOids.indexedCurve12, new IndexedCurveHolder(12));
        register("", CurveOids.indexedCurve13, new IndexedCurveHolder(13));
        register("", CurveOids.indexedCurve14, new IndexedCurveHolder(14));
        register("", CurveOids.indexedCurve15, new IndexedCurveHolder(15));
        register("", CurveOids.indexedCurve16, new IndexedCurveHolder(16));
        register("", CurveOids.indexedCurve17, new IndexedCurveHolder(17));
        register("", CurveOids.indexedCurve18, new IndexedCurveHolder(18));
        register("", CurveOids.indexedCurve19, new IndexedCurveHolder(19));
        register("", CurveOids.indexedCurve20, new IndexedCurveHolder(20));
        register("", CurveOids.indexedCurve21, new IndexedCurveHolder(21));
        register("", CurveOids.indexedCurve23, new IndexedCurveHolder(23));
        register("", CurveOids.indexedCurve24, new IndexedCurveHolder(24));
        register("", CurveOids.indexedCurve25, new IndexedCurveHolder(25));
        register("", CurveOids.indexedCurve26, new IndexedCurveHolder(26));
        register("", CurveOids.indexedCurve27, new IndexedCurveHolder(27));
        register("", CurveOids.indexedCurve28, new IndexedCurveHolder(28));
        register("", CurveOids.indexedCurve29, new IndexedCurveHolder(29));
        register("", CurveOids.namedCurve0, new NamedCurveHolder(0));
        register("", CurveOids.namedCurve1, new NamedCurveHolder(1));
        register("", CurveOids.namedCurve2, new NamedCurveHolder(2));
        register("", CurveOids.namedCurve4, new NamedCurveHolder(4));
        register("", CurveOids.namedCurve5, new NamedCurveHolder(5));
        register("", CurveOids.namedCurve6, new NamedCurveHolder(6));
        register("", CurveOids.namedCurve7, new NamedCurveHolder(7));
    }

    /**
     * Each call writes all three tables, and a repeated name or OID overwrites the earlier entry
     * in that table; Hashtable rejects null keys and values, so a null argument throws
     * NullPointerException.
     */
    public static void register(String name, ASN1ObjectIdentifier oid, CurveParametersHolder curveParams)
    {
        nameToOid.put(name, oid);
        oidToName.put(oid, name);
        oidToCurve.put(oid, curveParams);
    }

    public static BigInteger toPositiveBigInteger(String s)
    {
        // Signum 1 treats the bytes as a magnitude, so the hex string FF yields 255 rather than
        // -1.
        return new BigInteger(1, HexCodec.decode(s));
    }

    public static EncodedPoint createNamedParams(Curve curve, String GHEX)
    {
        // Decodes the hex point encoding against the curve and hands the resulting point to
        // BasepointConfig.configure before returning the params.
        EncodedPoint params = new EncodedPoint(curve, HexCodec.decode(GHEX));
        BasepointConfig.configure(
            params.getPoint());

        return params;
    }

    public static Curve createTranslatedCopy(ConfigurableCurve value, PointTranslator translator) {
        int coordinateSystem;
        PointTransform transform;
        // Both fields are read in one block under the source curve's lock, so they form a
        // consistent pair even if another thread is changing them.
        synchronized (value) {
            coordinateSystem = value.coordinateSystem;
            transform = value.transform;
        }
        TranslatingPointMap pointMap = new TranslatingPointMap(value, translator);
        String message;
        // If the curve does not support its own current coordinate system, or copy returns the
        // same instance, the failure is logged and null is returned instead of a curve.
        if (value.supportsCoordinateSystem(coordinateSystem)) {
            Curve target = value.copy();
            if (target != value) {
                // The copy's three fields are set under its own lock, so other threads that take
                // that lock see them together.
                synchronized (target) {
                    target.coordinateSystem = coordinateSystem;
                    target.pointMap = pointMap;
                    target.transform = transform;
                }
                return target;
            }
            message = "";
        } else {
            message = "";
        }
        ErrorLogger.logException(message);
        return null;
    }

    public static CurveParameters lookupParams(ASN1ObjectIdentifier oid)
    {
        // Returns null for an unregistered OID; otherwise it asks the holder for its parameters on
        // each call.
        CurveParametersHolder holder = (CurveParametersHolder) oidToCurve.get(oid);
        if (holder == null) {
            return null;
        }
        return holder.getParameters();
    }
}
