/*
 * A PrivateKey wrapping a PrivateKeyParams and KeyAttributes. Equality and hash code come from a
 * cloned copy of the key data bytes. The algorithm name comes from the parameter set's
 * algorithmId. The encoding is a PKCS#8 structure built by BigIntUtil.
 */
package unnamed;

import java.io.IOException;
import java.security.Key;
import java.security.PrivateKey;
import java.util.Arrays;

public final class PrivateKeyWrapper
        implements PrivateKey, Key {
    public transient KeyAttributes params;
    public transient PrivateKeyParams privateKeyInfo;

    @Override
    public final boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        if (object instanceof PrivateKeyWrapper) {
            PrivateKeyWrapper privateKeyWrapper = (PrivateKeyWrapper) object;
            // Only keyData is compared; params and the parameter set play no part in equality.
            return Arrays.equals(AdbHelper.cloneArray(this.privateKeyInfo.keyData), AdbHelper.cloneArray(privateKeyWrapper.privateKeyInfo.keyData));
        }
        return false;
    }

    @Override
    public final String getAlgorithm() {
        KeyParameterSet parameterSet = (KeyParameterSet) this.privateKeyInfo.params;
        return StringUtil.toName(parameterSet.algorithmId);
    }

    @Override
    public final byte[] getEncoded() {
        try {
            return BigIntUtil.createPrivateKeyInfo(this.privateKeyInfo, this.params).getEncoded();
        } catch (IOException e) {
            // Callers get null instead of an exception when the encoding cannot be built.
            return null;
        }
    }

    @Override
    public final String getFormat() {
        return "PKCS#8";
    }

    @Override
    public final int hashCode() {
        return AdbHelper.hashArray(AdbHelper.cloneArray(this.privateKeyInfo.keyData));
    }
}
