/*
 * ASN.1 tagged object that encodes its wrapped value in DL form. It sets the constructed bit and
 * writes an outer length only when needed. encode and encodedLength follow the same steps: tag
 * bytes when requested, then a length prefix when explicit, then the inner primitive, whose own
 * tag is kept only in the explicit case.
 */
package unnamed;

import java.io.IOException;

import org.bouncycastle.asn1.ASN1Encodable;

public final class ExplicitTaggedValue extends TaggedBase {
    public ExplicitTaggedValue(int explicitness, int tagClass, int tagNo, ASN1Encodable value) {
        super(explicitness, tagClass, tagNo, value);
    }

    public ExplicitTaggedValue(boolean explicit, int tagClass, ASN1Encodable value, int tagNo) {
        super(explicit, tagClass, value, tagNo);
    }

    @Override
    public final ElementSequence createDerObject(PrimitiveValue primitive) {
        IndefiniteLengthObject indefiniteLengthObject = new IndefiniteLengthObject(primitive);
        indefiniteLengthObject.tagNumber = -1;
        return indefiniteLengthObject;
    }

    @Override
    public final void encode(DerOutputStream derOutputStream, boolean withTag) throws IOException {
        PrimitiveValue primitive = this.value.toASN1Primitive().toDLObject();
        boolean isExplicit = isExplicit();
        if (withTag) {
            int i = this.tagClass;
            // Bit 32 (0x20) is the ASN.1 constructed flag. Explicit tagging always sets it, while
            // implicit tagging copies it from the inner value.
            if (isExplicit || primitive.isConstructed()) {
                i |= 32;
            }
            derOutputStream.writeTagAndClass(i, this.tagNumber);
        }
        // Only explicit tagging writes a length prefix here. Implicit tagging lets the inner
        // content sit directly under the outer tag.
        if (isExplicit) {
            derOutputStream.writeLength(primitive.encodedLength(true));
        }
        primitive.encode(derOutputStream.getOutput(), isExplicit);
    }

    @Override
    public final boolean isConstructed() {
        return isExplicit() || this.value.toASN1Primitive().toDLObject().isConstructed();
    }

    @Override
    public final int encodedLength(boolean withTag) {
        PrimitiveValue primitive = this.value.toASN1Primitive().toDLObject();
        boolean isExplicit = isExplicit();
        // Example: explicit tagging over a 5-byte inner encoding adds DerOutputStream.lengthOf(5)
        // bytes, then tagLength(tagNumber) more when withTag is true.
        int encodedLength = primitive.encodedLength(isExplicit);
        if (isExplicit) {
            encodedLength += DerOutputStream.lengthOf(encodedLength);
        }
        if (withTag) {
            return DerOutputStream.tagLength(this.tagNumber) + encodedLength;
        }
        return encodedLength;
    }

    @Override
    public final PrimitiveValue toDLObject() {
        return this;
    }

    @Override
    public final PrimitiveValue toDERObject() {
        return this;
    }
}
