package unnamed;

import java.util.List;

/** What one web transfer page holds around its contents: title, header, toolbar, modals, head markup. */
public final class PageModel {
    public final String title;
    public final HeaderModel header;
    public final ToolbarModel toolbar;
    public final List<ModalType> modals;
    public final List<String> headExtras;

    /**
     * The lists are stored as given, so later changes by the caller show in the page.
     */
    public PageModel(String title, HeaderModel header, ToolbarModel toolbar, List<ModalType> modals, List<String> headExtras) {
        this.title = title;
        this.header = header;
        this.toolbar = toolbar;
        this.modals = modals;
        this.headExtras = headExtras;
    }
}
