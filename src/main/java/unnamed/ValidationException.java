/*
 * Unchecked exception that carries an integer code next to its message. Most constructors fix the
 * code themselves. The static create helpers all use code 21 and build a message that brackets a
 * span of the input, with short context on each side. fillInStackTrace branches on the code.
 */
package unnamed;

public class ValidationException extends RuntimeException {
    public final int code;

    public ValidationException() {
        super("Context cannot be null");
        this.code = 14;
    }

    /**
     * The message comes from Strings.withPrefix with value and "r: "; code 17.
     */
    public ValidationException(int value) {
        super(Strings.withPrefix(value, "r: "));
        this.code = 17;
    }

    /**
     * marker is not read; there is no message and the code is the caller's.
     */
    public ValidationException(int code, byte marker) {
        super();
        this.code = code;
    }

    public ValidationException(String message, int code) {
        super(message);
        this.code = code;
    }

    public ValidationException(String message, int code, Throwable cause) {
        super(message, cause);
        this.code = code;
    }

    public ValidationException(Throwable cause, int code) {
        super(cause);
        this.code = code;
    }

    /**
     * The flag is not read; there is no message and code 9.
     */
    public ValidationException(boolean ignored) {
        super();
        this.code = 9;
    }

    /**
     * Brackets the input from start up to, but not including, end.
     */
    public static ValidationException createRange(int start, int end, String label, String input) {
        return new ValidationException(formatContext(start, end, label, input), 21);
    }

    /**
     * Brackets the single character at index.
     */
    public static ValidationException createNear(int index, String label, String input) {
        return new ValidationException(formatContext(index, index + 1, label, input), 21);
    }

    /**
     * End -1 makes formatContext bracket everything from start to the end of the input.
     */
    public static ValidationException createFrom(int start, String label, String input) {
        return new ValidationException(formatContext(start, -1, label, input), 21);
    }

    public static ValidationException create(String message) {
        return new ValidationException(message, 21);
    }

    /**
     * The result is the label, ": ", the left context, the bracketed span and the right context.
     * Indices outside the input throw IndexOutOfBoundsException.
     */
    public static String formatContext(int start, int end, String label, String input) {
        if (end < 0) {
            end = input.length();
        }

        StringBuilder sb = StringBuilders.concat(label, ": ");
        // More than 8 characters before start are cut to "..." plus the 5 just before start. For
        // example, input "abcdefghijklmnop" with start 10, end 11 and label "num" gives "num:
        // ...fghij[k]lmnop".
        if (start > 8) {
            sb.append("...");
            sb.append(input, start - 5, start);
        } else {
            sb.append(input, 0, start);
        }

        sb.append('[');
        sb.append(input.substring(start, end));
        sb.append(']');

        // Same cut on the right: more than 8 trailing characters become the next 5 plus "...". In
        // the example only 5 follow end, so all of them are kept.
        if (input.length() - end > 8) {
            sb.append(input, end, end + 5);
            sb.append("...");
        } else {
            sb.append(input, end, input.length());
        }
        return sb.toString();
    }

    @Override
    public Throwable fillInStackTrace() {
        // With code 21 the exception is returned as it is, keeping whatever trace it already
        // holds; other codes defer to Throwable to record the current stack.
        switch (this.code) {
            case 21 -> {
                synchronized (this) {
                }
                return this;
            }
            default -> {
                return super.fillInStackTrace();
            }
        }
    }
}
