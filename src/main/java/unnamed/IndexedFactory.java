package unnamed;

/**
 * A factory that creates entries by index.
 */
public interface IndexedFactory {
    /**
     * Creates the entry for the given index.
     */
    IndexedEntry createByIndex(int setIndex);
}
