/*
 * Splits a private key encoding into four equal slices sized by the domain's element length; the
 * first two build primaryKey and the last two build secondaryKey. For example, an element length
 * of 32 requires 128 bytes, sliced at offsets 0, 32, 64 and 96. Any other length fails the
 * assertion.
 */
package unnamed;

public final class EncodedPrivateKey extends PrivateKeyBase {
    public final Base64Codec primaryKey;
    public final KeyPart secondaryKey;

    public EncodedPrivateKey(ParamsHolder ededDomainParams, byte[] bArr) {
        super(ededDomainParams, true);
        int size = ededDomainParams.domain.elementLength();
        if (bArr.length == size * 4) {
            this.primaryKey = new Base64Codec(ByteArrays.slice(0, size, bArr), ByteArrays.slice(size, size * 2, bArr));
            int i = size * 3;
            this.secondaryKey = new KeyPart(ByteArrays.slice(size * 2, i, bArr), ByteArrays.slice(i, size * 4, bArr));
            return;
        }
        Assertions.fail("private key encoding does not match parameters");
        throw null;
    }
}
