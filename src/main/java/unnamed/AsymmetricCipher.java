/*
 * Declares a block cipher contract: initialize for a direction with parameters, then process input
 * one block at a time.
 */
package unnamed;

public interface AsymmetricCipher {
    void init(boolean forEncryption, CipherParams params);

    int getInputBlockSize();

    int getOutputBlockSize();

    byte[] processBlock(byte[] in, int inOff, int len) throws BlockCipherException;
}
