/*
 * Concrete exception that passes its message straight to AbstractTextException.
 */
package unnamed;

public final class TextException extends AbstractTextException {
    public TextException(String msg) {
        super(msg);
    }
}
