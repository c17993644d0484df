/*
 * Draws a random Diffie-Hellman private value for the given DHParameters, retrying until
 * BitUtils.getNafWeight of the candidate reaches a quarter of its bit size.
 */
package unnamed;

import java.math.BigInteger;
import java.security.SecureRandom;

import org.bouncycastle.crypto.params.DHParameters;

public abstract class DHKeyUtil {
    public static final BigInteger
            ONE = BigInteger.valueOf(1);
    public static final BigInteger
            TWO = BigInteger.valueOf(2);

    public static BigInteger generateRandomPrivateValue(SecureRandom random, DHParameters params) {
        int minWeight;
        BigInteger x;
        int qLength = params.getL();
        // With no private value length L, the value is drawn between 2^(m-1), or 2 when m is 0,
        // and q-2, where q falls back to p when absent.
        if (qLength == 0) {
            BigInteger min;
            int m = params.getM();
            if (m != 0) {
                min = ONE.shiftLeft(--m);
            } else {
                min = TWO;
            }

            BigInteger q = params.getQ();
            if (q == null) {
                q = params.getP();
            }

            q = q.subtract(TWO);
            minWeight = q.bitLength() >>> 2;
            do {
                x = BigMath.createRandomInRange(min, q, random);
            } while (BitUtils.getNafWeight(x) < minWeight);
        } else {
            // With L set, the top bit is forced so the value has exactly L bits; L = 256 needs a
            // weight of at least 64.
            minWeight = qLength >>> 2;
            do {
                x = BigMath.createRandomBigInteger(qLength, random).setBit(qLength - 1);
            } while (BitUtils.getNafWeight(x) < minWeight);
        }

        return x;
    }
}
