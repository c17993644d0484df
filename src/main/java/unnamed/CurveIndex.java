/*
 * Builds, once when the class loads, a lookup map whose keys and values are both domain
 * parameters. For each name in CurveNames.names it tries the named-curve tables in a fixed order
 * and keeps the first parameter set found, so an earlier table wins when a name appears in
 * several. Only curves that ByteUtils.isSupportedCurve accepts are stored. Curve25519 is then
 * added under a CurveKey, whatever the loop found.
 */
package unnamed;

import java.util.Enumeration;
import java.util.HashMap;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;

public abstract class CurveIndex
{
    public static final HashMap curvesByName;

    static
    {
        HashMap curves = new HashMap();
        Enumeration names = CurveNames.names.elements();

        while (names.hasMoreElements())
        {
            String name = (String)names.nextElement();
            // Most tables are keyed by the lowercased name, so a lookup here is case-insensitive.
            ASN1ObjectIdentifier oid = (ASN1ObjectIdentifier)X962Curves.oidsByName.get(StringUtil.toLowerCase(name));
            CurveParameters params = null;

            if (oid != null)
            {
                params = (CurveParameters)X962Curves.paramsByOid.get(oid);
            }

            if (params == null)
            {
                oid = (ASN1ObjectIdentifier)SecCurves.oidsByName.get(StringUtil.toLowerCase(name));

                if (oid != null)
                {
                    params = (CurveParameters)SecCurves.paramsByOid.get(oid);
                }
            }

            if (params == null)
            {
                // OidLookup.resolve gets the name unchanged, and its result is looked up in the
                // SEC table rather than in a table of its own.
                oid = OidLookup.resolve(name);

                if (oid != null)
                {
                    params = (CurveParameters)SecCurves.paramsByOid.get(oid);
                }
            }

            if (params == null)
            {
                oid = (ASN1ObjectIdentifier)TeleTrustCurves.oidsByName.get(StringUtil.toLowerCase(name));

                if (oid != null)
                {
                    params = (CurveParameters)TeleTrustCurves.paramsByOid.get(oid);
                }
            }

            if (params == null)
            {
                oid = (ASN1ObjectIdentifier)NistCurves.oidsByName.get(StringUtil.toLowerCase(name));

                if (oid != null)
                {
                    params = (CurveParameters)NistCurves.paramsByOid.get(oid);
                }
            }

            if (params == null)
            {
                // CustomCurves is the only table queried with the name as given, so a difference
                // in case makes this lookup miss.
                oid = (ASN1ObjectIdentifier)CustomCurves.oidsByName.get(name);

                if (oid != null)
                {
                    params = (CurveParameters)CustomCurves.paramsByOid.get(oid);
                }
            }

            if (params == null)
            {
                oid = (ASN1ObjectIdentifier)ExtraCurves.oidsByName.get(StringUtil.toLowerCase(name));

                if (oid != null)
                {
                    params = (CurveParameters)ExtraCurves.paramsByOid.get(oid);
                }
            }

            if (params != null)
            {
                DomainParameters domain = params.toDomain();

                if (ByteUtils.isSupportedCurve(domain.curve))
                {
                    // The key comes from the table that matched, while the value is always rebuilt
                    // from CurveNames.byName under the same lowercased name.
                    curves.put(domain, ((CurveParameters)CurveNames.byName.get(StringUtil.toLowerCase(name))).toDomain());
                }
            }
        }

        CurveParameters curve25519Params = (CurveParameters)CurveNames.byName.get(StringUtil.toLowerCase("Curve25519"));
        DomainParameters curve25519 = curve25519Params.toDomain();
        // The key is built field by field from the characteristic, the generator and order as
        // BigIntegers, the cofactor and the seed, rather than from the domain object as in the
        // loop.
        curves.put(new CurveKey(curve25519.curve.characteristic(), curve25519.generator.toBigInteger(), curve25519.order.toBigInteger(), curve25519.cofactor, curve25519.seed, true), curve25519);
        // The static field is assigned only once the map is fully built.
        curvesByName = curves;
    }
}
