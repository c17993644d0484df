/*
 * Holds a certificate-style ASN.1 record made of a serial number, a signature algorithm, validity
 * start and end times, an extensions block and an optional comment. It is either decoded from a
 * sequence of five or six elements or built from two dates with serial 1. toASN1Primitive writes
 * the fields back as a definite-length sequence in that same order, adding the comment only when
 * present.
 */
package unnamed;

import java.math.BigInteger;
import java.util.Date;

import org.bouncycastle.asn1.ASN1Encodable;

public final class SignedCertificateInfo extends ASN1Base {
    public final BigInteger serialNumber;
    public final AlgorithmId signatureAlgorithm;
    public final TimeValue notBefore;
    public final TimeValue notAfter;
    public final ExtensionsBlock extensions;
    public final String comment;

    public SignedCertificateInfo(SequenceObject sequence) {

        this.serialNumber = IntegerValue.getInstance(sequence.getObjectAt(0)).getValue();
        this.signatureAlgorithm = AlgorithmId.getInstance(sequence.getObjectAt(1));
        this.notBefore = TimeValue.getInstance(sequence.getObjectAt(2));
        this.notAfter = TimeValue.getInstance(sequence.getObjectAt(3));
        ASN1Encodable object = sequence.getObjectAt(4);
        // Element 4 is used as is when it is already an ExtensionsBlock, wrapped from a sequence
        // otherwise, and left null when the element is null.
        this.extensions = object instanceof ExtensionsBlock ? (ExtensionsBlock) object : object != null ? new ExtensionsBlock(SequenceObject.getInstance(object)) : null;
        // Only a sequence of exactly six elements yields a comment; any other size leaves it null.
        this.comment = sequence.size() == 6 ? TextValue.getInstance(sequence.getObjectAt(5)).getString() : null;
    }

    public SignedCertificateInfo(final AlgorithmId algorithm, final Date date, final Date date2, final ExtensionsBlock extensions) {
        // Records built from dates always get serial number 1 and no comment.
        this.serialNumber = BigInteger.valueOf(1L);
        this.signatureAlgorithm = algorithm;
        this.notBefore = new TimeStamp(date);
        this.notAfter = new TimeStamp(date2);
        this.extensions = extensions;
        this.comment = null;
    }

    public static SignedCertificateInfo getInstance(final Object o) {
        if (o instanceof SignedCertificateInfo) {
            return (SignedCertificateInfo) o;
        } else if (o != null) {
            return new SignedCertificateInfo(SequenceObject.getInstance(o));
        } else {
            return null;
        }
    }


    @Override
    public final ASN1Primitive toASN1Primitive() {
        final EncodableList vector = new EncodableList(6);
        vector.add(new IntegerValue(this.serialNumber));
        vector.add(this.signatureAlgorithm);
        vector.add(this.notBefore);
        vector.add(this.notAfter);
        vector.add(this.extensions);
        // Leaving out a null comment gives five elements, which the sequence constructor reads
        // back as a null comment.
        if (this.comment != null) {
            vector.add(new TextValue(this.comment));
        }
        final DefiniteSequence sequence = new DefiniteSequence(vector);
        sequence.cachedLength = -1;
        return (sequence);
    }
}
