/*
 * Six signature algorithms pairing SHA-512 or SHA3-512 with DSA, ECDSA or RSA.
 */
package unnamed;

public enum SignatureAlgorithm {
    SHA512withDSA,
    SHA3_512withDSA,
    SHA512withECDSA,
    SHA3_512withECDSA,
    SHA512withRSA,
    SHA3_512withRSA;

    SignatureAlgorithm() {
    }
}
