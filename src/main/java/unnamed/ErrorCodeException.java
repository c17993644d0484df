/*
 * Exception that carries one integer error code, fixed at construction.
 */
package unnamed;

public final class ErrorCodeException extends ErrorBase {
    public final int code;

    public ErrorCodeException(int code) {
        this.code = code;
    }
}
