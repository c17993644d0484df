package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Trims stack traces of the helper frames that raised them. */
public final class ThrowableUtils {
    private ThrowableUtils() {
    }

    /** Drops the frames up to and including the last one of className. */
    public static <T extends Throwable> T sanitizeStackTrace(T throwable, String className) {
        StackTraceElement[] stack = throwable.getStackTrace();
        // Stays -1 when className is absent, which keeps the whole trace.
        int last = -1;
        for (int i = 0; i < stack.length; i++) {
            if (className.equals(stack[i].getClassName())) {
                last = i;
            }
        }
        // Frames run innermost first, so those after the helper's last frame are its callers.
        List<StackTraceElement> kept = new ArrayList<>(Arrays.asList(stack).subList(last + 1, stack.length));
        throwable.setStackTrace(kept.toArray(new StackTraceElement[0]));
        return throwable;
    }
}
