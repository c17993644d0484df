/*
 * An IllegalArgumentException whose recorded stack trace leaves out every frame belonging to the
 * ArgumentChecks class.
 */
package unnamed;

import java.util.ArrayList;

public final class FilteredIllegalArgumentException extends IllegalArgumentException {
    public static final String filteredClassName = ArgumentChecks.class.getName();

    @Override
    public final synchronized Throwable fillInStackTrace() {
        // The superclass call must run first so getStackTrace has frames to filter; the filtered
        // copy then replaces them.
        super.fillInStackTrace();
        StackTraceElement[] stackTrace = getStackTrace();
        
        ArrayList filteredStackTrace = new ArrayList();
        for (StackTraceElement stackTraceElement : stackTrace) {
            // Matching is by exact class name, so frames from nested or anonymous classes of
            // ArgumentChecks are kept.
            if (!stackTraceElement.getClassName().equals(filteredClassName)) {
                filteredStackTrace.add(stackTraceElement);
            }
        }
        
        setStackTrace((StackTraceElement[]) filteredStackTrace.toArray(new StackTraceElement[0]));
        return this;
    }

    public FilteredIllegalArgumentException(String message) {
        super(message);
    }
}
