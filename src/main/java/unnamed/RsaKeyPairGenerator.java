/*
 * Generates RSA key pairs from the RSAKeyGenerationParameters given to init, which must run before
 * generateKeyPair. generateKeyPair keeps drawing primes p and q from generatePrime. It rejects a
 * pair whose difference, modulus length or NAF weight, or whose private exponent's size, falls
 * short. It returns the public and CRT private parameters together. generatePrime draws random
 * primes and filters them against the public exponent and a size bound.
 */
package unnamed;

import java.math.BigInteger;

import org.bouncycastle.crypto.params.RSAKeyGenerationParameters;
import org.bouncycastle.crypto.params.RSAKeyParameters;
import org.bouncycastle.crypto.params.RSAPrivateCrtKeyParameters;

public final class RsaKeyPairGenerator
implements KeyGenerator {
    public static final BigInteger ONE = BigInteger.valueOf(1L);
    public RSAKeyGenerationParameters params;

    /**
     * Tries at most bitLength * 5 candidates, e.g. 5120 for 1024 bits. A candidate is kept only if
     * it is not 1 mod the exponent, its square reaches squaredBound, it has no small factor, it
     * passes Miller-Rabin, and gcd(exponent, candidate - 1) is 1.
     */
    public final BigInteger generatePrime(BigInteger exponent, BigInteger squaredBound, int bitLength) {
        for (int attempt = 0; attempt != bitLength * 5; ++attempt) {
            BigInteger candidate = BigMath.randomPrime(bitLength, 1, this.params.getRandom());
            if (!candidate.mod(exponent).equals(ONE) && candidate.multiply(candidate).compareTo(squaredBound) >= 0) {
                int candidateBits = candidate.bitLength();
                int certainty = this.params.getCertainty();
                // Miller-Rabin rounds depend on the candidate size and the requested certainty
                int iterations = 4;
                // Examples: a 1024-bit candidate keeps 4 rounds at certainty 100 and gets 5 at
                // 110. A 2048-bit candidate gets 3 rounds up to certainty 100 and 4 from 101 to
                // 128. Below 512 bits, a certainty up to 80 gives 40 rounds.
                if (candidateBits < 1536) {
                    if (candidateBits >= 1024) {
                        if (certainty > 100) {
                            if (certainty > 112) {
                                iterations = DeviceUtils.scaleAbove(certainty, 111, 2, 5);
                            } else {
                                iterations = 5;
                            }
                        }
                    } else if (candidateBits < 512) {
                        if (certainty <= 80) {
                            iterations = 40;
                        } else {
                            iterations = DeviceUtils.scaleAbove(certainty, 79, 2, 40);
                        }
                    } else if (certainty > 80) {
                        iterations = 7;
                        if (certainty > 100) {
                            iterations = DeviceUtils.scaleAbove(certainty, 99, 2, iterations);
                        }
                    } else {
                        iterations = 5;
                    }
                } else if (certainty <= 100) {
                    iterations = 3;
                } else if (certainty > 128) {
                    iterations = DeviceUtils.scaleAbove(certainty, 127, 2, iterations);
                }
                if (!PrimeTests.hasSmallFactor(candidate) && PrimeTests.passesMillerRabin(candidate, this.params.getRandom(), iterations)
                        && exponent.gcd(candidate.subtract(ONE)).equals(ONE)) {
                    return candidate;
                }
            }
        }
        Assertions.fail("unable to generate prime number for RSA key");
        return null;
    }

    public final void init(KeyGenParams keyGenParams) {
        // The cast throws ClassCastException for any other parameter type.
        this.params = (RSAKeyGenerationParameters)keyGenParams;
        keyGenParams.getStrength();
        ((SecurityContext)ThreadLocalHolder.CONTEXT.get()).getClass();
    }

    @Override
    public final EventBus generateKeyPair() {
        int strength = this.params.getStrength();
        // For strength 2048, p and q get 1024 bits each, minDiffBits is max(924, 682) = 924 and
        // minWeight is 512. d must exceed 2^1024, and each prime's square must reach 2^2047. An
        // odd strength such as 2049 gives p 1025 bits and q 1024.
        int pBitLength = (strength + 1) / 2;
        int qBitLength = strength - pBitLength;
        int halfStrength = strength / 2;
        int minDiffBits = halfStrength - 100;
        int thirdStrength = strength / 3;
        if (minDiffBits < thirdStrength) {
            minDiffBits = thirdStrength;
        }
        int minWeight = strength >> 2;
        BigInteger dLowerBound = BigInteger.valueOf(2L).pow(halfStrength);
        BigInteger squaredBound = ONE.shiftLeft(strength - 1);
        BigInteger minDiff = ONE.shiftLeft(minDiffBits);
        EventBus keyPair = null;
        boolean complete = false;
        while (!complete) {
            BigInteger publicExponent = this.params.getPublicExponent();
            BigInteger p = this.generatePrime(publicExponent, squaredBound, pBitLength);
            while (true) {
                BigInteger q = this.generatePrime(publicExponent, squaredBound, qBitLength);
                BigInteger diff = q.subtract(p).abs();
                // A q too close to p is discarded, and another q is drawn against the same p.
                if (diff.bitLength() >= minDiffBits && diff.compareTo(minDiff) > 0) {
                    BigInteger n = p.multiply(q);
                    if (n.bitLength() != strength) {
                        // When the modulus length is wrong, the larger prime is kept as p and a
                        // new q is drawn.
                        p = p.max(q);
                    } else {
                        if (BitUtils.nafWeight(n) >= minWeight) {
                            if (p.compareTo(q) < 0) {
                                BigInteger swap = q;
                                q = p;
                                p = swap;
                            }
                            BigInteger pSub1 = p.subtract(ONE);
                            BigInteger qSub1 = q.subtract(ONE);
                            // d is the inverse of e modulo lcm(p - 1, q - 1), computed as (p - 1)
                            // / gcd(p - 1, q - 1) * (q - 1).
                            BigInteger d = publicExponent.modInverse(pSub1.divide(pSub1.gcd(qSub1)).multiply(qSub1));
                            if (d.compareTo(dLowerBound) > 0) {
                                BigInteger dP = d.remainder(pSub1);
                                BigInteger dQ = d.remainder(qSub1);
                                BigInteger qInv = BigMath.modInverse(p, q);
                                complete = true;
                                keyPair = new EventBus(6, new RSAKeyParameters(false, n, publicExponent, true),
                                        new RSAPrivateCrtKeyParameters(n, publicExponent, d, p, q, dP, dQ, qInv, true));
                            }
                            // Leaving without a key because d was too small sends the outer loop
                            // round again with a fresh p.
                            break;
                        }
                        // Low NAF weight replaces p and keeps searching for q.
                        p = this.generatePrime(publicExponent, squaredBound, pBitLength);
                    }
                }
            }
        }
        return keyPair;
    }
}
