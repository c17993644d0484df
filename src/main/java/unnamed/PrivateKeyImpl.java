/*
 * PKCS#8 private key whose encoding is built again on each call, from keyInfo and parameters
 * through BigIntUtil. Equality and hashing both use that encoding, so two instances are equal
 * exactly when their encoded bytes match. An IOException while encoding makes getEncoded return
 * null.
 */
package unnamed;

import java.io.IOException;
import java.security.Key;
import java.security.PrivateKey;
import java.util.Arrays;

public final class PrivateKeyImpl implements PrivateKey, Key {
    /**
     * The fields are transient, so default Java serialization leaves them out.
     */
    public transient PrivateKeyInfoBody keyInfo;
    public transient String algorithm;
    public transient KeyParameters parameters;

    @Override
    public final String getAlgorithm() {
        return this.algorithm;
    }

    @Override
    public final byte[] getEncoded() {
        try {
            return BigIntUtil.toPrivateKeyInfo(this.keyInfo, this.parameters).getEncoded();
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    public final String getFormat() {
        return "PKCS#8";
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof PrivateKeyImpl) {
            return Arrays.equals(getEncoded(), ((PrivateKeyImpl) obj).getEncoded());
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return AdbHelper.hashBytes(getEncoded());
    }
}
