/*
 * Writes HTML for a web file listing into an HtmlBuilder, and kind selects the nesting level. Kind
 * 0 emits the outer ul with a responsive grid and passes a kind 1 renderer as its content. Kind 1
 * loops over FileInfo items and appends one li per entry, handing the row markup to
 * RowItemRenderer for folders or FileItemRenderer for files. Paths are escaped for spaces and plus
 * signs before they become links, delete links get a _method=DELETE parameter, and media files go
 * under the server's media path prefix.
 */
package unnamed;

import android.content.Context;
import android.graphics.Point;

import dev.seltadex.apps.anexplorer.DocumentsApplication;
import dev.seltadex.apps.anexplorer.R;
import dev.seltadex.apps.anexplorer.model.FileInfo;
import dev.seltadex.apps.anexplorer.provider.ProviderUtils;
import dev.seltadex.apps.anexplorer.setting.SettingsActivity;

import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Renders a File and Folders list
 */
public final class FileListRenderer implements ListContinuation {
    public final int kind;
    public final Context context;
    /**
     * Kind 1 casts each element to FileInfo.
     */
    public final List items;

    public FileListRenderer(int kind, Context context, List items) {
        this.kind = kind;
        this.items = items;
        this.context = context;
    }

    @Override
    public final Object invoke(Object t) {
        switch (kind) {
            case 0:
                List items = (List) this.items;
                Context context = (Context) this.context;
                HtmlBuilder builder = (HtmlBuilder) t;
                // The nested kind 1 renderer is the element's content callback, so the li entries
                // end up inside this ul.
                HtmlBuilder.appendElement(builder, "ul", "p-0 mt-0 sm:grid sm:grid-cols-[repeat(auto-fill,minmax(180px,1fr))] sm:gap-3", null, "list-style:none;", null, new FileListRenderer(1, context, items), 20);
                return UnitValue.INSTANCE;

            default:
                List items1 = (List) this.items;
                Context context1 = (Context) this.context;
                HtmlBuilder builder1 = (HtmlBuilder) t;
                for (FileInfo file : (List<FileInfo>) items1) {
                    long lastModified = file.lastModified;
                    String modifiedText;
                    // A zero timestamp counts as unknown and shows an empty date.
                    if (lastModified != 0L) {
                        modifiedText = ActivityStates.formatDateTime(context1, lastModified, false);
                    } else {
                        modifiedText = "";
                    }
                    if (file.isDirectory()) {
                        String path = file.path;
                        String encodedPath;
                        // Only spaces and plus signs are escaped, for example "My Docs/a+b"
                        // becomes "My%20Docs/a%2Bb"; a null or empty path gives an empty link.
                        if (path != null && path.length() != 0) {
                            encodedPath = StringMatching.replace(StringMatching.replace(path, " ", "%20"), "+", "%2B");
                        } else {
                            encodedPath = "";
                        }
                        String deleteUrl = ResourceHelper.appendQueryParam(encodedPath, "_method", "DELETE");
                        String logoUrl = ResourceHelper.appendQueryParam("/anexplorerfolder.png", "type", "thumbnailslogo");
                        AppCompanion appCompanion = DocumentsApplication.companion;
                        // The special-folder check runs only when ThemeColors2.isEnabled is set.
                        boolean specialFolder = ThemeColors2.isEnabled && ProviderUtils.isSpecialFolder(file.displayName);
                        // Builds the count label from the folder_count plural and the empty_folder
                        // string.
                        String countText = StringResources.formatCount(context1, R.plurals.folder_count, R.string.empty_folder, file.count);
                        String displayName = file.displayName;
                        CompositeAdapter configCompanion = WebUIConfig.companion;
                        WebUIConfig webUIConfig = CompositeAdapter.getWebUIConfig();
                        Map singletonMap2 = Collections.singletonMap("data-nav-item", "");
                        HtmlBuilder.appendElement(builder1, "li", null, null, null, singletonMap2, new RowItemRenderer(encodedPath, displayName, specialFolder, logoUrl, countText, modifiedText, webUIConfig, deleteUrl, 0), 14);
                        // Folders stop here and skip the file branch below.
                        continue;
                    }
                    String path = file.path;
                    String encodedPath;
                    if (path != null && path.length() != 0) {
                        encodedPath = StringMatching.replace(StringMatching.replace(path, " ", "%20"), "+", "%2B");
                    } else {
                        encodedPath = "";
                    }
                    String mimeType = file.mimeType;
                    String filePath = file.path;
                    String openUrl;
                    // Only image, video and audio files go through the media prefix; every other
                    // file links straight to its encoded path.
                    if (!MediaHelper.isImageMime(mimeType, filePath) && !MediaHelper.isVideoMime(mimeType, filePath) && !MediaHelper.isAudioMime(mimeType, filePath)) {
                        openUrl = encodedPath;
                    } else {
                        openUrl = StringFormat.join(WebServerConfig.mediaPathPrefix, encodedPath);
                    }
                    String deleteUrl = ResourceHelper.appendQueryParam(encodedPath, "_method", "DELETE");
                    Point thumbnailSize = WebServerConfig.thumbnailSize;
                    String iconUrl = EncodedTextDecoder.buildLogoUrl(FileIcons.resolve(context1, file), encodedPath);
                    String fileMimeType = file.mimeType;
                    boolean hasThumbnail = ErrorLogger.mimeMatches(fileMimeType, ErrorLogger.thumbnailMimeTypes);
                    String linkTarget = null;
                    // A thumbnail URL is set only when the MIME type is in the thumbnail list and
                    // the display-thumbnail setting is on; otherwise it is null and the item has
                    // only the icon URL.
                    String thumbnailUrl = hasThumbnail && SettingsActivity.Companion.getDisplayFileThumbnail(context1)
                            ? ResourceHelper.appendQueryParam(encodedPath, "type", "thumbnailsmedia") : null;
                    String sizeText = ResultUtils.formatFileSize(context1, file.size);
                    String displayName2 = file.displayName;
                    CompositeAdapter configCompanion = WebUIConfig.companion;
                    WebUIConfig webUIConfig2 = CompositeAdapter.getWebUIConfig();
                    // Media routes and known extensions open in the same tab, everything else in a new one
                    boolean opensInline;
                    if (StringMatching.startsWith(openUrl, WebServerConfig.mediaPathPrefix, false)) {
                        opensInline = true;
                    } else {
                        // Drops any query string and lowercases before taking the extension, for
                        // example "/Docs/Report.PDF?x=1" gives "pdf".
                        String lowerCase = StringUtils2.substringBefore(openUrl, "?").toLowerCase(Locale.ROOT);
                        String extension = StringUtils2.substringAfterLast('.', lowerCase, "");
                        opensInline = WebUIConfig.inlineExtensions.contains(extension);
                    }
                    if (!opensInline) {
                        // Target _blank makes the browser open the link in a new tab.
                        linkTarget = "_blank";
                    }
                    Map singletonMap = Collections.singletonMap("data-nav-item", "");
                    HtmlBuilder.appendElement(builder1, "li", null, null, null, singletonMap,
                            new FileItemRenderer(openUrl, displayName2, thumbnailUrl, iconUrl, linkTarget, modifiedText, sizeText, webUIConfig2, encodedPath, deleteUrl, 0), 14);
                }
                return UnitValue.INSTANCE;
        }
    }
}
