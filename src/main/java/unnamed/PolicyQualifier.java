/*
 * Pairs a policy object identifier with an ASN.1 qualifier value; encoding emits both as one
 * two-element pair, and toString prints them in brackets.
 */
package unnamed;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;

public final class PolicyQualifier extends ASN1Base {
    public ASN1ObjectIdentifier policyId;
    public ASN1Encodable qualifier;


    @Override
    public final Asn1Value toASN1Primitive() {
        return new Asn1Pair(policyId, qualifier);
    }


    @Override
    public final String toString() {
        return "PolicyQualifierInfo[" + policyId + ", " + qualifier + "]";
    }


}
