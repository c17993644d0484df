/*
 * Plain data holder tying an anchor, an index and an orientation flag to optional neighbouring
 * anchors, presence flags, a ratio, chain settings and a dependents list; only the first three are
 * fixed at construction.
 */
package unnamed;

import java.util.ArrayList;

public final class ConstraintNode {
    public final Anchor anchor;
    public final int index;
    public final boolean vertical;
    public float ratio = 0.0f;
    public Anchor startAnchor;
    public Anchor endAnchor;
    public Anchor topAnchor;
    public Anchor bottomAnchor;
    public Anchor baselineAnchor;
    public Anchor centerAnchor;
    public int chainStyle;
    public boolean hasStart;
    public boolean hasEnd;
    public boolean hasTop;
    public boolean hasBottom;
    /**
     * Stays null until a caller assigns a list.
     */
    public ArrayList dependents;
    public int chainCount;

    public ConstraintNode(Anchor anchor, int index, boolean vertical) {
        this.anchor = anchor;
        this.index = index;
        this.vertical = vertical;
    }
}
