/*
 * Wait-list node: the no-argument constructor records the calling thread, while SENTINEL, built
 * with the int constructor, holds none.
 */
package unnamed;

public final class ThreadNode {
    public static final ThreadNode SENTINEL = new ThreadNode(0);

    public volatile ThreadNode next;
    public volatile Thread thread;
    public ThreadNode() {
        NodeUpdater.THREAD.set(this, Thread.currentThread());
    }

    public ThreadNode(int i) {
    }
}
