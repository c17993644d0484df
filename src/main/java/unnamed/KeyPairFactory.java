/*
 * Turns encoded key structures into java.security keys: private keys from a vf6 value, public keys
 * from SubjectPublicKeyInfo.
 */
package unnamed;

import java.io.IOException;
import java.security.PrivateKey;
import java.security.PublicKey;

import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;

public interface KeyPairFactory
{

    public abstract PrivateKey generatePrivate(vf6 privatekeyinfo)
        throws IOException;

    public abstract PublicKey generatePublic(SubjectPublicKeyInfo subjectpublickeyinfo);
}
