/*
 * Holds per-line flex layout values and grows a bounding box over the line's children. The min
 * fields start at Integer.MAX_VALUE and the max fields at Integer.MIN_VALUE, so the first
 * includeChild call sets them outright.
 */
package unnamed;

import android.view.View;

import java.util.ArrayList;

public final class LayoutBounds {

	public boolean wrapped;

	public int alignment;

	public int order;

	public int lineStart;

	public int lineEnd;

	public int lineIndex;

	public float weight;

	public int flexBasis;

	public float shrink;

	public final ArrayList children;

	public int crossOffset;

	public int itemCount;

	public int minX;

	public int minY;

	public int maxX;

	public int maxY;

	public int crossSize;

	public boolean complete;

	public LayoutBounds() {
		minX = Integer.MAX_VALUE;
		minY = Integer.MAX_VALUE;
		maxX = Integer.MIN_VALUE;
		maxY = Integer.MIN_VALUE;
		children = new ArrayList();
	}

	public final int getLength() {
		// For example, lineStart 3 and lineEnd 7 give 4.
		return this.lineEnd - this.lineStart;
	}

	public final void includeChild(View child, int bl, int bt, int br, int bb) {
		FlexItemParams layout_param = (FlexItemParams) child.getLayoutParams();
		// The child's layout params must be FlexItemParams or the cast throws. Each edge is pushed
		// outward by the margin plus the extra amount; left 10, margin 4 and bl 2 give 4.
		minX = Math.min(minX, child.getLeft() - layout_param.getMarginLeft() - bl);
		minY = Math.min(minY, child.getTop() - layout_param.getMarginTop() - bt);
		maxX = Math.max(maxX, child.getRight() + layout_param.getMarginRight() + br);
		maxY = Math.max(maxY, child.getBottom() + layout_param.getMarginBottom() + bb);
	}
}
