/*
 * Serves the web interface's HTTP routes through NanoHTTPD in one of three modes fixed at
 * construction: a folder browser, a media player page, or the home page with its web-app assets
 * (manifest, service worker, stylesheet, generated icons). A caller asks accepts whether a URI
 * belongs to this instance's mode, then calls serve, which dispatches on the same mode to
 * serveBrowse, serveMediaPlayer or serveApp. Paths are resolved to files and roots through the
 * shared WebFileIndex singleton. Titles, labels and colours come from the WebUIConfig singleton.
 * Most HTML pages are assembled by page, which hands a PageModel and a screen to HtmlBuilder
 * together with the device locale's language and the configured text direction.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import dev.seltadex.apps.anexplorer.R;
import unnamed.RootInfo;

import fi.iki.elonen.NanoHTTPD;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only final fields, so answering a request changes no state of the instance; the state it
 * reads lives in WebFileIndex and WebUIConfig.
 */
public final class WebRouteHandler extends WebRequestHandler {

    // 0 = file browser, 1 = media player, anything else = home page and web app assets
    public final int mode;
    /**
     * Renders two pages directly as HTML: the page for a restricted root and the WebRoutes.appPage
     * route. It also supplies the Context that the home and folder screens are built with.
     */
    public final PageRenderer renderer;

    /**
     * mode is stored as given, and any value other than 0 or 1 sends both accepts and serve to
     * their default branch.
     */
    public WebRouteHandler(Context context, int mode) {
        super(context);
        this.mode = mode;
        renderer = new PageRenderer(context);
    }

    /**
     * Builds one entry of the manifest's icons array. The type is always image/png because the
     * icon route in serveApp only produces PNG bitmaps; for example ("/icon-192x192.png",
     * "192x192", "any") gives those three values plus type image/png.
     */
    public static JSONObject manifestIcon(String src, String sizes, String purpose)
            throws JSONException {
        JSONObject o = new JSONObject();
        o.put("src", src);
        o.put("sizes", sizes);
        o.put("type", "image/png");
        o.put("purpose", purpose);
        return o;
    }

    /**
     * Must agree with serve: each mode accepts only URIs its serve branch can answer. Mode 0 needs
     * a readable file or folder from WebFileIndex. Mode 1 needs the media prefix followed by a
     * slash, so the bare prefix is rejected. Otherwise only the fixed app paths and icon PNG names
     * match.
     */
    @Override
    public final boolean accepts(String uri, Map params) {
        switch (mode) {
            case 0: {
                File file = WebFileIndex.getInstance().getFile(uri);
                return file != null && file.canRead();
            }
            case 1:
                // Only the prefix is checked here; whether the rest names a real file is decided
                // by serveMediaPlayer, which returns the not-found response when it does not.
                return uri.startsWith(WebRoutes.mediaPrefix + "/");
            default:
                // An icon path matches by its start and end alone, so any /icon-….png name is
                // accepted and then sized by serveApp's substring checks.
                if(uri.equals("/")
                        || uri.equals("/roots")
                        || uri.equals("/manifest.json")
                        || uri.equals("/sw.js")
                        || uri.equals("/styles.css")
                        || uri.equals(WebRoutes.appPage)
                        || (uri.startsWith("/icon-") && uri.endsWith(".png"))){
                    return true;
                }
                return false;
        }
    }

    /**
     * uri and params pass through unchanged, and the session itself is not read.
     */
    @Override
    public final NanoHTTPD.Response serve(NanoHTTPD.IHTTPSession session, String uri, Map params) throws JSONException {
        switch (mode) {
            case 0:
                return serveBrowse(uri, params);
            case 1:
                return serveMediaPlayer(uri);
            default:
                return serveApp(uri, params);
        }
    }

