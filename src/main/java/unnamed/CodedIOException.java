/*
 * Checked exception that carries an integer code; the constructor wrapping an IOException always
 * sets the code to 29.
 */
package unnamed;

import java.io.IOException;

public final class CodedIOException extends Exception {
    public final int errorCode;

    public CodedIOException(int code, String msg) {
        super(msg);
        this.errorCode = code;
    }
    
    public CodedIOException(String msg, IOException cause) {
        super(msg, cause);
        this.errorCode = 29;
    }
}
