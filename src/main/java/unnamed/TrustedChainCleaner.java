/*
 * Orders a peer certificate chain from the leaf up to a root found in a TrustRootIndex.
 * Certificates that sign nothing on the path are dropped. clean walks from the leaf, first asking
 * the index for a trusted issuer, then searching the remaining certificates, and uses isSignedBy
 * to check issuer names, CA path-length limits and signatures.
 */
package unnamed;

import java.security.GeneralSecurityException;
import java.security.cert.X509Certificate;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;

/**
 * A certificate chain cleaner that uses a {@link TrustRootIndex} to order a
 * certificate chain up to a trusted root and drop certificates outside it.
 */
public final class TrustedChainCleaner extends CertificateCleaner {
    public final TrustRootIndex trustRootIndex;

    public TrustedChainCleaner(TrustRootIndex trustRootIndex) {
        this.trustRootIndex = trustRootIndex;
    }

    /**
     * getBasicConstraints is -1 for a non-CA certificate and otherwise the allowed path length.
     * allowedDepth counts the certificates below the issuer, so any non-CA issuer fails at depth 0
     * or more. Any verification error returns false.
     */
    public static boolean isSignedBy(X509Certificate subject, X509Certificate issuer, int allowedDepth) {
        if (!ActivityOptionsFactory.areEqual(subject.getIssuerDN(), issuer.getSubjectDN())) {
            return false;
        }
        if (issuer.getBasicConstraints() < allowedDepth) {
            return false;
        }
        try {
            subject.verify(issuer.getPublicKey());
            return true;
        } catch (GeneralSecurityException e) {
            return false;
        }
    }

    @Override
    public final List clean(List list, String hostname) {
        try {
            // The first certificate is taken as the leaf. An empty list makes removeFirst throw,
            // and that exception is rethrown below.
            ArrayDeque queue = new ArrayDeque(list);
            ArrayList result = new ArrayList();
            Object first = queue.removeFirst();
            result.add(first);
            boolean foundTrustedCertificate = false;
            chain:
            for (int i = 0; i < 9; i++) {
                X509Certificate toVerify = (X509Certificate) result.get(result.size() - 1);
                X509Certificate trustedCert = trustRootIndex.findByIssuerAndSignature(toVerify);
                if (trustedCert != null) {
                    // A leaf that is itself the trusted root is not added twice.
                    if (result.size() > 1 || !toVerify.equals(trustedCert)) {
                        result.add(trustedCert);
                    }
                    // A self-signed trusted certificate ends the chain. For example, with result
                    // [leaf, root] the depth passed is 0.
                    if (isSignedBy(trustedCert, trustedCert, result.size() - 2)) {
                        return result;
                    }
                    foundTrustedCertificate = true;
                } else {
                    Iterator iterator = queue.iterator();
                    while (iterator.hasNext()) {
                        X509Certificate signingCert = (X509Certificate) iterator.next();
                        // The depth is the number of certificates below the candidate signer: an
                        // issuer for a lone leaf needs constraints of 0 or more, and an issuer one
                        // level higher needs 1 or more.
                        if (isSignedBy(toVerify, signingCert, result.size() - 1)) {
                            iterator.remove();
                            result.add(signingCert);
                            continue chain;
                        }
                    }
                    // With no further signer, the chain is accepted only if a trusted certificate
                    // was already appended.
                    if (!foundTrustedCertificate) {
                        throw new SSLPeerUnverifiedException("Failed to find a trusted cert that signed " + toVerify);
                    }
                    return result;
                }
            }
            throw new SSLPeerUnverifiedException("Certificate chain too long: " + result);
        } catch (Throwable thrown) {
            // Rethrows SSLPeerUnverifiedException and any other Throwable unchanged, without
            // declaring them.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        if (!(object instanceof TrustedChainCleaner)) {
            return false;
        }
        // Two cleaners are equal when their indexes compare equal through
        // ActivityOptionsFactory.areEqual, and hashCode likewise uses only the index.
        TrustRootIndex otherIndex = ((TrustedChainCleaner) object).trustRootIndex;
        TrustRootIndex trustRootIndex = this.trustRootIndex;
        return ActivityOptionsFactory.areEqual(otherIndex, trustRootIndex);
    }

    @Override
    public final int hashCode() {
        return trustRootIndex.hashCode();
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
