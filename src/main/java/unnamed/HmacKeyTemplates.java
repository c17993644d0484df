/*
 * Static HMAC key configuration for the crypto layer. It holds two primitive constructors that map
 * HmacKey to two different MAC primitive classes, and a legacy key manager registered under the
 * HMAC key type URL as symmetric key material. It also holds a key deriver, an indexed function
 * and a fixed version number of 2. newKeysetHandle builds a producer from one fixed set of HMAC
 * parameters.
 */
package unnamed;

public abstract class HmacKeyTemplates {

    public static final PrimitiveConstructor sha256KeyTemplate;

    public static final PrimitiveConstructor sha512KeyTemplate;

    public static final LegacyKeyManager hmacKeyTemplate;

    public static final HmacKeyDeriver keyTypeFactory;

    public static final IndexedFunction keyManagerBase;

    public static final int keyVersion;

    static {
        sha256KeyTemplate = new PrimitiveConstructor(HmacKey.class, ChunkedMac.class, new Errors(20));

        sha512KeyTemplate = new PrimitiveConstructor(HmacKey.class, BlockCipherEngine.class, new Errors(21));

        // Called only for its side effect; the returned instance is discarded.
        HmacKeyProto.getDefaultInstance();
        hmacKeyTemplate = new LegacyKeyManager("type.googleapis.com/google.crypto.tink.HmacKey", BlockCipherEngine.class, KeyMaterialType.SYMMETRIC);

        keyTypeFactory = new HmacKeyDeriver();
        keyManagerBase = new IndexedFunction(8);
        keyVersion = 2;
    }

    public static final Producer newKeysetHandle() {
        HmacParameters hmacParams;
        try {
            HttpClient builder = HmacParameters.builder();
            // Fixed parameters: a 32-byte key, a 16-byte tag, the TINK output variant and SHA-256
            // as the hash.
            builder.keySizeBytes = 32;
            builder.tagSizeBytes = 16;
            builder.variant = HmacVariant.TINK;
            builder.hashType = HashType.SHA256;
            hmacParams = builder.build();
            return new Producer(hmacParams);
        } catch (Exception e) {
            // If the handler returns normally, the method yields null, so callers must cope with a
            // null producer.
            ExceptionHandler.handle(e);
            return null;
        }
    }
}
