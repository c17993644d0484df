/*
 * CertificateException whose getCause returns the public cause field, which stays null until a
 * caller assigns it.
 */
package unnamed;

import java.security.cert.CertificateException;

public final class CertificateLoadException extends CertificateException {

    public Exception cause;

    @Override
    public Throwable getCause() {
        return cause;
    }

    public CertificateLoadException(String message) {
        super(message);
    }
}
