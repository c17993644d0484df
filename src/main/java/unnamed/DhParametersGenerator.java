/*
 * Generates Diffie-Hellman parameters: a safe prime p = 2q + 1 of primeBits bits, and a generator
 * of the order-q subgroup. random, certainty and primeBits must be set before generateParameters
 * runs.
 */
package unnamed;

import java.math.BigInteger;
import java.security.SecureRandom;

import org.bouncycastle.crypto.params.DHParameters;

public final class DhParametersGenerator {
    public SecureRandom random; public int certainty; public int primeBits; public final DHParameters generateParameters() {
        int i = this.primeBits, i2 = this.certainty; SecureRandom rnd = this.random; BigInteger GP = BigIntConstants.ONE; BigInteger q,p; int minWeight = i >>> 2;
        // search for a safe prime p = 2q + 1
        for(;;) {
            q = RandomBigInts.randomPrime(i - 1, 2, rnd); p = q.shiftLeft(1).add(BigIntConstants.ONE);
            // p must pass at the full certainty, and when certainty is above 2, q must pass at
            // certainty minus 2.
            if(!p.isProbablePrime(i2) || (i2 > 2 && !q.isProbablePrime(i2 - 2))) continue;
            // The NAF weight of p must reach a quarter of primeBits. For 2048 bits that means a
            // weight of at least 512.
            if(BitUtils.nafWeight(p) >= minWeight) break;
        } BigInteger two = BigIntConstants.TWO; BigInteger m = p.subtract(two), g;
        // Squaring a random value from 2 to p-2 mod p gives a quadratic residue, which lies in the
        // order-q subgroup. A result of 1 is drawn again.
        do { g = RandomBigInts.randomInRange(two, m, this.random).modPow(two, p); } while (g.equals(BigIntConstants.ONE));
        return new DHParameters(p,g,q,TWO,null);
    }
    public static final BigInteger TWO = BigInteger.valueOf(2);
}
