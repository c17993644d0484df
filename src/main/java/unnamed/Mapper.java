package unnamed;

/** Maps an entry of a search to one of its values (its name, its type, its children). */
public interface Mapper {
    /**
     * Input and output are untyped; the implementation decides what is mapped.
     */
    Object apply(Object value);
}
