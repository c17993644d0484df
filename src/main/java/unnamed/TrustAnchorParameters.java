/*
 * Abstract PKIXParameters subclass whose no-argument constructor passes the parent a null
 * trust-anchor set.
 */
package unnamed;

import java.security.InvalidAlgorithmParameterException;
import java.security.cert.PKIXParameters;
import java.util.Set;

public abstract class TrustAnchorParameters extends PKIXParameters {
    protected TrustAnchorParameters() throws InvalidAlgorithmParameterException {
        super((Set) null);
    }
}
