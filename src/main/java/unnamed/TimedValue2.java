/*
 * Holds a fixed reference count and enabled flag next to an int value that can still be changed.
 */
package unnamed;

public final class TimedValue2
{
    public final int referenceCount;
    public final boolean enabled;
    public int value;

    public TimedValue2(int referenceCount, boolean enabled, int value)
    {
        this.referenceCount = referenceCount;
        this.enabled = enabled;
        this.value = value;
    }
}
