/*
 * Holds one static, thread-safe, unbounded queue shared through a static field.
 */
package unnamed;

import java.util.concurrent.ConcurrentLinkedQueue;

public abstract class PendingQueues {
    public static final ConcurrentLinkedQueue queue = new ConcurrentLinkedQueue();
}
