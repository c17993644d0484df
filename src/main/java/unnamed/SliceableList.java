/*
 * A random-access List that can also return a slice of a given size.
 */
package unnamed;

import java.util.List;
import java.util.RandomAccess;

public interface SliceableList extends List, RandomAccess {

    SliceableList slice(int size);
}
