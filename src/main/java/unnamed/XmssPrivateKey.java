/*
 * An XMSS private key holding an algorithm OID, encoding attributes and key parameters. Two keys
 * are equal when their OIDs match through n and their key parameter bytes match, and hashCode
 * combines the same two parts. The encoding is a PKCS#8 structure built by BigIntUtil, and
 * getEncoded returns null if building it throws IOException.
 */
package unnamed;

import java.io.IOException;
import java.security.PrivateKey;
import java.util.Arrays;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;

public final class XmssPrivateKey
        implements PrivateKey {
    public transient ASN1ObjectIdentifier algorithmOid;
    public transient KeyAttributes encodingParams;
    public transient XmssKeyParams keyParams;

    @Override
    public final boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        if (object instanceof XmssPrivateKey) {
            XmssPrivateKey xmssPrivateKey = (XmssPrivateKey) object;
            return this.algorithmOid.n(xmssPrivateKey.algorithmOid) && Arrays.equals(this.keyParams.toByteArray(), xmssPrivateKey.keyParams.toByteArray());
        }
        return false;
    }

    @Override
    public final String getAlgorithm() {
        return "XMSS";
    }

    @Override
    public final byte[] getEncoded() {
        try {
            return BigIntUtil.createPrivateKeyInfo(this.keyParams, this.encodingParams).getEncoded();
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    public final String getFormat() {
        return "PKCS#8";
    }

    @Override
    public final int hashCode() {
        // Adds the OID hash to 37 times the key-byte hash: hashes 5 and 2 give 5 + 74 = 79.
        return AdbHelper.hashArray(this.algorithmOid.a) + AdbHelper.hashArray(this.keyParams.toByteArray()) * 37;
    }
}
