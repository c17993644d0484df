/*
 * A function object whose kind selects one fragment of HTML to write into the HtmlBuilder passed
 * to invoke. Kinds 0, 2, 5 and 6 open a wrapper div and hand its body to a new PageBuilder with
 * the same texts and another kind (0 to 1, 2 to 4, 5 to 3, 6 to 7). Kind 1 writes a list item
 * through ResponseParser. Kinds 3, 4 and 7 and the default write a title row followed by a
 * subtitle/detail row, differing only in CSS classes and in the kind numbers given to StyleTag and
 * DetailBlock. Every branch returns Unit.INSTANCE.
 */
package unnamed;

public final class PageBuilder implements ListContinuation {
    public final int kind;
    public final String title;
    public final String subtitle;
    public final String detail;

    @Override
    public final Object invoke(Object obj) {
        int i = this.kind;
        Unit unit = Unit.INSTANCE;
        String detail = this.detail;
        String subtitle = this.subtitle;
        String title = this.title;
        switch (i) {
            case 0:
                HtmlBuilder htmlBuilder = (HtmlBuilder) obj;
                htmlBuilder.getClass();
                // Example: kind 0 writes a "max-w-page mx-auto" div whose body is a kind 1
                // builder, so the item ends up inside that centered div.
                HtmlBuilder.element(htmlBuilder, "div", "max-w-page mx-auto", null, null, null, new PageBuilder(title, subtitle, detail, 1), 28);
                return unit;
            case 1:
                HtmlBuilder htmlBuilder2 = (HtmlBuilder) obj;
                htmlBuilder2.getClass();
                // Passes an empty string as the third argument and turns a null detail into an
                // empty string, so writeItem never receives null for it.
                ResponseParser.writeItem(htmlBuilder2, title, subtitle, "", detail == null ? "" : detail);
                return unit;
            case 2:
                HtmlBuilder htmlBuilder3 = (HtmlBuilder) obj;
                htmlBuilder3.getClass();
                HtmlBuilder.element(htmlBuilder3, "div", "flex flex-col min-w-0", null, null, null, new PageBuilder(title, subtitle, detail, 4), 28);
                return unit;
            case 3:
                HtmlBuilder htmlBuilder4 = (HtmlBuilder) obj;
                htmlBuilder4.getClass();
                // Emits the title row first and then the subtitle/detail row, in that order.
                HtmlBuilder.element(htmlBuilder4, "div", "font-nunito text-foreground truncate pb-1", null, null, null, new StyleTag(title, 7), 28);
                HtmlBuilder.element(htmlBuilder4, "div", "text-xs text-muted truncate", null, null, null, new DetailBlock(subtitle, detail, 2), 28);
                return unit;
            case 4:
                HtmlBuilder htmlBuilder5 = (HtmlBuilder) obj;
                htmlBuilder5.getClass();
                HtmlBuilder.element(htmlBuilder5, "div", "font-nunito text-foreground truncate pb-1", null, null, null, new StyleTag(title, 8), 28);
                HtmlBuilder.element(htmlBuilder5, "div", "text-xs text-muted truncate", null, null, null, new DetailBlock(subtitle, detail, 3), 28);
                return unit;
            case 5:
                HtmlBuilder htmlBuilder6 = (HtmlBuilder) obj;
                htmlBuilder6.getClass();
                HtmlBuilder.element(htmlBuilder6, "div", "flex flex-col min-w-0", null, null, null, new PageBuilder(title, subtitle, detail, 3), 28);
                return unit;
            case 6:
                HtmlBuilder htmlBuilder7 = (HtmlBuilder) obj;
                htmlBuilder7.getClass();
                HtmlBuilder.element(htmlBuilder7, "div", "flex flex-col min-w-0", null, null, null, new PageBuilder(title, subtitle, detail, 7), 28);
                return unit;
            case 7:
                HtmlBuilder htmlBuilder8 = (HtmlBuilder) obj;
                htmlBuilder8.getClass();
                HtmlBuilder.element(htmlBuilder8, "div", "font-nunito text-foreground truncate pb-1", null, null, null, new StyleTag(title, 11), 28);
                HtmlBuilder.element(htmlBuilder8, "div", "flex text-sm text-muted", null, null, null, new DetailBlock(subtitle, detail, 4), 28);
                return unit;
            // Covers kind 8 and every other value not listed, negatives included, with semibold
            // title and text-sm subtitle classes.
            default:
                HtmlBuilder htmlBuilder9 = (HtmlBuilder) obj;
                htmlBuilder9.getClass();
                HtmlBuilder.element(htmlBuilder9, "div", "font-nunito font-semibold text-foreground truncate", null, null, null, new StyleTag(title, 23), 28);
                HtmlBuilder.element(htmlBuilder9, "div", "text-sm text-muted truncate", null, null, null, new DetailBlock(subtitle, detail, 6), 28);
                return unit;
        }
    }

    /**
     * Fields are stored as given. kind is not range-checked, so any value outside 0 to 7 falls to
     * the default branch of invoke.
     */
    public PageBuilder(String title, String subtitle, String detail, int kind) {
        this.kind = kind;
        this.title = title;
        this.subtitle = subtitle;
        this.detail = detail;
    }
}
