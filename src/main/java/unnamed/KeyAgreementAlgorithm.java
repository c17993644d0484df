/*
 * Key agreement: init with a private key, then write the agreement into a buffer.
 */
package unnamed;

public interface KeyAgreementAlgorithm {
    void calculateAgreement(PrivateKeyParams key, byte[] buffer, int offset);

    int getAgreementSize();

    void init(PrivateKeyParams key);
}
