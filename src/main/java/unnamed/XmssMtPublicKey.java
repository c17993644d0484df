/*
 * XMSSMT public key pairing an object identifier with key parameters. Equality, hashing and the
 * encoded form all derive from the parameters' byte serialization.
 */
package unnamed;

import java.io.IOException;
import java.security.PublicKey;
import java.util.Arrays;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;

public final class XmssMtPublicKey implements PublicKey {
    public transient ASN1ObjectIdentifier oid;
    public transient XmssMtKeyParameters params;

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof XmssMtPublicKey)) {
            return false;
        }
        XmssMtPublicKey xmssMtPublicKey = (XmssMtPublicKey) obj;
        // Two keys are equal only when oid.n accepts the other oid and both parameter
        // serializations match byte for byte.
        return this.oid.n(xmssMtPublicKey.oid) && Arrays.equals(this.params.toByteArray(), xmssMtPublicKey.params.toByteArray());
    }

    @Override // java.security.Key
    public final String getAlgorithm() {
        return "XMSSMT";
    }

    @Override // java.security.Key
    public final byte[] getEncoded() {
        try {
            // An IOException while building the key info yields null instead of propagating.
            return EncodedTextDecoder.createKeyInfo(this.params).getEncoded();
        } catch (IOException unused) {
            return null;
        }
    }

    @Override // java.security.Key
    public final String getFormat() {
        return "X.509";
    }

    @Override // java.lang.Object
    public final int hashCode() {
        return AdbHelper.hashBytes(this.params.toByteArray()) * 37 + AdbHelper.hashBytes(this.oid.a);
    }
}
