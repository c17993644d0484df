/*
 * Holds an ASN.1 object identifier with an associated value and converts between that pair and a
 * two-element sequence in both directions.
 */
package unnamed;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;

public final class ObjectIdPair extends AsnObject {
    public ASN1ObjectIdentifier oid;
    public ASN1Encodable value;

    public ObjectIdPair(ASN1ObjectIdentifier id, ASN1Encodable value) {
        this.oid = id;
        this.value = value;
    }

    public static ObjectIdPair fromEncodable(ASN1Encodable encodable) {
        // A pair is returned as is; other non-null input is read as a sequence whose first element
        // must be an identifier, or the cast fails.
        if (encodable instanceof ObjectIdPair) {
            return (ObjectIdPair) encodable;
        }
        if (encodable != null) {
            AsnSequence seq = AsnSequence.from(encodable);
            ObjectIdPair oidPair = new ObjectIdPair();
            oidPair.oid = (ASN1ObjectIdentifier) seq.elementAt(0);
            oidPair.value = seq.elementAt(1);
            return oidPair;
        }

        // Null input is reported to the error log and yields null rather than an exception.
        ErrorLog.report("null value in getInstance()");

        return null;
    }

    @Override
    public final AsnPrimitive toASN1Primitive() {
        return new EncodedSequence(this.oid, this.value);
    }

    public ObjectIdPair() {}
}
