/*
 * Contract for a cipher step: processBlock moves one input block into an output buffer, and
 * doFinal completes the operation. Either may raise the usual JCE key, algorithm, padding or
 * buffer exceptions.
 */
package unnamed;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.ShortBufferException;

public interface BlockCipherEngine {
    byte[] doFinal(byte[] output) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, ShortBufferException;

    void processBlock(byte[] output, byte[] input) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, ShortBufferException;
}
