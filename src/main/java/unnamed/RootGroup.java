package unnamed;

import java.util.ArrayList;

/** A titled group of the roots drawer. */
public final class RootGroup {
    /**
     * The list is held as given, not copied; changes to it show here.
     */
    public final ArrayList<RootItem> roots;
    public final int titleRes;

    public RootGroup(ArrayList<RootItem> roots, int titleRes) {
        this.roots = roots;
        this.titleRes = titleRes;
    }
}
