package unnamed;

public final class TimedValue2
{
    public final int referenceCount;
    public final boolean enabled;
    public int value;

    public TimedValue2(int i, boolean flag, int j)
    {
        referenceCount = i;
        enabled = flag;
        value = j;
    }
}
