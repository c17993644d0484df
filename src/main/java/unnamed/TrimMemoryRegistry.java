/*
 * Interface for adding and removing a TrimMemoryListener.
 */
package unnamed;

public interface TrimMemoryRegistry {
    void addOnTrimMemoryListener(TrimMemoryListener listener);

    void removeOnTrimMemoryListener(TrimMemoryListener listener);
}
