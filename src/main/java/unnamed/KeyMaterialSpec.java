/*
 * Pairs a KeyAlgorithm with key bytes as a KeySpec; the bytes pass through AdbHelper.copyBytes
 * first.
 */
package unnamed;

import java.security.spec.KeySpec;

public final class KeyMaterialSpec implements KeySpec {

    public final KeyAlgorithm parameters;

    public final byte[] keyBytes;

    public KeyMaterialSpec(KeyAlgorithm keyAlgorithm, byte[] bytes) {
        this.parameters = keyAlgorithm;
        this.keyBytes = AdbHelper.copyBytes(bytes);
    }
}
