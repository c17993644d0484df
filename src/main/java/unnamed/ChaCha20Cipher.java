/*
 * Produces a ChaCha20-Poly1305 Cipher from the primary platform provider, but only after a
 * known-answer decryption with a fixed key, nonce and tag succeeds twice. If either round fails or
 * throws, it logs a warning and returns null, so callers must handle a null result.
 */
package unnamed;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class ChaCha20Cipher implements CipherSource {
    public static final byte[] KEY = BitslicedBase
        .decodeHex("808182838485868788898a8b8c8d8e8f909192939495969798999a9b9c9d9e9f");

    public static final byte[] NONCE = BitslicedBase.decodeHex("070000004041424344454647");

    public static final byte[] TAG = BitslicedBase.decodeHex("a0784d7a4716f3feb4f64e7f4b39bf04");

    /**
     * The returned cipher was last initialised with the test key and nonce, so callers need to
     * init it again with their own parameters.
     */
    public static Cipher create() {
        Cipher cipher = (Cipher) PlatformSelector.primary.impl.getInstance("ChaCha20-Poly1305");
        try {
            final var paramSpec = new IvParameterSpec(NONCE);
            // Known-answer check: the provider must accept the tag and allow re-initialising with the same key and nonce.
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY, "ChaCha20"), paramSpec);
            // Input holding only a Poly1305 tag is empty ciphertext, so a passing check decrypts
            // to zero bytes.
            if (cipher.doFinal(TAG).length == 0) {
                // The second round shows the provider accepts the same key and nonce again in
                // decrypt mode. Any GeneralSecurityException skips straight to the warning.
                cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY, "ChaCha20"), paramSpec);
                if (cipher.doFinal(TAG).length == 0) {
                    return cipher;
                }
            }
        } catch (GeneralSecurityException ignored) {
        }
        ErrorReporter.warn("JCE does not support algorithm: ChaCha20-Poly1305");
        return null;
    }
}
