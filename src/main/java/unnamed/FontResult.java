/*
 * Result holder with either a loaded Typeface and errorCode 0, or a null Typeface and the given
 * error code.
 */
package unnamed;

import android.graphics.Typeface;

public final class FontResult {
    public final Typeface typeface;
    public final int errorCode;

    public FontResult(Typeface t) {
        typeface = t;
        this.errorCode = 0;
    }

    public FontResult(int errorCode) {
        this.typeface = null;
        this.errorCode = errorCode;
    }
}
