/*
 * Bouncy Castle key parameter marked as not private, holding the raw key bytes returned by
 * AdbHelper.copyOf.
 */
package unnamed;

import org.bouncycastle.crypto.params.AsymmetricKeyParameter;

public final class RawKeyParameter extends AsymmetricKeyParameter {
    public final byte[] keyBytes;

    public RawKeyParameter(byte[] bytes) {
        super(false);
        this.keyBytes = AdbHelper.copyOf(bytes);
    }
}
