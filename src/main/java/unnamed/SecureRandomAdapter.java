/*
 * SecureRandom engine that takes every random byte from an EntropySource. Seeding is not
 * supported, and seed generation always throws UnsupportedOperationException.
 */
package unnamed;

import java.security.SecureRandomSpi;
import java.util.Objects;

public final class SecureRandomAdapter extends SecureRandomSpi {
    public final EntropySource entropySource;

    public SecureRandomAdapter(EntropySource entropySource) {
        this.entropySource = entropySource;
    }

    @Override
    public final byte[] engineGenerateSeed(int numBytes) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void engineNextBytes(byte[] bArr) {
        Objects.requireNonNull(bArr);
        // An empty array is left as it is, without calling the source.
        if (bArr.length != 0) {
            entropySource.fill(bArr);
        }
    }

    @Override
    public final void engineSetSeed(byte[] bArr) {
        // A null seed fails with NullPointerException before the UnsupportedOperationException is
        // reached.
        Objects.requireNonNull(bArr);
        throw new UnsupportedOperationException();
    }
}
