package unnamed;

import java.util.List;

/** The page header: primary items (the page's own links) and secondary items (its menu). */
public final class HeaderModel {
    /**
     * Primary and secondary items share this one list.
     */
    public final List<Object> items;

    public HeaderModel(List<Object> items) {
        this.items = items;
    }
}
