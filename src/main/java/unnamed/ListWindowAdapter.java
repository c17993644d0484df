/*
 * AbstractWindow over an ObjectList, sized from the list at construction, with get delegating to
 * the list.
 */
package unnamed;

public final class ListWindowAdapter extends AbstractWindow {
    public final ObjectList list;

    public ListWindowAdapter(ObjectList list,int otherSize) {
        super(list.size(), otherSize);
        this.list = list;
    }

    @Override
    public final Object get(int integer) {
        return list.get(integer);
    }


}
