/*
 * Adapts a java.security.cert.CertSelector to the ObjectSelector interface, so matching delegates
 * to the wrapped selector.
 */
package unnamed;

import java.security.cert.CertSelector;
import java.security.cert.Certificate;

public final class CertSelectorWrapper implements ObjectSelector {
    public final CertSelector selector;

    public CertSelectorWrapper(CertSelector certSelector) {
        this.selector = certSelector;
    }

    @Override
    public final Object clone() {
        return new CertSelectorWrapper(this.selector);
    }

    @Override
    public final boolean match(Object obj) {
        // Any argument that is not a Certificate throws ClassCastException here instead of
        // returning false.
        return this.selector.match((Certificate) obj);
    }
}
