/*
 * Combines ByteSized, Bouncy Castle's EncodableDigest and DigestCapability into a single digest
 * type.
 */
package unnamed;

import org.bouncycastle.crypto.digests.EncodableDigest;

public interface DigestContract extends ByteSized, EncodableDigest, DigestCapability {
}
