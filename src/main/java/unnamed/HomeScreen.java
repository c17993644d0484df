/*
 * Writes the home page's list of storage roots into an HtmlBuilder: one list item per root, in the
 * list's order, each linking to the root's folder under WebRoutes.filesPrefix and showing its
 * title and usable space. An empty roots list gives an empty ul.
 */
package unnamed;

import android.content.Context;
import android.text.format.Formatter;

import unnamed.RootInfo;

import java.io.File;
import java.util.List;
import java.util.function.Consumer;

/** The home page body: a tile for each root, opening its folder, with its free space. */
public final class HomeScreen implements Consumer<HtmlBuilder> {
    public final Context context;
    public final List<RootInfo> roots;

    public HomeScreen(Context context, List<RootInfo> roots) {
        this.context = context;
        this.roots = roots;
    }

    @Override
    public void accept(HtmlBuilder html) {
        HtmlBuilder.element(html, "ul", "max-w-page mx-auto p-0 grid grid-cols-[repeat(auto-fill,minmax(160px,1fr))] gap-3",
                "root-list", "list-style:none;", null, list -> {
                    for (RootInfo root : roots) {
                        // A root with rootId "sd" links to filesPrefix followed by "sd/", and the
                        // whole path goes through FileListScreen.encodePath before it becomes the
                        // href.
                        String href = WebRoutes.filesPrefix + root.rootId + "/";
                        // A root without a path shows an empty summary; otherwise the space usable
                        // on the path's file system is formatted for the context's locale.
                        String free = root.path == null ? ""
                                : Formatter.formatShortFileSize(context, new File(root.path).getUsableSpace());
                        // The empty value makes writeAttributes write data-nav-item as a bare
                        // attribute.
                        HtmlBuilder.element(list, "li", "rounded-card p-1 hover:bg-surface", null, null,
                                HtmlBuilder.attrs("data-nav-item", ""), item ->
                                        HtmlBuilder.element(item, "a", "flex flex-col items-center", null, null,
                                                HtmlBuilder.attrs("href", FileListScreen.encodePath(href)), link -> {
                                                    HtmlBuilder.element(link, "h3", "font-nunito font-bold text-sm text-foreground m-0 mt-2",
                                                            null, null, null, title -> title.text(root.title));
                                                    HtmlBuilder.element(link, "span", "font-nunito text-xs text-muted", null, null, null,
                                                            summary -> summary.text(free));
                                                }));
                    }
                });
    }
}
