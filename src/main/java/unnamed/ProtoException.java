/*
 * Checked exception carrying a message and, optionally, its cause.
 */
package unnamed;

public final class ProtoException extends Exception {
    public ProtoException(String message) { super(message); }
    public ProtoException(String message, Throwable cause) { super(message, cause); }
}
