/*
 * Immutable pair of an int priority and a boolean, compared by value; DEFAULT holds 0 and false.
 */
package unnamed;

public final class PriorityFlag
{
    public static final PriorityFlag DEFAULT = new PriorityFlag(0, false);
    public final int priority;
    public final boolean enabled;

    public PriorityFlag(int priority, boolean enabled)
    {
        this.priority = priority;
        this.enabled = enabled;
    }

    @Override
    public final boolean equals(Object item)
    {
        PriorityFlag other;
        if (this == item)
        {
            return true;
        }
        if (item != null && PriorityFlag.class == item.getClass())
        {
            other = (PriorityFlag)item;
            if (priority == other.priority && enabled == other.enabled)
            {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode()
    {
        // Shifts priority left one bit and puts enabled in bit 0, so priority 3 with enabled true
        // gives 7.
        return (priority << 1) + (enabled ? 1 : 0);
    }
}
