/*
 * Renders a folder listing into an HtmlBuilder as one page-width block. A read failure or an empty
 * folder yields a single message, and otherwise each file becomes a linked row with its size. Each
 * link's target is built from the folder's uri, the file name and whether the name has a media
 * type.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.text.format.Formatter;

import java.io.File;
import java.util.List;
import java.util.function.Consumer;

/**
 * A folder's page body: its files and folders, each a link. Folders open their listing, media files
 * the media player, other files download.
 */
public final class FileListScreen implements Consumer<HtmlBuilder> {
    public final boolean failed;
    public final boolean canRead;
    public final boolean canWrite;
    public final boolean empty;
    public final Context context;
    public final String uri;
    public final List<File> files;

    public FileListScreen(boolean failed, boolean canRead, boolean canWrite, boolean empty, Context context,
            String uri, List<File> files) {
        this.failed = failed;
        this.canRead = canRead;
        this.canWrite = canWrite;
        this.empty = empty;
        this.context = context;
        this.uri = uri;
        this.files = files;
    }

    /** Each segment of a web path percent-encoded, the slashes kept. */
    public static String encodePath(String path) {
        return Uri.encode(path, "/");
    }

    @Override
    public void accept(HtmlBuilder html) {
        HtmlBuilder.element(html, "div", "max-w-page mx-auto px-2", null, null, null, body -> {
            // A failure or missing read access wins over emptiness. The early return leaves the
            // block holding only the message.
            if (failed || !canRead) {
                HtmlBuilder.element(body, "p", "text-center font-nunito text-muted", "folder-error", null, null,
                        message -> message.text("This folder can't be read."));
                return;
            }
            // Emptiness is checked only once the folder is known to be readable.
            if (empty) {
                HtmlBuilder.element(body, "p", "text-center font-nunito text-muted", "folder-empty", null, null,
                        message -> message.text("This folder is empty."));
                return;
            }
            HtmlBuilder.element(body, "ul", "p-0 mt-0 sm:grid sm:grid-cols-[repeat(auto-fill,minmax(180px,1fr))] sm:gap-3",
                    "file-list", "list-style:none;", null, list -> {
                        // Rows follow the order of the files list, with no sorting here.
                        for (File file : files) {
                            String name = file.getName();
                            // uri must already end in a slash, since the name is appended
                            // directly. A folder also gets a trailing slash, so uri /Music/ and
                            // folder Live give /Music/Live/.
                            String path = uri + name + (file.isDirectory() ? "/" : "");
                            // Folders and names whose media type comes back empty link to their
                            // plain path. Other files get WebRoutes.mediaPrefix put in front
                            // before the whole path is encoded.
                            String href = file.isDirectory() || WebRouteHandler.mediaType(name).length() == 0
                                    ? encodePath(path) : encodePath(WebRoutes.mediaPrefix + path);
                            // Folders show no size. Files show their length in the platform's
                            // short, locale-aware format.
                            String detail = file.isDirectory() ? "" : Formatter.formatShortFileSize(context, file.length());
                            HtmlBuilder.element(list, "li", null, null, null, HtmlBuilder.attrs("data-nav-item", ""), item ->
                                    HtmlBuilder.element(item, "a", "flex items-center px-4 py-2 min-h-[48px]", null, null,
                                            HtmlBuilder.attrs("href", href), link -> {
                                                HtmlBuilder.element(link, "div", "flex-1 min-w-0 font-nunito text-foreground truncate pb-1",
                                                        null, null, null, label -> label.text(name));
                                                HtmlBuilder.element(link, "div", "shrink-0 text-xs text-muted", null, null, null,
                                                        size -> size.text(detail));
                                            }));
                        }
                    });
        });
    }
}
