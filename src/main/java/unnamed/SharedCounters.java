/*
 * Static holder of a shared lock object, a volatile shared-instance slot and an atomic request
 * counter.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

public abstract class SharedCounters {

    public static final Object lock;
    public static volatile SharedResource sharedInstance;

    public static final AtomicInteger requestCounter;

    static {
        lock = new Object();
        new AtomicReference<>();
        requestCounter = new AtomicInteger();
    }
}
