/*
 * Shared constants for SHA-2 digest providers: a one-byte zero array, an empty array, and a map
 * built once from the SHA256, SHA384 and SHA512 hash types to their identifiers.
 */
package unnamed;

public abstract class Sha2Digests implements DigestProvider {
    public static final byte[] ZERO_BYTE_ARRAY = {0};
    public static final Messenger2 algorithmMap;
    public static final byte[] EMPTY_BYTES = new byte[0];

    static {
        DigestBuilder createEmptyPair = Messenger2.createEmptyPair();
        createEmptyPair.put(HashType.SHA256, DigestIdentifiers.SHA256_ID);
        createEmptyPair.put(HashType.SHA384, DigestIdentifiers.SHA384_ID);
        createEmptyPair.put(HashType.SHA512, DigestIdentifiers.SHA512_ID);
        algorithmMap = createEmptyPair.build();
    }
}
