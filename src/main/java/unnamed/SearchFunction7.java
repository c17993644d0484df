/*
 * Builds the header markup through nested HtmlBuilder callbacks. One centred row holds a link for
 * each primary item, then a menu nav of links, written only when secondary items exist. The items
 * arrive as raw lists and are cast one by one, so an item of another type fails with a
 * ClassCastException while the page is written.
 */
package unnamed;

import java.util.List;
import java.util.function.Consumer;

/** Writes the page header: its primary items as links on the start side, the secondary ones as a menu. */
public final class SearchFunction7 implements Consumer<HtmlBuilder> {
    public final HeaderModel header;
    public final List primaryItems;
    public final List secondaryItems;
    public final int kind;

    public SearchFunction7(HeaderModel header, List primaryItems, List secondaryItems, int kind) {
        this.header = header;
        this.primaryItems = primaryItems;
        this.secondaryItems = secondaryItems;
        this.kind = kind;
    }

    @Override
    public void accept(HtmlBuilder html) {
        // The children are written inside this div because they come from the lambda passed to
        // element.
        HtmlBuilder.element(html, "div", "max-w-page mx-auto flex items-center px-4 py-2", null, null, null, row -> {
            for (Object item : primaryItems) {
                HeaderPrimaryItem primary = (HeaderPrimaryItem) item;
                HtmlBuilder.element(row, "a", "flex-1 font-nunito font-bold text-title-color truncate", null, null,
                        HtmlBuilder.attrs("href", primary.href), link -> link.text(primary.label));
            }
            // An empty secondary list writes no nav at all, not an empty menu.
            if (!secondaryItems.isEmpty()) {
                HtmlBuilder.element(row, "nav", "flex gap-3", null, null, HtmlBuilder.attrs("role", "menu"), menu -> {
                    for (Object item : secondaryItems) {
                        HeaderSecondaryItem secondary = (HeaderSecondaryItem) item;
                        HtmlBuilder.element(menu, "a", "font-nunito text-foreground", null, null,
                                HtmlBuilder.attrs("href", secondary.href, "data-nav-item", ""), link -> link.text(secondary.label));
                    }
                });
            }
        });
    }
}
