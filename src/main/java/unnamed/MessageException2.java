/*
 * Exception that keeps its message in its own field and returns it from getMessage.
 */
package unnamed;

public final class MessageException2 extends BaseException {
    public final String message;

    public MessageException2(String str) {
        super(str);
        this.message = str;
    }

    /**
     * The detail is appended on a new line only when it is non-null and isBlank rejects it. For
     * example, ("Failed", "disk") gives "Failed\ndisk", while ("Failed", null) gives "Failed".
     */
    public MessageException2(String str, String str2) {
        this(str.concat(str2 != null && !StringUtils2.isBlank(str2) ? "\n".concat(str2) : ""));
    }

    @Override
    public final String getMessage() {
        return this.message;
    }
}
