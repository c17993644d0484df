/*
 * Turns parsed key information into private and public key objects and converts those objects back
 * into encoded key specifications. Both generate methods hand the input to a parser, store the
 * parsed parameters and take the algorithm name from the parameter set's name in upper case. The
 * static OID set is filled when the class loads and passed to the base class by every constructor
 * call.
 */
package unnamed;

import java.io.IOException;
import java.security.Key;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.HashSet;

import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;

public final class AsymmetricKeyFactory extends BaseKeyFactory {
    /**
     * Shared by all instances and filled only by the static block below, so it is already complete
     * when the constructor hands it to the base class.
     */
    public static final HashSet supportedOids = new HashSet();

    @Override
    public final KeySpec engineGetKeySpec(Key key, Class c) throws InvalidKeySpecException {
        // Each key kind maps to exactly one spec class: a PublicKeyImpl asked for
        // PKCS8EncodedKeySpec falls through to the final throw, as does a private key asked for
        // X509EncodedKeySpec.
        if (key instanceof PrivateKeyImpl) {
            if (PKCS8EncodedKeySpec.class.isAssignableFrom(c)) {
                return new PKCS8EncodedKeySpec(((PrivateKeyImpl) key).getEncoded());
            }
        } else if (!(key instanceof PublicKeyImpl)) {
            throw new InvalidKeySpecException("Unsupported key type: " + key.getClass() + ".");
        } else if (X509EncodedKeySpec.class.isAssignableFrom(c)) {
            return new X509EncodedKeySpec(((PublicKeyImpl) key).getEncoded());
        }
        throw new InvalidKeySpecException(StringFormatter.format(c, "Unknown key specification: ", "."));
    }

    @Override
    public final Key engineTranslateKey(Key key) {
        // Keys of this factory's own classes come back as the same instance; any other key is
        // logged and yields null rather than an exception.
        if (!(key instanceof PrivateKeyImpl)) {
            if (key instanceof PublicKeyImpl) {
                return key;
            }
            Logger2.log("Unsupported key type");
            return null;
        }
        return key;
    }

    public AsymmetricKeyFactory() {
        super(supportedOids);
    }

    @Override
    public final PrivateKey generatePrivate(PrivateKeyInfo privateKeyInfo) throws IOException {
        PrivateKeyImpl privateKeyImpl = new PrivateKeyImpl();
        // Attributes come from the input unchanged; only the parameters go through the parser.
        privateKeyImpl.attributes = privateKeyInfo.attributes;
        privateKeyImpl.params = (PrivateKeyParameters) PrivateKeyParser.parse(privateKeyInfo);
        // The cast expects the parsed parameters to hold a KeyParameterSet, whose name becomes the
        // algorithm name.
        privateKeyImpl.algorithm = StringUtil.toUpperCase(((KeyParameterSet) privateKeyImpl.params.parameters).name);
        return privateKeyImpl;
    }

    @Override
    public final PublicKey generatePublic(SubjectPublicKeyInfo subjectPublicKeyInfo) {
        PublicKeyImpl publicKeyImpl = new PublicKeyImpl();
        publicKeyImpl.params = (PublicKeyParameters) PublicKeyParser.parse(subjectPublicKeyInfo);
        publicKeyImpl.algorithm = StringUtil.toUpperCase(((KeyParameterSet) publicKeyImpl.params.parameters).name);
        return publicKeyImpl;
    }

    static {
        supportedOids.add(AlgorithmOids.F0);
        supportedOids.add(AlgorithmOids.G0);
        supportedOids.add(AlgorithmOids.H0);
        supportedOids.add(SignatureOids.G1);
        supportedOids.add(SignatureOids.H1);
        supportedOids.add(SignatureOids.I1);
    }
}
