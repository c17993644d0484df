/*
 * Span-size lookup that maps the item type at each adapter position, read from SpanConfig, to the
 * number of grid columns it occupies. Positions outside the type list, or any position when there
 * is no list, take one span.
 */
package unnamed;

public final class SpanConfigLookup extends SpanSizeLookupBase {
    public final SpanConfig settings;

    public SpanConfigLookup(SpanConfig spanConfig) {
        super(1, false);
        this.settings = spanConfig;
    }

    @Override // unnamed.SpanSizeLookupBase
    public final int getSpanSize(int i) {
        SpanConfig spanConfig = this.settings;
        ItemTypeList itemTypeList = (ItemTypeList) spanConfig.itemTypes;
        if (itemTypeList == null || i < 0 || i >= itemTypeList.getCount()) {
            return 1;
        }
        ItemTypeList itemTypeList2 = (ItemTypeList) spanConfig.itemTypes;
        Integer num = null;
        if (itemTypeList2 != null) {
            num = itemTypeList2.getItemType(i);
        }
        if (num != null && num.intValue() == 1) {
            if (spanConfig.singleSpan) {
                return spanConfig.spanCount;
            }
            try {
                // Span equals spanCount divided by how many width-one items fit across totalWidth.
                // For example, 12 / (1080 / 270) = 3, raised to minSpan if lower. A zero divisor,
                // including totalWidth below widthOne, throws ArithmeticException and yields
                // minSpan.
                return Math.max(spanConfig.minSpan, spanConfig.spanCount / (spanConfig.totalWidth / spanConfig.widthOne));
            } catch (Exception unused) {
                return spanConfig.minSpan;
            }
        }
        // Type 2 uses the same width-one formula unless spanAcross is set, in which case it takes
        // one span.
        if (num != null && num.intValue() == 2) {
            if (!spanConfig.spanAcross) {
                try {
                    return Math.max(spanConfig.minSpan, spanConfig.spanCount / (spanConfig.totalWidth / spanConfig.widthOne));
                } catch (Exception unused) {
                    return spanConfig.minSpan;
                }
            }
            return 1;
        }
        // Types 0 and 5 fill the whole row.
        if ((num != null && num.intValue() == 0) || (num != null && num.intValue() == 5)) {
            return spanConfig.spanCount;
        }
        if (num != null && num.intValue() == 4) {
            try {
                return Math.max(spanConfig.minSpan, spanConfig.spanCount / (spanConfig.totalWidth / spanConfig.widthFour));
            } catch (Exception unused) {
                return spanConfig.minSpan;
            }
        }
        // Type 3 uses widthThree and minSpanAlt only when spanAcross is false; otherwise it gets
        // one span, as unknown and null types do.
        if ((num != null && num.intValue() == 3) && !spanConfig.spanAcross) {
            try {
                return Math.max(spanConfig.minSpanAlt, spanConfig.spanCount / (spanConfig.totalWidth / spanConfig.widthThree));
            } catch (Exception unused) {
                return spanConfig.minSpanAlt;
            }
        }
        return 1;
    }
}
