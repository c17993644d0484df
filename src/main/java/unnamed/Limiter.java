package unnamed;

/** A limit on how many entries are kept. */
public final class Limiter {
    public final int limit;

    /**
     * Any int is taken as given; zero and negatives are not checked.
     */
    public Limiter(int limit) {
        this.limit = limit;
    }
}
