/*
 * ListWrapper that also declares RandomAccess, marking indexed access as fast.
 */
package unnamed;

import java.util.List;
import java.util.RandomAccess;

public final class RandomAccessListWrapper extends ListWrapper implements RandomAccess {
    public RandomAccessListWrapper(List list) {
        super(list);
    }
}
