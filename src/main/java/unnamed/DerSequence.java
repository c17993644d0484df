/*
 * Encodes a sequence of ASN.1 elements in definite-length form: identifier, total content length,
 * then each element's plain encoding. The content length is the sum of each element's
 * encodedLength(true). It is cached in cachedLength, where -1 means not yet computed, so later
 * length queries and encodes skip the per-element walk. The conversion methods reuse the same
 * element array in other wrappers.
 */
package unnamed;

import java.io.IOException;

import org.bouncycastle.asn1.ASN1Encodable;

public final class DerSequence extends AbstractSequence {
    /**
     * Nothing here resets this cache, so it stays correct only while the elements stay unchanged
     * after the first length computation.
     */
    public int cachedLength = -1;

    public DerSequence() {
    }

    public DerSequence(ASN1Encodable encodable) {
        super(encodable);
    }

    public DerSequence(EncodableVector vector) {
        super(vector);
    }

    public DerSequence(ASN1Encodable[] encodables) {
        super(encodables);
    }

    public DerSequence(ASN1Encodable[] encodables, int i) {
        super(encodables, i);
    }

    @Override
    public final AbstractBitString toBitString() {
        // The element bit strings are concatenated into one flat bit string.
        return new FlatBitString(BitStrings.flatten(getBitStrings()));
    }

    @Override
    public final ExternalObject toExternal() {
        return new ExternalObject(this, 1);
    }

    @Override
    public final AbstractOctetString toOctetString() {
        return new FlatOctetString(OctetStrings.flatten(getOctetStrings()));
    }

    @Override
    public final BaseSet toSet() {
        // The set is built over the same element array without copying it here.
        return new PlainSet(this.elements);
    }

    /**
     * Returns the cached total if there is one; otherwise it sums each element's plain encoded
     * length including its tag and stores the result.
     */
    public final int getContentsLength() {
        int length = this.cachedLength;
        if (length >= 0) {
            return length;
        }
        ASN1Encodable[] encodables = this.elements;
        int count = encodables.length;
        int total = 0;
        for (int i = 0; i < count; i++) {
            total += encodables[i].toASN1Primitive().toPlainObject().encodedLength(true);
        }
        this.cachedLength = total;
        return total;
    }

    @Override
    public final void encode(EncodingOutput output, boolean withTag) throws IOException {
        output.writeIdentifier(48, withTag);
        PlainEncodingOutput subOutput = output.toPlainOutput();
        ASN1Encodable[] encodables = this.elements;
        int length = encodables.length;
        int cached = this.cachedLength;
        // Once the length is cached, or for more than 16 elements, the cached total is written and
        // each element is written directly. This avoids allocating a temporary array for long
        // sequences.
        if (cached >= 0 || length > 16) {
            output.writeLength(getContentsLength());
            for (int i = 0; i < length; i++) {
                subOutput.writePrimitive(encodables[i].toASN1Primitive());
            }
            return;
        }
        // Small sequences convert each element once and cache the total length
        PrimitiveObject[] primitives = new PrimitiveObject[length];
        int total = 0;
        for (int i = 0; i < length; i++) {
            PrimitiveObject primitive = encodables[i].toASN1Primitive().toPlainObject();
            primitives[i] = primitive;
            total += primitive.encodedLength(true);
        }
        // The total from this single pass is cached, so a second encode of the same sequence takes
        // the branch above.
        this.cachedLength = total;
        output.writeLength(total);
        for (int i = 0; i < length; i++) {
            subOutput.writePrimitive(primitives[i]);
        }
    }

    @Override
    public final int encodedLength(boolean withTag) {
        // The full size adds the identifier and length octets to the content length computed
        // above.
        return EncodingOutput.lengthOfEncoding(getContentsLength(), withTag);
    }

    @Override
    public final PrimitiveObject toPlainObject() {
        // The sequence is already in plain form, so it returns itself.
        return this;
    }
}
