package unnamed;

/** A row of the roots drawer. */
public class RootItem {
    /**
     * The reference is fixed; the RootInfo itself stays mutable.
     */
    public final RootInfo root;

    public RootItem(RootInfo root) {
        this.root = root;
    }
}
