/*
 * ASN.1 structure of a version integer followed by parameters. It is either parsed from a
 * sequence, taking element 0 as the version and element 1 as the parameters, or built from
 * parameters with version 0. toASN1Primitive encodes the two fields as a DER sequence in the same
 * order.
 */
package unnamed;

public final class ParameterSequence extends ASN1Base {
    public final AsnParameters parameters;
    public final AsnInteger version;

    public ParameterSequence(AsnSequence sequence) {
        this.version = AsnInteger.getInstance(sequence.getObjectAt(0));
        this.parameters = AsnParameters.getInstance(sequence.getObjectAt(1));
    }

    public ParameterSequence(AsnParameters parameters) {
        this.version = new AsnInteger(0L);
        this.parameters = parameters;
    }

    /**
     * An existing instance is returned unchanged, any other non-null object is parsed as a
     * sequence, and null yields null.
     */
    public static final ParameterSequence getInstance(Object obj) {
        if (obj instanceof ParameterSequence) {
            return (ParameterSequence) obj;
        }
        if (obj != null) {
            return new ParameterSequence(AsnSequence.getInstance(obj));
        }
        return null;
    }

    @Override // unnamed.ASN1Base
    public final ASN1Primitive toASN1Primitive() {
        AsnVector vector = new AsnVector();
        vector.add(this.version);
        vector.add(this.parameters);
        DerSequence derSequence = new DerSequence(vector);
        derSequence.contentsLength = -1;
        return derSequence;
    }
}
