package unnamed;

/** A test of an entry of a search (a folder, a size or date over a threshold). */
public interface FilterPredicate {
    /**
     * True when the given entry passes this test.
     */
    boolean test(Object value);
}
