/*
 * An exception that carries an integer status code chosen by each constructor, either passed in or
 * fixed at 2 or 18. Code 18 belongs only to the FailureInfo constructor, whose message is that
 * object's text and whose stack trace comes from the caller rather than being captured.
 */
package unnamed;

public class HandlerException extends Exception {
    public final int statusCode;

    // the code is set before the super call so that fillInStackTrace already sees it
    public HandlerException(String str) {
        // The one-string form always reports code 2 and puts a Content-Type prefix before the
        // given text.
        statusCode = 2;
        super("Bad Content-Type format: ".concat(str));
    }


    public HandlerException(String msg, int statusCode) {
        this.statusCode = statusCode;
        super(msg);
    }

    public HandlerException(final String message, final int errorCode, final Throwable throwable) {
        this.statusCode = errorCode;
        super(message, throwable);
    }

    public HandlerException(Throwable cause, int statusCode) {
        this.statusCode = statusCode;
        super(cause);
    }

    public HandlerException(Throwable cause, FailureInfo failureInfo, StackTraceElement[] stackTraceElementArr) {
        this.statusCode = 18;
        super(failureInfo.toString(), cause);

        // With code 18 no trace was captured during construction, so these supplied elements
        // become the whole trace.
        setStackTrace(stackTraceElementArr);
    }

    // code 18 skips capturing a stack trace
    @Override
    public Throwable fillInStackTrace() {
        Throwable e = this;
        switch (statusCode) {
            case 18:
                break;
            default:
                e = super.fillInStackTrace();
                break;
        }
        return e;
    }
}
