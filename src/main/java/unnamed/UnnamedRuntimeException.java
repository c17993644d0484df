/*
 * Unchecked exception with no message or cause, told apart only by its type.
 */
package unnamed;

public final class UnnamedRuntimeException extends RuntimeException {
}
