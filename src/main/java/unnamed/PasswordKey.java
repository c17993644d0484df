/*
 * Wraps a password as a SecretKey, leaving both the encoding and the format name to the supplied
 * encoder.
 */
package unnamed;

import javax.crypto.SecretKey;

public class PasswordKey implements SecretKey {
    public final char[] password;
    public final PasswordEncoder codec;

    public PasswordKey(final char[] password, final PasswordEncoder codec) {
        // The characters are copied, so later changes to the caller's array do not alter the key.
        this.password = new char[password.length];
        this.codec = codec;
        System.arraycopy(password, 0, this.password, 0, password.length);
    }

    @Override
    public final String getAlgorithm() {
        return "";
    }

    @Override
    public final byte[] getEncoded() {
        return codec.encode(password);
    }

    @Override
    public final String getFormat() {
        return codec.getType();
    }
}
