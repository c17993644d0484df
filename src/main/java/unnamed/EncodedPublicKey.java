/*
 * Public key wrapper over a KeyInfo record: equality and hashing compare only the key bytes, the
 * algorithm name is the uppercased identifier name, and getEncoded rebuilds an X.509 encoding
 * through EncodedTextDecoder, returning null when that throws IOException.
 */
package unnamed;

import java.io.IOException;
import java.security.Key;
import java.security.PublicKey;
import java.util.Arrays;

public final class EncodedPublicKey implements PublicKey, Key {
    /**
     * Transient, so default Java serialization of this key does not write the key info.
     */
    public transient KeyInfo keyInfo;

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof EncodedPublicKey) {
            EncodedPublicKey publicKey = (EncodedPublicKey) obj;
            return Arrays.equals(ActionPager.copyBytes(keyInfo.keyData), ActionPager.copyBytes(publicKey.keyInfo.keyData));
        }
        return false;
    }

    @Override
    public final String getAlgorithm() {
        return Utf8Scanner.toUpperCase(((AlgorithmIdentifier) keyInfo.algorithm).name);
    }

    @Override
    public final byte[] getEncoded() {
        try {
            return EncodedTextDecoder.encodeKey(keyInfo).getEncoded();
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    public final String getFormat() {
        return "X.509";
    }

    @Override
    public final int hashCode() {
        return ActionPager.hashBytes(ActionPager.copyBytes(keyInfo.keyData));
    }
}
