/*
 * Converts between a generic ASN.1 object and an algorithm identifier made of an object identifier
 * plus parameters, and writes the pair back out as an AlgorithmSequence.
 */
package unnamed;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;

public final class AlgorithmIdentifier extends ASN1Base {
    public ASN1ObjectIdentifier algorithm;
    public AlgorithmParams parameters;

    /**
     * Returns the argument unchanged when it already has this type and null for null; otherwise
     * reads element 0 as the OID and element 1 as the parameters, and either cast throws
     * ClassCastException if its element has another type.
     */
    public static AlgorithmIdentifier fromObject(ASN1Base object) {
        if (object instanceof AlgorithmIdentifier) {
            return (AlgorithmIdentifier) object;
        }

        if (object != null) {
            SequenceReader asn1sequence = SequenceReader.read(object);
            AlgorithmIdentifier algorithmidentifier = new AlgorithmIdentifier();
            algorithmidentifier.algorithm = (ASN1ObjectIdentifier) asn1sequence.get(0);
            algorithmidentifier.parameters = (AlgorithmParams) asn1sequence.get(1);
            return algorithmidentifier;
        } else {
            return null;
        }
    }

    @Override
    public final ASN1Primitive toASN1Primitive() {
        return new AlgorithmSequence(algorithm, parameters);
    }
}
