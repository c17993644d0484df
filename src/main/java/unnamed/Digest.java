/*
 * Hash contract: bytes go in through update, and doFinal writes the digest at outOff.
 */
package unnamed;

public interface Digest
{
	String getAlgorithmName();

	int getDigestSize();

	void update(byte in);

	void update(byte[] in, int inOff, int len);

	int doFinal(byte[] out, int outOff);

	void reset();
}
