/*
 * Exception carrying an HTTP status code and a cause, both passed to BaseHttpException.
 */
package unnamed;

public final class PipeException extends BaseHttpException {

    public PipeException(int httpStatusCode, Exception e) {
        super(httpStatusCode, e);
    }
}
