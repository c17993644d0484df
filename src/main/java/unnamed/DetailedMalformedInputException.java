/*
 * Malformed-input exception with an input length of 0, whose message is the given text instead of
 * the length-based default.
 */
package unnamed;

import java.nio.charset.MalformedInputException;

public final class DetailedMalformedInputException extends MalformedInputException {
    public final String detailMessage;
    
    public DetailedMalformedInputException(String input) {
        super(0);
        this.detailMessage = input;
    }
    
    @Override
    public String getMessage() {
        return this.detailMessage;
    }
}
