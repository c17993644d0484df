/*
 * Exposes one fixed ASN.1 object identifier as a shared constant.
 */
package unnamed;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;

public interface ObjectIds {
    ASN1ObjectIdentifier OID = new ASN1ObjectIdentifier("1.2.250.1.223.101.256.1");
}
