/*
 * Turns a split-install error code into a Play services Status exception whose message is built
 * from per-code lookup tables, and rejects a zero code.
 */
package unnamed;

import com.google.android.gms.common.api.Status;

public final class SplitInstallErrorException extends StatusException {
    public SplitInstallErrorException(int errorCode) {
        super(new Status(errorCode, describe(errorCode), null, null));
        // The check can only follow the super call, because the Status must be built as the first
        // statement.
        if (errorCode == 0) {
            Assertions.failArgument("errorCode should not be 0.");
            throw null;
        }
    }

    private static String describe(int i) {
        // With code 5 and entries in both maps, this gives "Split Install Error(5): " followed by
        // the message and a reference link ending in the anchor; if either map lacks the code, the
        // text after the colon is empty.
        return String.format(
                "Split Install Error(%d): %s",
                i,
                SplitInstallErrors.messages.containsKey(i) && SplitInstallErrors.anchors.containsKey(i) ?
                        SplitInstallErrors.messages.get(i) + " (https://developer.android.com/reference/com/google/android/play/core/splitinstall/model/SplitInstallErrorCode.html#" + SplitInstallErrors.anchors.get(i) + ")" : ""
        );
    }
}
