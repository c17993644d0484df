/*
 * Lazily gives each thread its own ThreadInfo.
 */
package unnamed;

public abstract class PerThreadHolder {
    public static final ThreadLocal<ThreadInfo> instances = new ThreadLocal<>();

    public static ThreadInfo current() {
        ThreadInfo value = instances.get();
        ThreadInfo res;
        // The first call on a thread wraps the current thread in a ThreadInfoImpl and caches it;
        // later calls on that thread return the same object.
        if (value == null) {
            res = new ThreadInfoImpl(Thread.currentThread());
            instances.set(res);
        } else {
            res = value;
        }
        return res;
    }
}
