/*
 * Stream cipher contract: init with a direction and key parameters, processBytes from an input
 * range into an output buffer at an offset, reset, and report the algorithm name.
 */
package unnamed;

public interface StreamCipher
{
  void init(boolean forEncryption, PrivateKeyParams params);
  
  int processBytes(byte[] input, int inOffset, int length, byte[] output, int outOffset);
  
  void reset();
  
  String getAlgorithmName();
}
