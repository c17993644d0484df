/*
 * Keeps one Runnable queue per Thread in a static WeakHashMap, so the map does not keep a thread
 * reachable. forThread creates each queue on first lookup, with a zero-permit Semaphore, while
 * holding the map's lock. add and both remove methods lock the queue itself.
 */
package unnamed;

import java.util.LinkedList;
import java.util.WeakHashMap;
import java.util.concurrent.Semaphore;

public final class ThreadTaskQueue extends LinkedList {
    public static final WeakHashMap threadQueues = new WeakHashMap();
    public Producer handler;
    public Semaphore available;

    public static ThreadTaskQueue forThread(Thread thread) {
        WeakHashMap weakHashMap = threadQueues;
        synchronized (weakHashMap) {
            ThreadTaskQueue queue = (ThreadTaskQueue) weakHashMap.get(thread);
            if (queue == null) {
                queue = new ThreadTaskQueue();
                // With zero permits, any acquire on this semaphore blocks until release is called.
                queue.available = new Semaphore(0);
                weakHashMap.put(thread, queue);
            }
            return queue;
        }
    }

    @Override
    public final boolean add(Object object) {
        Runnable runnable = (Runnable) object;
        synchronized (this) {
            return super.add(runnable);
        }
    }

    @Override
    public final Runnable remove() {
        // Unlike LinkedList.remove(), which throws on an empty list, this returns null.
        synchronized (this) {
            if (!isEmpty()) {
                return (Runnable) super.remove();
            }
            return null;
        }
    }

    @Override
    public final boolean remove(Object object) {
        synchronized (this) {
            return super.remove(object);
        }
    }
}
