/*
 * Holds two independent ArrayLists, created empty with each instance.
 */
package unnamed;

import java.util.ArrayList;

public final class ListPair {
    public final ArrayList first = new ArrayList<>();
    public final ArrayList second = new ArrayList<>();
}
