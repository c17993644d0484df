/*
 * Exception that passes an integer error code and a cause straight to BaseHttpException.
 */
package unnamed;

public final class CodedException extends BaseHttpException {

    public CodedException(int errorCode, Exception cause) {
        super(errorCode, cause);
    }
}
