/*
 * A layout widget with one anchor, the top anchor when orientation is 0 and the left anchor when
 * it is 1. It is placed by a begin offset, an end offset or a percentage of the parent, where -1
 * means unset. addToSolver turns these into solver relations, or into a one-time constant after
 * setAnchorOffset marks it dirty. resolve then sizes the widget as a zero-thickness line across
 * the parent at the solved anchor value.
 */
package unnamed;

public final class GuidelineWidget extends LayoutWidget {
    public boolean dirty;
    public int guideBegin = -1;
    public int guideEnd = -1;
    public float guidePercent = -1.0f;
    /**
     * Field initializers run before the instance block below, so anchor already holds top when the
     * block fills the anchor slots.
     */
    public WidgetAnchor anchor = top;
    public int orientation;

    {
        // Every anchor slot points at the single guideline anchor, so any slot lookup lands on it.
        anchorList.clear();
        anchorList.add(anchor);
        int length = anchors.length;
        for (int i = 0; i < length; i++) {
            anchors[i] = anchor;
        }
    }

    public GuidelineWidget() {
        orientation = 0;
    }

    @Override
    public final void resolve(SolverSystem system, boolean optimize) {
        // Without a parent there is no span to copy, so the geometry is left unchanged.
        if (parent == null) {
            return;
        }

        int n = SolverSystem.getAnchorValue(anchor);
        // Orientation 1 gives a vertical line at x = n as tall as the parent and 0 wide. Any other
        // value gives a horizontal line at y = n.
        if (orientation == 1) {
            x = n;
            y = 0;
            setHeight(parent.getHeight());
            setWidth(0);
        } else {
            x = 0;
            y = n;
            setWidth(parent.getWidth());
            setHeight(0);
        }
    }

    /**
     * Marking the widget dirty makes the next addToSolver emit the final value as a constant
     * instead of the begin, end or percent relation.
     */
    public final void setAnchorOffset(int i) {
        anchor.setFinalValue(i);
        dirty = true;
    }

    /**
     * Does nothing when the orientation is unchanged. Otherwise it rebinds the anchor to left for
     * 1 or top for any other value, and rewrites both the anchor list and every anchor slot to
     * match.
     */
    public final void setOrientation(int i) {
        if (orientation != i) {
            orientation = i;
            anchorList.clear();
            WidgetAnchor target;
            if (orientation == 1) {
                target = left;
            } else {
                target = top;
            }

            anchor = target;
            anchorList.add(anchor);

            WidgetAnchor[] anchorArray = anchors;
            int length = anchorArray.length;
            for (int i2 = 0; i2 < length; i2++) {
                anchorArray[i2] = anchor;
            }
        }
    }

    @Override
    public final void addToSolver(SolverSystem system, boolean optimize) {
        LayoutWidget owner = parent;
        if (owner == null) {
            return;
        }
        // By default the parent anchors 2 and 4 and behavior index 0 are used. Orientation 0
        // switches to anchors 3 and 5 and index 1. The parent counts as wrapping when its behavior
        // on that axis is 2.
        WidgetAnchor mLeft = owner.getAnchor(2);
        WidgetAnchor mRight = owner.getAnchor(4);
        boolean parentWraps = parent != null && parent.dimensionBehaviors[0] == 2;
        if (orientation == 0) {
            mLeft = owner.getAnchor(3);
            mRight = owner.getAnchor(5);
            parentWraps = parent != null && parent.dimensionBehaviors[1] == 2;
        }
        // The constant path runs only when the widget is dirty and the anchor has a final value,
        // and it clears dirty so it runs once. While the parent wraps, it also keeps the parent
        // end at or beyond the anchor, or keeps the anchor between start and end in end mode. If
        // the widget is dirty without a final value, it falls through to the normal relations.
        if (dirty) {
            if (anchor.hasFinalValue) {
                EquationVariable anchorVar = system.createVariable(anchor);
                system.addConstant(anchorVar, anchor.getFinalValue());
                if (guideBegin != -1) {
                    if (parentWraps) {
                        system.addGreaterThan(system.createVariable(mRight), anchorVar, 0, 5);
                    }
                } else if (guideEnd != -1) {
                    if (parentWraps) {
                        EquationVariable endVar = system.createVariable(mRight);
                        system.addGreaterThan(anchorVar, system.createVariable(mLeft), 0, 5);
                        system.addGreaterThan(endVar, anchorVar, 0, 5);
                    }
                }
                dirty = false;
                return;
            }
        }
        // Begin takes precedence over end, and end over percent. With guideBegin 40, the anchor is
        // set equal to the parent start plus 40 at strength 8.
        if (guideBegin != -1) {
            EquationVariable anchorVar = system.createVariable(anchor);
            system.addEquality(anchorVar, system.createVariable(mLeft), guideBegin, 8);
            if (parentWraps) {
                system.addGreaterThan(system.createVariable(mRight), anchorVar, 0, 5);
            }
        } else if (guideEnd != -1) {
            EquationVariable anchorVar = system.createVariable(anchor);
            EquationVariable endVar = system.createVariable(mRight);
            // The offset is negated, so with guideEnd 40 the anchor sits 40 before the parent end.
            system.addEquality(anchorVar, endVar, -guideEnd, 8);
            if (parentWraps) {
                system.addGreaterThan(anchorVar, system.createVariable(mLeft), 0, 5);
                system.addGreaterThan(endVar, anchorVar, 0, 5);
            }
        } else if (guidePercent != -1.0f) {

            EquationVariable anchorVar = system.createVariable(anchor);
            EquationVariable endVar = system.createVariable(mRight);
            float f = guidePercent;
            // The row holds coefficient -1 for the anchor and guidePercent for the parent end
            // variable, for example 0.5 for a midline. The parent start does not enter it.
            SolverRow row = system.createRow();
            row.variables.put(anchorVar, -1.0f);
            row.variables.put(endVar, f);
            system.addRow(row);
        }
    }

    @Override
    public final WidgetAnchor getAnchor(int i) {
        // Cases 1 and 3 return the anchor only for orientation 1, and cases 2 and 4 only for
        // orientation 0. All other cases return null.
        switch (DeviceUtils.ordinalOf(i)) {
            case 1:
            case 3:
                if (orientation == 1) {
                    return anchor;
                }
                return null;
            case 2:
            case 4:
                if (orientation == 0) {
                    return anchor;
                }
                return null;
            default:
                return null;
        }
    }

    @Override
    public final boolean isTerminal() {
        return true;
    }

    @Override
    public final boolean needsResolve() {
        // needsResolve and hasPendingUpdate both report the dirty flag set by setAnchorOffset.
        return dirty;
    }

    @Override
    public final boolean hasPendingUpdate() {
        return dirty;
    }
}
