/*
 * Bundles five lists with two lazily computed values, each built from a LazyFactory that gets this
 * holder and an index, 0 or 1.
 */
package unnamed;

import java.util.List;

public final class LazyListHolder {
    public final List primaryList;
    public final List secondaryList;
    public final List tertiaryList;
    /**
     * Unlike the first three lists, this list and queuedList are not final and can be replaced
     * after construction.
     */
    public List pendingList;
    public List queuedList;

    public final LazyValue firstLazy;
    public final LazyValue secondLazy;

    public LazyListHolder(List primaryList, List secondaryList, List tertiaryList, List pendingList, List queuedList) {
        this.primaryList = primaryList;
        this.secondaryList = secondaryList;
        this.tertiaryList = tertiaryList;
        this.pendingList = pendingList;
        this.queuedList = queuedList;

        // The lists are assigned before this is handed to the factories; firstLazy and secondLazy
        // are still null at this point.
        LazyFactory pendingFactory = new LazyFactory(this, 0);
        this.firstLazy = new LazyValue(pendingFactory);

        LazyFactory queuedFactory = new LazyFactory(this, 1);
        this.secondLazy = new LazyValue(queuedFactory);
    }
}
