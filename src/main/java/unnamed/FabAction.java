package unnamed;

/** An action of a floating actions menu: the id of its menu item. */
public final class FabAction {
    /**
     * The class does not override equals, so compare actions by their id.
     */
    public final int id;

    public FabAction(int id) {
        this.id = id;
    }
}
