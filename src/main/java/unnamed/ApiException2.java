/*
 * Exception that carries only a message, handed straight to BaseApiException.
 */
package unnamed;

public final class ApiException2
        extends BaseApiException {
    public ApiException2(final String message) {
        super(message);
    }
}
