/*
 * Adds nothing to StateAdapterBase; it only passes owner and callback to the base constructor.
 */
package unnamed;

public final class PagedStateAdapter extends StateAdapterBase {
    public PagedStateAdapter(StateOwner owner, StateCallback callback) {
        super(owner, callback);
    }
}
