/*
 * Serves as the base for a named unit of work tied to an okhttp TaskQueue. Subclasses supply
 * computeDelay, time holds the scheduled moment, and owner records the queue. The name must be
 * non-null, and time is -1 after construction and after reset.
 */
package unnamed;

import java.util.Objects;
import okhttp3.internal.concurrent.TaskQueue;

public abstract class ScheduledTask {
    public final String name;
    public final boolean repeating;
    public long time;
    public TaskQueue owner;

    public ScheduledTask(String name, boolean repeating) {
        Objects.requireNonNull(name);
        this.name = name;
        this.repeating = repeating;
        this.time = -1;
    }

    public final long getTime() {
        return this.time;
    }

    public final TaskQueue getOwner() {
        return this.owner;
    }

    public abstract long computeDelay();

    public final void reset() {
        this.time = -1;
    }

    @Override
    public final String toString() {
        return this.name;
    }
}
