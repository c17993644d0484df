/*
 * Mutable holder of three buffer settings: a strategy, an initial capacity and a byte limit.
 */
package unnamed;

public final class BufferSettings {

    public BufferSettings() {
        this.initialCapacity = 0;
        this.maxBytes = 4096;
        this.strategy = ResultHolder.defaultStrategy;
    }

    /**
     * The arguments run strategy, initial capacity, max bytes.
     */
    public BufferSettings(int i, int i2, int i3) {
        this.strategy = i;
        this.initialCapacity = i2;
        this.maxBytes = i3;
    }

    /**
     * Leaves every field at 0, including strategy.
     */
    public BufferSettings(int i) {
    }
    public int initialCapacity;
    public int maxBytes;
    public int strategy;
}
