/*
 * Unchecked exception that carries only a message and no cause.
 */
package unnamed;

public final class ProviderException extends RuntimeException {
    public ProviderException(String message) {
        super(message);
    }
}
