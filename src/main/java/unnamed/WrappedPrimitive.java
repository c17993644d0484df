/*
 * An ASN.1 primitive written under tag 7, whose content lives in a ValueHolder2. Equality and
 * encoded length come from the holder. Both the DER and the DL form return the object itself.
 */
package unnamed;

import java.io.IOException;

public final class WrappedPrimitive extends ASN1Primitive {
    public static final p TYPE = new p(WrappedPrimitive.class,7);
    public final ValueHolder2 value;

    public WrappedPrimitive(ValueHolder2 valueHolder2) {
        this.value = valueHolder2;
    }

    @Override
    public final int hashCode() {
        // ~ flips every bit; for example, a byte hash of 5 gives -6.
        return ~AdbHelper.hashBytes(this.value.contents);
    }

    @Override
    public final boolean asn1Equals(ASN1Primitive other) {
        if (!(other instanceof WrappedPrimitive)) {
            return false;
        }
        return this.value.asn1Equals(((WrappedPrimitive) other).value);
    }

    @Override
    public final void encode(DelayedTaskScheduler out, boolean withTag) throws IOException {
        out.writeIdentifier(7, withTag);
        out.writeEncoding(this.value.contents, 25,false);
    }

    @Override
    public final int encodedLength(boolean withTag) {
        // The length comes from the holder rather than being computed here from contents.
        return this.value.encodedLength(withTag);
    }

    @Override
    public final boolean encodeConstructed() {
        return false;
    }

    @Override
    public final ASN1Primitive toDERObject() {
        return this;
    }

    @Override
    public final ASN1Primitive toDLObject() {
        return this;
    }
}
