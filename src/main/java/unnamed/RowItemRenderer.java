/*
 * Renders one row item into an HTML builder in two stages chosen by index. Index 0 emits the outer
 * row div and hands its body to a copy of itself with index 1; any other index emits the row's
 * contents, a fixed-size icon box and a flexible area beside it. The copy carries every field, so
 * the second stage sees the same data, and both stages return UnitValue.INSTANCE.
 */
package unnamed;

public final class RowItemRenderer implements ListContinuation {
    public final int index;
    public final String name;
    public final String description;
    public final boolean enabled;
    public final String label;
    public final String hint;
    public final String tooltip;
    public final WebUIConfig action;
    public final String icon;

    public RowItemRenderer(String name, String description, boolean enabled, String label, String hint, String tooltip, WebUIConfig action, String icon, int index) {
        this.index = index;
        this.name = name;
        this.description = description;
        this.enabled = enabled;
        this.label = label;
        this.hint = hint;
        this.tooltip = tooltip;
        this.action = action;
        this.icon = icon;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.index) {
            case 0: {
                HtmlBuilder htmlBuilder = (HtmlBuilder) obj;
                htmlBuilder.getClass();
                HtmlBuilder.element(htmlBuilder, "div", "flex items-center px-4 py-2 min-h-[48px] rounded-card hover:bg-surface transition-colors sm:flex-col sm:p-3 sm:border sm:border-surface sm:shadow-sm", null, null, null, new RowItemRenderer(this.name, this.description, this.enabled, this.label, this.hint, this.tooltip, this.action, this.icon, 1), 28);
                break;
            }
            default: {
                HtmlBuilder htmlBuilder = (HtmlBuilder) obj;
                htmlBuilder.getClass();
                // The icon box gets name, description, label and enabled, while the second div
                // gets name, description, hint, tooltip, action and icon, so label and enabled
                // reach only the first.
                HtmlBuilder.element(htmlBuilder, "div", "shrink-0 relative w-[50px] h-[50px] mr-3 sm:mr-0 sm:mb-3 sm:self-center", null, null, null, new TabBarItem(this.name, this.description, this.label, this.enabled), 28);
                HtmlBuilder.element(htmlBuilder, "div", "flex items-center flex-1 min-w-0 sm:w-full", null, null, null, new ActionPlace(this.name, this.description, this.hint, this.tooltip, this.action, this.icon), 28);
                break;
            }
        }
        return UnitValue.INSTANCE;
    }
}
