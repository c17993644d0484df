/*
 * Immutable holder that keeps a private key, a public key and a certificate together as one value.
 * The constructor sets all three without any checks.
 */
package unnamed;

import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.cert.Certificate;

public final class KeyCertificateBundle {
    public final PrivateKey privateKey;
    public final PublicKey publicKey;
    public final Certificate certificate;

    public KeyCertificateBundle(PrivateKey privateKey, PublicKey publicKey, Certificate certificate) {
        this.privateKey = privateKey;
        this.publicKey = publicKey;
        this.certificate = certificate;
    }

}