    /**
     * Wraps the model and the content writer in a PageRenderer3 and renders the whole document
     * with the device locale's language code and the direction from WebUIConfig.
     */
    private static String page(PageModel model, java.util.function.Consumer<HtmlBuilder> contents) {
        return HtmlBuilder.render(Locale.getDefault().getLanguage(), WebUIConfig.getWebUIConfig().direction,
                new PageRenderer3(model, contents, 0));
    }

    /**
     * Picks the response by exact URI and tests the fixed asset paths first. Of the URIs accepts
     * lets through, only / and /roots reach the last branch, which returns the roots as JSON when
     * the accept value asks for it and the home page otherwise.
     */
    private NanoHTTPD.Response serveApp(String uri, Map params) throws JSONException {
        NanoHTTPD.Response response;
        if (uri.equals("/manifest.json")) {
            String manifest;
            // Any exception while building the manifest is caught here, so the client still
            // receives a valid empty object {} rather than an error.
            try {
                JSONObject object = new JSONObject();
                object.put("name", WebUIConfig.getWebUIConfig().appName);
                object.put("short_name", WebUIConfig.getWebUIConfig().appName);
                object.put("start_url", "/");
                object.put("display", "standalone");
                object.put("orientation", "any");
                object.put("theme_color", WebUIConfig.getWebUIConfig().themeColor);
                object.put("background_color", WebUIConfig.getWebUIConfig().darkTheme ? "#121212" : "#ffffff");
                JSONArray displayOverride = new JSONArray();
                displayOverride.put("standalone");
                displayOverride.put("fullscreen");
                object.put("display_override", displayOverride);
                // The four icon URLs are those answered by the icon branch below. Their names must
                // keep containing 512 and maskable, because that branch reads the size and mask
                // style from the URI text.
                JSONArray icons = new JSONArray();
                icons.put(manifestIcon("/icon-192x192.png", "192x192", "any"));
                icons.put(manifestIcon("/icon-512x512.png", "512x512", "any"));
                icons.put(manifestIcon("/icon-maskable-192x192.png", "192x192", "maskable"));
                icons.put(manifestIcon("/icon-maskable-512x512.png", "512x512", "maskable"));
                object.put("icons", icons);
                manifest = object.toString();
            } catch (Exception e) {
                manifest = "{}";
            }
            response = BaseService.newResponse(2, "application/json", manifest);
        } else if (uri.equals("/sw.js")) {
            // The service worker forwards every fetch straight to the network and caches nothing.
            response = BaseService.newResponse(2, "application/javascript",
                    "self.addEventListener('fetch', function(event) { event.respondWith(fetch(event.request)); });");
        } else if (uri.equals("/styles.css")) {
            // Reads the bundled stylesheet from the app's assets in 8192-character chunks; read
            // returns -1 at end of stream, which ends the loop.
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                    context.getAssets().open("web/styles.css"), StandardCharsets.UTF_8), 8192)) {
                StringBuilder css = new StringBuilder();
                char[] buffer = new char[8192];
                int read;
                while ((read = reader.read(buffer)) > 0) {
                    css.append(buffer, 0, read);
                }
                response = BaseService.newResponse(2, "text/css", css.toString());
                response.addHeader("Cache-Control", "public, max-age=86400");
                // Returns early so the fallback assignment after the try block does not overwrite
                // the loaded stylesheet.
                return response;
            } catch (IOException e) {
                // falls back to the placeholder stylesheet below
            }
            // Reached only when opening or reading the asset throws IOException. The placeholder
            // is still served as CSS with the same status code as the success path.
            response = BaseService.newResponse(2, "text/css", "/* styles.css not found */");
        } else if (uri.startsWith("/icon-") && uri.endsWith(".png")) {
            try {
                int size;
                // The size comes from a substring test: /icon-512x512.png and
                // /icon-maskable-512x512.png give 512, and every other accepted icon name gives
                // 192.
                if (uri.contains("512")) {
                    size = 512;
                } else {
                    size = 192;
                }
                boolean maskable = uri.contains("maskable");
                // Draws this app's own launcher icon into a fresh ARGB_8888 square bitmap of the
                // chosen size.
                Drawable appIcon = context.getPackageManager().getApplicationIcon(context.getApplicationInfo());
                Bitmap icon = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(icon);
                if (maskable) {
                    // Icon centred on the brand colour, shrunk to stay inside the maskable safe zone
                    int innerSize = (int) (size * 0.54F);
                    // Worked for 512: innerSize is (int)(512 × 0.54) = 276 and the offset is (512
                    // − 276) / 2 = 118, so the icon spans 118 to 394 on both axes. For 192 the
                    // values are 103 and 44.
                    int offset = (size - innerSize) / 2;
                    // parseColor throws IllegalArgumentException for a colour string it cannot
                    // parse, and the catch below turns that into the not-found response.
                    canvas.drawColor(android.graphics.Color.parseColor(WebUIConfig.getWebUIConfig().primaryColor));
                    appIcon.setBounds(offset, offset, offset + innerSize, offset + innerSize);
                } else {
                    appIcon.setBounds(0, 0, size, size);
                }
                appIcon.draw(canvas);
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                // PNG is lossless, so the quality value 100 has no effect. toByteArray copies the
                // bytes out before recycle frees the bitmap's pixels.
                icon.compress(Bitmap.CompressFormat.PNG, 100, out);
                byte[] bytes = out.toByteArray();
                icon.recycle();
                // A fixed-length response over the byte array lets NanoHTTPD send the exact length
                // of the encoded image.
                response = NanoHTTPD.newFixedLengthResponse(BaseService.status(2), "image/png",
                        new ByteArrayInputStream(bytes), bytes.length);
                response.addHeader("Cache-Control", "public, max-age=6400");
            } catch (Exception e) {
                response = BaseService.newResponse(16, "text/plain", "Error 404, file not found.");
            }
        } else if (uri.equals(WebRoutes.appPage)) {
            response = BaseService.newResponse(2, "text/html", renderer.render(uri));
        } else {
            // The accept entry of params decides the format, so the same address serves JSON to a
            // script and the HTML home page to a plain browser request.
            String accept = (String) params.get("accept");
            if ((accept != null && accept.contains("application/json"))) {
                // Copies the roots into a new list first, so the JSON is built from a snapshot
                // rather than from the index's own collection.
                ArrayList list = new ArrayList<>(WebFileIndex.getInstance().roots);
                response = BaseService.newResponse(2, "application/json",
                        WebFileIndex.getInstance().rootsToJson(list));
            } else {
                response = serveHome(renderer);
            }
        }
        return response;
    }

    /** The parent folder's web path, or "" for a root's own folder. */
    public static String getParentPath(String uri) {
        // Because the trailing slash is removed first, a folder and a file path in the same folder
        // get the same parent: /x/y/ and /x/y both give /x/.
        String path = uri.endsWith("/") ? uri.substring(0, uri.length() - 1) : uri;
        int slash = path.lastIndexOf('/');
        // With no slash at all the parent is the empty string.
        String parent = slash < 0 ? "" : path.substring(0, slash + 1);
        // "/root/" itself is no folder: a root's own folder has no parent.
        return parent.length() <= WebRoutes.filesPrefix.length() ? "" : parent;
    }

    /** Folders first, then by name ignoring case. */
    public static List<File> sortedFiles(File folder) {
        // listFiles returns null when the folder is not a directory or cannot be listed. That case
        // yields an empty list, which still sorts and is returned normally.
        File[] children = folder.listFiles();
        List<File> files = children == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(children));
        // The key !isDirectory is false for folders, and false sorts before true, so folders come
        // first. Names are then compared in lower case with Locale.ROOT, so B.txt, a/, c.txt and
        // A2/ sort as a/, A2/, B.txt, c.txt whatever the device locale.
        Collections.sort(files, Comparator.comparing((File f) -> !f.isDirectory())
                .thenComparing(f -> f.getName().toLowerCase(Locale.ROOT)));
        return files;
    }

    /**
     * Answers in one of four ways: not found when WebFileIndex has no file for the URI; JSON when
     * accept asks for it; a redirect to the slash-terminated address when a non-JSON request omits
     * the trailing slash; otherwise the folder listing or the restricted-root page.
     */
    private NanoHTTPD.Response serveBrowse(String uri, Map params) throws JSONException {
        String title = "";
        boolean canUpload = false;
        // request-type=details asks for the item's own JSON even when it is a folder. Without it,
        // a folder's JSON is the list of its children.
        String requestType = (String) params.get("request-type");
        File file = WebFileIndex.getInstance().getFile(uri);
        NanoHTTPD.Response response;
        if (file == null) {
            response = BaseService.newResponse(16, "text/plain", "Error 404, file not found.");
        } else {
            String accept = (String) params.get("accept");
            // JSON requests are answered before the trailing-slash check, so a script may use
            // either form of a folder address.
            if (accept != null && accept.contains("application/json")) {
                response = "details".equals(requestType) || !file.isDirectory()
                        ? BaseService.newResponse(2, "application/json", WebFileIndex.getInstance().getDocumentJson(uri))
                        : BaseService.newResponse(2, "application/json", WebFileIndex.getInstance().listToJsonForPath(uri));
            } else if (!uri.endsWith("/")) {
                String location = uri.concat("/");
                // The visible link text and the href are HTML-escaped, while the Location header
                // carries the raw path.
                String escapedLocation = TextUtils.htmlEncode(location);
                response = BaseService.newResponse(2, "text/html",
                        "<html><body>Redirected: <a href=\"" + escapedLocation + "\">"
                                + escapedLocation + "</a></body></html>");
                // The body is built with one status and then switched to BaseService.status(8)
                // with a Location header. Clients that follow the header go to the new address;
                // others still see the link.
                response.setStatus(BaseService.status(8));
                response.addHeader("Location", location);
            } else {
                // The restricted-root page replaces the listing when AdsVisibility.isProUnlocked
                // is false and RootInfo.isRestrictedRoot accepts the root. getRoot's result is
                // passed to that check as it is, including null.
                RootInfo root = WebFileIndex.getInstance().getRoot(uri);
                if (!AdsVisibility.isProUnlocked() && RootInfo.isRestrictedRoot(root)) {
                    response = BaseService.newResponse(2, "text/html", renderer.render(uri));
                } else {
                    String parentPath = getParentPath(uri);
                    List<File> sortedFiles = sortedFiles(file);
                    boolean canRead = false;
                    boolean canWrite;
                    boolean failed;
                    // Reading the name and permissions is guarded. If any of them throws, failed
                    // is set, canWrite becomes false and canRead stays false; these flags go to
                    // FileListScreen, and the title stays empty unless the root's title replaces
                    // it below.
                    try {
                        title = file.getName();
                        canRead = file.canRead();
                        canWrite = file.canWrite();
                        failed = false;
                    } catch (Exception e) {
                        canWrite = false;
                        failed = true;
                    }
                    // At a root's own folder, where the parent path is empty, the root's title is
                    // shown instead of the folder's file name.
                    if (TextUtils.isEmpty(parentPath) && root != null) {
                        title = root.title;
                    }
                    boolean empty = sortedFiles.isEmpty();
                    // Upload is offered only for a writable folder whose checks did not fail. The
                    // same flag adds both the upload header link and the upload modal it opens, so
                    // the two must stay in step.
                    if (canWrite && !failed) {
                        canUpload = true;
                    }
                    WebUIConfig webConfig = WebUIConfig.getWebUIConfig();
                    List<Object> headerItems = new ArrayList<>();
                    // Header items are added in display order: the browse title linking home, the
                    // optional upload link, then the about link labelled with the app name.
                    headerItems.add(new HeaderPrimaryItem(webConfig.browseTitle, "/"));
                    if (canUpload) {
                        headerItems.add(new HeaderSecondaryItem(webConfig.uploadLabel, "#open-upload"));
                    }
                    headerItems.add(new HeaderSecondaryItem(webConfig.appName, "#open-about"));
                    List<ModalType> modals = new ArrayList<>();
                    if (canUpload) {
                        modals.add(ModalType.UPLOAD);
                    }
                    modals.add(ModalType.ABOUT);
                    // The toolbar's back target is the parent folder, or the home page / at a
                    // root's own folder.
                    SimpleToolbar header = new SimpleToolbar(title, uri, TextUtils.isEmpty(parentPath) ? "/" : parentPath, null);
                    // The listing page passes an empty script list, unlike the player page, which
                    // adds SCRIPT.
                    response = BaseService.newResponse(2, "text/html",
                            page(new PageModel(title, new HeaderModel(headerItems), header, modals, Collections.emptyList()),
                                    new FileListScreen(failed, canRead, canWrite, empty, renderer.context, uri, sortedFiles)));
                }
            }
        }
        return response;
    }

    /**
     * Builds the home page from a copy of the current roots. It has no toolbar and only the about
     * modal; both header entries show the app name, and the second one opens that modal.
     */
    private static NanoHTTPD.Response serveHome(PageRenderer renderer) {
        ArrayList<RootInfo> roots = new ArrayList<>(WebFileIndex.getInstance().roots);
        WebUIConfig webConfig = WebUIConfig.getWebUIConfig();
        String homeTitle = renderer.context.getString(R.string.root_home);
        List<Object> headerItems = new ArrayList<>();
        headerItems.add(new HeaderPrimaryItem(webConfig.appName, "/"));
        headerItems.add(new HeaderSecondaryItem(webConfig.appName, "#open-about"));
        String html = page(
                new PageModel(homeTitle, new HeaderModel(headerItems), null,
                        Collections.singletonList(ModalType.ABOUT), Collections.emptyList()),
                new HomeScreen(renderer.context, roots));
        return BaseService.newResponse(2, "text/html", html);
    }

    /** Image, video, audio or "" by the file's MIME type, which is looked up by its name. */
    public static String mediaType(String name) {
        // The result is compared with equals in serveMediaPlayer, so two files count as the same
        // kind only when their MIME types start with the same one of the three prefixes. Any other
        // type gives "".
        String mimeType = NanoHTTPD.getMimeTypeForFile(name);
        if (mimeType.startsWith("image/")) {
            return "image/";
        } else if (mimeType.startsWith("video/")) {
            return "video/";
        } else if (mimeType.startsWith("audio/")) {
            return "audio/";
        }
        return "";
    }

    /**
     * Strips the media prefix to get the file's web path and builds a player page whose playlist
     * is drawn from the file's folder. A missing path or a folder gets the plain-text not-found
     * response.
     */
    private NanoHTTPD.Response serveMediaPlayer(String uri) {
        // accepts guarantees that the URI starts with the prefix plus /, so path keeps its leading
        // slash.
        String path = uri.substring(WebRoutes.mediaPrefix.length());
        File file = WebFileIndex.getInstance().getFile(path);
        if (file != null && file.isFile()) {
            String parentPath = getParentPath(path);
            File parent = file.getParentFile();
            String type = mediaType(file.getName());
            // The player plays the file's folder: every file of the same kind, in listing order.
            ArrayList<File> mediaItems = new ArrayList<>();
            // A file of unknown kind (empty type) gets no folder scan, so its playlist is just
            // that file.
            if (type.length() > 0 && parent != null) {
                for (File sibling : sortedFiles(parent)) {
                    if (sibling.isFile() && mediaType(sibling.getName()).equals(type)) {
                        mediaItems.add(sibling);
                    }
                }
            }
            // The list can also come out empty after a scan, for example when the folder cannot be
            // listed; the requested file is then played alone.
            if (mediaItems.isEmpty()) {
                mediaItems.add(file);
            }
            // If the requested file is not found in the list, -1 is replaced by 0 and the page
            // starts at the first item.
            int startIndex = mediaItems.indexOf(file);
            if (startIndex < 0) {
                startIndex = 0;
            }
            // folderPath is the web path up to and including its last slash, so /x/y/song.mp3
            // gives /x/y/. The item's URL is that folder plus its name, path-encoded.
            String folderPath = path.substring(0, path.lastIndexOf('/') + 1);
            WebUIConfig webConfig = WebUIConfig.getWebUIConfig();
            String mediaTitle = mediaItems.get(startIndex).getName();
            // The position is shown one-based over the count, so the third of eight items gives
            // 3/8. The page script rewrites it when another item plays.
            String mediaIndex = (startIndex + 1) + "/" + mediaItems.size();
            String mediaUri = FileListScreen.encodePath(folderPath + mediaTitle);
            boolean isImage = type.equals("image/");

            // No header items are passed. The toolbar's back link is the parent folder, or the
            // folder itself at a root's own folder, and its last argument is the download link:
            // the item URL with download=true.
            PageModel config = new PageModel(
                    webConfig.playerTitle,
                    null,
                    new ExtendedToolbar(mediaTitle, mediaIndex, TextUtils.isEmpty(parentPath) ? folderPath : parentPath, null,
                            mediaUri + "?download=true"),
                    Collections.emptyList(),
                    Collections.singletonList(
                    SCRIPT)
            );
            // SCRIPT reads the playlist from elements carrying data-src, and the start position
            // from the data-index attribute of the #media-player element. The markup that
            // PlayerScreen writes must keep those attributes.
            String html = page(config, new PlayerScreen(mediaItems, folderPath, startIndex, isImage, webConfig));
            return BaseService.newResponse(2, "text/html", html);
        } else {
            return BaseService.newResponse(
                    16,
                    "text/plain",
                    "Error 404, file not found."
            );
        }
    }

    /**
     * On DOMContentLoaded the script plays the item at data-index. playMedia chooses audio, video
     * or image markup by the source's file extension rather than by the server's MIME check, then
     * marks the item active and updates the title, index and download link. Audio and video
     * advance when they end. Images advance after 5000 ms, but only while the slideshow toggle is
     * on. Wheel zoom is clamped to 0.5–5, and rotation is kept modulo 360.
     */
    private static final String SCRIPT = "<script>\nlet currentIndex = -1;\nlet mediaPlayer;\nlet autoplayTimer = null;\nlet isAutoplayEnabled = false;\nconst autoplayDelay = 5000;\nlet playlistOpen = false;\n\nfunction getMediaItems() {\n  return document.querySelectorAll('[data-src]');\n}\n\nfunction escapeHtml(text) {\n  return text.replace(/&/g, '&amp;').replace(/</g, '&lt;').replace(/>/g, '&gt;').replace(/\"/g, '&quot;').replace(/'/g, '&#39;');\n}\n\n// \u2500\u2500\u2500 Playlist slide-over \u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\nfunction togglePlaylist() {\n  const panel = document.getElementById('playlist-panel');\n  const backdrop = document.getElementById('playlist-backdrop');\n  if (!panel || !backdrop) return;\n  playlistOpen = !playlistOpen;\n  if (playlistOpen) {\n    panel.style.transform = 'translateX(0)';\n    backdrop.classList.remove('hidden');\n    // Scroll active item into view\n    const active = panel.querySelector('[data-src].active');\n    if (active) active.scrollIntoView({ block: 'nearest' });\n  } else {\n    panel.style.transform = 'translateX(100%)';\n    backdrop.classList.add('hidden');\n  }\n}\n\n// \u2500\u2500\u2500 Player init \u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\nfunction initPlayer() {\n  const container = document.getElementById('media-player');\n  if (!container) return;\n  const mediaItems = getMediaItems();\n  currentIndex = parseInt(container.getAttribute('data-index'));\n  if (mediaItems.length > 0) {\n    playMedia(currentIndex);\n  }\n}\n\nfunction playMedia(index) {\n  clearAutoplayTimer();\n  const mediaItems = getMediaItems();\n  if (index < 0 || index >= mediaItems.length) return;\n\n  const item = mediaItems[index];\n  const src = item.getAttribute('data-src');\n  const container = document.getElementById('media-player');\n  const downloadBtn = document.getElementById('media-download-btn');\n\n  // Update title\n  const titleElement = item.querySelector('.truncate.pb-1');\n  const mediaTitle = titleElement ? titleElement.textContent : 'Media';\n  const titleDisplay = document.getElementById('media-title-display');\n  if (titleDisplay) titleDisplay.textContent = mediaTitle;\n\n  // Update index\n  const indexDisplay = document.getElementById('media-index-display');\n  if (indexDisplay && mediaItems.length > 1) {\n    indexDisplay.textContent = (index + 1) + '/' + mediaItems.length;\n  }\n  if (downloadBtn && src) {\n    downloadBtn.setAttribute('href', src);\n  }\n\n  // Active state\n  mediaItems.forEach(function(el) { el.classList.remove('active'); });\n  item.classList.add('active');\n\n  // Get media info from item\n  const thumbnailImg = item.querySelector('img[onload]');\n  const iconImg = item.querySelector('.w-7');\n  let thumbnail = thumbnailImg ? thumbnailImg.getAttribute('src') : '';\n  let icon = iconImg ? iconImg.getAttribute('src') : '';\n\n  // Determine type\n  const isAudio = src.toLowerCase().match(/\\.(mp3|wav|ogg|aac|m4a|flac|wma)$/);\n  const isVideo = src.toLowerCase().match(/\\.(mp4|webm|mkv|avi|mov|3gp|flv)$/);\n  const isImage = src.toLowerCase().match(/\\.(jpg|jpeg|png|gif|bmp|webp|svg|tiff|heic)$/);\n\n  // Get container dimensions for responsive sizing\n  const w = container.clientWidth;\n  const h = container.clientHeight;\n\n  // Render player\n  container.innerHTML = '';\n  if (isAudio) {\n    const artSize = Math.min(w * 0.7, h * 0.6, 400);\n    container.innerHTML =\n      '<div style=\"display:flex;flex-direction:column;align-items:center;justify-content:center;width:100%;height:100%;\">' +\n        '<div style=\"width:' + artSize + 'px;height:' + artSize + 'px;border-radius:2.25rem;overflow:hidden;position:relative;background:var(--surface);display:flex;align-items:center;justify-content:center;\">' +\n          '<img src=\"' + icon + '\" style=\"width:50%;height:50%;opacity:0.6;\" />' +\n          (thumbnail ? '<img src=\"' + thumbnail + '\" style=\"position:absolute;inset:0;width:100%;height:100%;object-fit:cover;opacity:0;\" onload=\"this.style.opacity=\\'1\\'\" onerror=\"this.style.display=\\'none\\'\">' : '') +\n        '</div>' +\n        '<audio controls autoplay style=\"width:' + Math.min(w * 0.9, 400) + 'px;border-radius:2.25rem;margin-top:1.5rem;\">' +\n          '<source src=\"' + src + '\">' +\n        '</audio>' +\n      '</div>';\n    mediaPlayer = container.querySelector('audio');\n  } else if (isVideo) {\n    container.innerHTML =\n      '<video controls autoplay style=\"width:100%;height:100%;object-fit:contain;border-radius:1rem;\">' +\n        '<source src=\"' + src + '\">' +\n      '</video>';\n    mediaPlayer = container.querySelector('video');\n  } else if (isImage) {\n    container.innerHTML =\n      '<div style=\"display:flex;justify-content:center;align-items:center;width:100%;height:100%;overflow:hidden;\">' +\n        '<img src=\"' + src + '\" class=\"media-image\" alt=\"' + escapeHtml(mediaTitle) + '\" style=\"max-width:100%;max-height:100%;object-fit:contain;\" />' +\n      '</div>';\n    mediaPlayer = null;\n    initImageViewer();\n    if (isAutoplayEnabled) startAutoplayTimer();\n    updateAutoplayButton();\n  }\n\n  currentIndex = parseInt(index);\n  if (mediaPlayer) {\n    mediaPlayer.onended = function() { playNext(); };\n  }\n\n  // Scroll playlist item into view if panel is open\n  if (playlistOpen) {\n    item.scrollIntoView({ behavior: 'smooth', block: 'nearest' });\n  }\n}\n\n// \u2500\u2500\u2500 Autoplay (images) \u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\nfunction startAutoplayTimer() {\n  clearAutoplayTimer();\n  if (isAutoplayEnabled) {\n    autoplayTimer = setTimeout(function() { playNext(); }, autoplayDelay);\n  }\n}\nfunction clearAutoplayTimer() {\n  if (autoplayTimer) { clearTimeout(autoplayTimer); autoplayTimer = null; }\n}\nfunction toggleAutoplay() {\n  isAutoplayEnabled = !isAutoplayEnabled;\n  if (isAutoplayEnabled) startAutoplayTimer(); else clearAutoplayTimer();\n  updateAutoplayButton();\n}\nfunction updateAutoplayButton() {\n  const btn = document.getElementById('autoplay-toggle');\n  if (!btn) return;\n  const img = btn.querySelector('img');\n  const playSrc = btn.dataset.iconPlay;\n  const pauseSrc = btn.dataset.iconPause;\n  if (img && playSrc && pauseSrc) {\n    img.src = isAutoplayEnabled ? pauseSrc : playSrc;\n  }\n  btn.title = isAutoplayEnabled ? 'Pause slideshow' : 'Play slideshow';\n}\n\n// \u2500\u2500\u2500 Image viewer (zoom + rotate) \u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\nlet currentRotation = 0;\nlet currentScale = 1;\n\nfunction initImageViewer() {\n  currentRotation = 0;\n  currentScale = 1;\n  const img = document.querySelector('.media-image');\n  if (!img) return;\n  img.style.transform = 'rotate(0deg) scale(1)';\n  img.addEventListener('wheel', function(e) {\n    e.preventDefault();\n    const delta = e.deltaY > 0 ? -0.1 : 0.1;\n    currentScale = Math.max(0.5, Math.min(5, currentScale + delta));\n    updateImageTransform();\n  });\n}\nfunction rotateImage(degrees) {\n  currentRotation = (currentRotation + degrees) % 360;\n  updateImageTransform();\n}\nfunction updateImageTransform() {\n  const img = document.querySelector('.media-image');\n  if (img) img.style.transform = 'rotate(' + currentRotation + 'deg) scale(' + currentScale + ')';\n}\n\n// \u2500\u2500\u2500 Navigation \u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\nfunction playNext() {\n  const mediaItems = getMediaItems();\n  if (currentIndex < mediaItems.length - 1) playMedia(currentIndex + 1);\n}\nfunction playPrevious() {\n  if (currentIndex > 0) playMedia(currentIndex - 1);\n}\n\n// \u2500\u2500\u2500 Play/Pause for audio/video \u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\nfunction togglePlayPause() {\n  if (!mediaPlayer) return;\n  var btn = document.getElementById('play-pause-btn');\n  if (mediaPlayer.paused) {\n    mediaPlayer.play();\n    if (btn) {\n      var img = btn.querySelector('img');\n      if (img && btn.dataset.iconPause) img.src = btn.dataset.iconPause;\n    }\n  } else {\n    mediaPlayer.pause();\n    if (btn) {\n      var img = btn.querySelector('img');\n      if (img && btn.dataset.iconPlay) img.src = btn.dataset.iconPlay;\n    }\n  }\n}\n\ndocument.addEventListener('DOMContentLoaded', initPlayer);\n</script>";
}
