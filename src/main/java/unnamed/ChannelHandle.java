/*
 * Handle that reports whether it is active, accepts listeners and copies itself.
 */
package unnamed;

public interface ChannelHandle extends HandleBase, Releasable {

    boolean isActive();

    void addListener(HandleListener listener);

    ChannelHandle copy();
}
