/*
 * Models a two-part ASN.1 structure holding an algorithm entry and an optional parameter entry.
 * fromObject parses it, and toASN1Primitive encodes it back as a pair sequence.
 */
package unnamed;

import java.util.Enumeration;

import org.bouncycastle.asn1.ASN1Encodable;

public final class SignatureAlgorithmInfo extends Asn1ObjectBase implements AlgorithmOids {
    public AlgorithmEntry algorithm;
    public ParameterEntry parameters;

    public SignatureAlgorithmInfo(AlgorithmEntry algorithm, ParameterEntry parameters) {
        this.algorithm = algorithm;
        this.parameters = parameters;
    }

    /**
     * Returns an existing instance as is and returns null for null. Anything else is read as a
     * sequence whose first two elements are required, since nextElement throws
     * NoSuchElementException when they run out.
     */
    public static SignatureAlgorithmInfo fromObject(Object obj) {
        if (obj instanceof SignatureAlgorithmInfo) {
            return (SignatureAlgorithmInfo) obj;
        }
        if (obj != null) {
            Asn1Sequence sequence = Asn1Sequence.of(obj);
            SignatureAlgorithmInfo signatureAlgorithmInfo = new SignatureAlgorithmInfo();
            Enumeration elements = sequence.elements();
            Asn1Sequence algorithmSequence = Asn1Sequence.of(((ASN1Encodable) elements.nextElement()).toASN1Primitive());
            ParameterEntry parameterEntry = null;
            // The first item of the algorithm sequence picks the form. The parameterized OID has
            // its second item read as a parameter set, and any other OID keeps the whole sequence
            // as generic contents.
            if (algorithmSequence.get(0).equals(AlgorithmOids.PARAMETERIZED_ALGORITHM)) {
                signatureAlgorithmInfo.algorithm = new AlgorithmEntry(AlgorithmOids.PARAMETERIZED_ALGORITHM, AlgorithmParameterSet.fromObject(algorithmSequence.get(1)));
            } else {
                AlgorithmEntry algorithmEntry = new AlgorithmEntry();
                algorithmEntry.contents = SequenceReader.read(Asn1Sequence.of(algorithmSequence));
                signatureAlgorithmInfo.algorithm = algorithmEntry;
            }
            Object nextElement = elements.nextElement();
            // A ParameterEntry is reused directly, any other non-null value is parsed into a new
            // one, and a null element leaves parameters null.
            if (nextElement instanceof ParameterEntry) {
                parameterEntry = (ParameterEntry) nextElement;
            } else if (nextElement != null) {
                parameterEntry = new ParameterEntry();
                parameterEntry.contents = SequenceReader.read(Asn1Sequence.of(nextElement));
            }
            signatureAlgorithmInfo.parameters = parameterEntry;
            return signatureAlgorithmInfo;
        }
        return null;
    }

    @Override
    public final Asn1Value toASN1Primitive() {
        return new PairSequence(this.algorithm, this.parameters);
    }

    public SignatureAlgorithmInfo() {
    }
}
