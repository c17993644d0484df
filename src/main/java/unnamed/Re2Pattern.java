/*
 * Adapts an RE2/J pattern to RegexPattern. The superclass receives the shared empty JDK pattern,
 * while matcher and toString use the RE2/J pattern. compile turns syntax errors, OutOfMemoryError
 * and StackOverflowError into FilteredIllegalArgumentException.
 */
package unnamed;

import java.util.regex.Pattern;

public final class Re2Pattern extends RegexPattern {
    public static final Pattern EMPTY_PATTERN = Pattern.compile("");

    public final com.google.re2j.Pattern pattern;

    public Re2Pattern(com.google.re2j.Pattern pattern) {
        super(Re2Pattern.EMPTY_PATTERN);
        this.pattern = pattern;
    }

    public static Re2Pattern compile(String regex) {
        try {
            return new Re2Pattern(com.google.re2j.Pattern.compile(regex));
        } catch (RuntimeException e) {
            // RE2/J's syntax exception is a RuntimeException, so its message is carried into the
            // new exception.
            throw new FilteredIllegalArgumentException("Pattern syntax error: " + e.getMessage());
        } catch (OutOfMemoryError | StackOverflowError e) {
            // These errors are reported as an argument error with a fixed message, so callers
            // handle one exception type.
            throw new FilteredIllegalArgumentException("Pattern complexity error");
        }
    }

    @Override
    public final ReadyCheck matcher(String input) {
        com.google.re2j.Matcher matcher = pattern.matcher(input);
        return new Re2Matcher(matcher);
    }

    @Override
    public final String toString() {
        return pattern.toString();
    }
}
