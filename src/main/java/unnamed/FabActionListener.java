package unnamed;

/** Told which action of a floating actions menu was picked. */
public interface FabActionListener {
    /**
     * The boolean tells the menu whether this listener took the action.
     */
    boolean onFabActionSelected(FabAction action);
}
