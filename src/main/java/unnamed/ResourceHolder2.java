/*
 * Holds one RetryableStep, rejecting null at construction through getClass.
 */
package unnamed;

public final class ResourceHolder2 {
    public final RetryableStep handle;

    public ResourceHolder2(RetryableStep handle) {
        handle.getClass();
        this.handle = handle;
    }
}
