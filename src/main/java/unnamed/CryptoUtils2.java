/*
 * Static helpers that compute a keyed MAC, an MD5 digest and a single-pass cipher transform over
 * byte arrays, turning each CryptoFailure into a ValidationException with code 10. The session
 * argument is only dereferenced, so a null session fails at once with NullPointerException before
 * any crypto work. Algorithms are looked up by name, and the cipher helper picks its engine type
 * from the handle's kind field.
 */
package unnamed;

import java.nio.charset.Charset;

import org.bouncycastle.crypto.engines.RC4Engine;
import org.bouncycastle.crypto.params.DESedeParameters;
import org.bouncycastle.crypto.params.KeyParameter;

public abstract class CryptoUtils2 {
    public static final Charset DEFAULT_CHARSET = CharsetConstants.DEFAULT;

    /**
     * Feeds the chunks into the MAC in argument order, so the result equals one MAC over their
     * concatenation; a call with no chunks MACs nothing but the key setup.
     */
    public static byte[] hmac(SessionProvider session, byte[] key, byte[]... data) {
        try {
            session.getClass();
            MacFunction mac = SessionProvider.getMac("HMACT64");
            mac.init(key);
            for (byte[] chunk : data) {
                mac.update(chunk);
            }
            return mac.finish();
        } catch (CryptoFailure e) {
            throw new ValidationException(e, 10);
        }
    }

    /**
     * Digests every chunk in argument order as one continuous input and returns the finished
     * digest.
     */
    public static byte[] md5(SessionProvider session, byte[]... data) {
        try {
            // nothing below declares CryptoFailure
            if (false) {
                throw (CryptoFailure) null;
            }
            session.getClass();
            MessageDigester digest = new MessageDigester("MD5");
            for (byte[] chunk : data) {
                digest.update(chunk);
            }
            return digest.digest();
        } catch (CryptoFailure e) {
            throw new ValidationException(e, 10);
        }
    }

    public static byte[] rc4(SessionProvider session, byte[] key, byte[] data) {
        // Output is sized to the input length; both engine branches write into it from offset 0.
        byte[] out = new byte[data.length];
        try {
            session.getClass();
            // A missing registry entry raises IllegalArgumentException, which the catch below does
            // not wrap because it only handles CryptoFailure.
            CipherFactory factory = (CipherFactory) CipherRegistry.CIPHERS.get("RC4");
            if (factory == null) {
                throw new IllegalArgumentException("Unknown Cipher RC4");
            }
            CipherHandle cipher = (CipherHandle) factory.create();
            // Kind 0 is cast to a block-cipher stream keyed with DESede parameters and any other
            // kind to RC4Engine with a plain key parameter. All three switches test the same kind,
            // so init, processing and finishing always use one engine type.
            switch (cipher.kind) {
                case 0: {
                    DESedeParameters params = new DESedeParameters(key);
                    ((BlockCipherStream) cipher.engine).init(true, params);
                    break;
                }
                default: {
                    KeyParameter params = new KeyParameter(key);
                    ((RC4Engine) cipher.engine).init(true, params);
                    break;
                }
            }
            int inputLen = data.length;
            int processed;
            switch (cipher.kind) {
                case 0:
                    processed = ((BlockCipherStream) cipher.engine).processBytes(data, 0, inputLen, out, 0);
                    break;
                default:
                    processed = ((RC4Engine) cipher.engine).processBytes(data, 0, inputLen, out, 0);
                    break;
            }
            // Kind 0 finishes by writing any remaining output after the processed bytes, and a
            // CipherDataException there becomes a CryptoFailure and then a ValidationException;
            // other kinds reset the RC4 engine instead.
            switch (cipher.kind) {
                case 0:
                    try {
                        if (false) {
                            throw (CipherDataException) null;
                        }
                        ((BlockCipherStream) cipher.engine).doFinal(out, processed);
                        break;
                    } catch (CipherDataException ex) {
                        throw new CryptoFailure(ex);
                    }
                default:
                    ((RC4Engine) cipher.engine).reset();
                    break;
            }
            return out;
        } catch (CryptoFailure e) {
            throw new ValidationException(e, 10);
        }
    }
}
