/*
 * Declares a single validity check, with a shared DefaultCheckable exposed as EMPTY.
 */
package unnamed;

public interface Checkable2 {
    public static final DefaultCheckable EMPTY = new DefaultCheckable();

    boolean isValid();
}
