package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import dev.seltadex.apps.anexplorer.DocumentsApplication;
import dev.seltadex.apps.anexplorer.R;
import dev.seltadex.apps.anexplorer.model.FileInfo;
import dev.seltadex.apps.anexplorer.provider.MediaDocumentsProvider;
import dev.seltadex.apps.anexplorer.provider.StoragePathHelper;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class WebRouteHandler extends WebRequestHandler {

    // 0 = file browser, 1 = media player, anything else = home page and web app assets
    public final int mode;
    public final PageRenderer renderer;

    public WebRouteHandler(Context context, int mode) {
        super(context);
        this.mode = mode;
        renderer = new PageRenderer(context);
    }

    public static JSONObject manifestIcon(String src, String sizes, String purpose)
            throws JSONException {
        JSONObject o = new JSONObject();
        o.put("src", src);
        o.put("sizes", sizes);
        o.put("type", "image/png");
        o.put("purpose", purpose);
        return o;
    }

    @Override
    public final boolean accepts(String uri, Map params) {
        switch (mode) {
            case 0: {
                ContentUriFile file = WebFileIndex.getInstance().getFile(uri);
                if (file != null && file.exists()) {
                    ContentUriFile file1 = WebFileIndex.getInstance().getFile(uri);
                    if (file1 != null && file1.isReadable()) {
                        return true;
                    }
                } else {
                    String path = WebFileIndex.getInstance().getPath(uri);
                    if (path != null) {
                        if (SdkChecks.isModernSdk() && StoragePathHelper.isSupportedPath(path)) {
                            return true;
                        }
                    }
                }
                return false;
            }
            case 1:
                return StringExtensions.startsWith(uri, WebRoutes.mediaPrefix, false);
            default:
                if(uri.equals("/")
                        || uri.equals("/roots")
                        || uri.equals("/manifest.json")
                        || uri.equals("/sw.js")
                        || uri.equals("/styles.css")
                        || uri.equals(WebRoutes.appPage)
                        || (StringExtensions.startsWith(uri, "/icon-", false)
                        && StringExtensions.endsWith(uri, ".png", false))){
                    return true;
                }
                return false;
        }
    }

    @Override
    public final HttpResponse serve(HttpSession session, String uri, Map params) throws JSONException {
        switch (mode) {
            case 0:
                return serveBrowse(uri, params);
            case 1:
                return serveMediaPlayer(uri);
            default:
                return serveApp(uri, params);
        }
    }

    private HttpResponse serveApp(String uri, Map params) {
        HttpResponse response;
        if (uri.equals("/manifest.json")) {
            String manifest;
            try {
                JSONObject object = new JSONObject();
                object.put("name", WebUIConfigLoader.get().appName);
                object.put("short_name", WebUIConfigLoader.get().appName);
                object.put("start_url", "/");
                object.put("display", "standalone");
                object.put("orientation", "any");
                object.put("theme_color", WebUIConfigLoader.get().themeColor);
                object.put("background_color", WebUIConfigLoader.get().darkTheme ? "#121212" : "#ffffff");
                JSONArray displayOverride = new JSONArray();
                displayOverride.put("standalone");
                displayOverride.put("fullscreen");
                object.put("display_override", displayOverride);
                JSONArray icons = new JSONArray();
                icons.put(manifestIcon("/icon-192x192.png", "192x192", "any"));
                icons.put(manifestIcon("/icon-512x512.png", "512x512", "any"));
                icons.put(manifestIcon("/icon-maskable-192x192.png", "192x192", "maskable"));
                icons.put(manifestIcon("/icon-maskable-512x512.png", "512x512", "maskable"));
                object.put("icons", icons);
                JSONArray screenshots = new JSONArray();
                JSONObject wide = new JSONObject();
                wide.put("src", "https://files.example/feature_graphic.jpg");
                wide.put("form_factor", "wide");
                wide.put("sizes", "1024x500");
                wide.put("type", "image/webp");
                wide.put("label", "File Management");
                screenshots.put(wide);
                JSONObject narrow = new JSONObject();
                narrow.put("src", "https://files.example/demo/screenshot0.webp");
                narrow.put("sizes", "858x1818");
                narrow.put("type", "image/webp");
                narrow.put("form_factor", "narrow");
                narrow.put("label", "File Management");
                screenshots.put(narrow);
                object.put("screenshots", screenshots);
                manifest = object.toString();
            } catch (Exception e) {
                manifest = "{}";
            }
            response = HttpResponses.fixedLength(2, "application/json", manifest);
        } else if (uri.equals("/sw.js")) {
            response = HttpResponses.fixedLength(2, "application/javascript",
                    "self.addEventListener('fetch', function(event) { event.respondWith(fetch(event.request)); });");
        } else if (uri.equals("/styles.css")) {
            try {
                InputStream stream = context.getAssets().open("web/styles.css");
                Charset charset = DefaultCharsets.UTF_8;
                BufferedReader reader = new BufferedReader(new InputStreamReader(stream, charset), 8192);
                String css;
                try {
                    css = ReaderUtils.readText(reader);
                } catch (Throwable e) {
                    CloseUtils.closeFinally(reader, e);
                    throw e;
                }
                reader.close();
                response = HttpResponses.fixedLength(2, "text/css", css);
                response.addHeader("Cache-Control", "public, max-age=86400");
                return response;
            } catch (IOException e) {
                // falls back to the placeholder stylesheet below
            }
            response = HttpResponses.fixedLength(2, "text/css", "/* styles.css not found */");
        } else if (StringExtensions.startsWith(uri, "/icon-", false)
                && StringExtensions.endsWith(uri, ".png", false)) {
            try {
                int size;
                if (StringContains.contains(uri, "512", false)) {
                    size = 512;
                } else {
                    size = 192;
                }
                boolean maskable = StringContains.contains(uri, "maskable", false);
                Bitmap bitmap = BitmapLoader.fromResource(context, R.mipmap.ic_launcher);
                if (bitmap == null) {
                    response = HttpResponses.fixedLength(16, "text/plain", "Error 404, file not found.");
                } else {
                    Bitmap icon = Bitmap.createScaledBitmap(bitmap, size, size, true);
                    if (maskable) {
                        // Foreground centred on the brand colour, shrunk to stay inside the maskable safe zone
                        bitmap = BitmapLoader.fromResource(context, AppIcons.getForegroundIconRes());
                        Bitmap foreground = Bitmap.createScaledBitmap(bitmap, size, size, true);
                        int innerSize = (int) (size * 0.54F);
                        int offset = (size - innerSize) / 2;
                        icon = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
                        Canvas canvas = new Canvas(icon);
                        canvas.drawColor(context.getColor(R.color.primaryColor));
                        Bitmap scaled = Bitmap.createScaledBitmap(foreground, innerSize, innerSize, true);
                        float position = offset;
                        canvas.drawBitmap(scaled, position, position, null);
                        if (!ActivityOptionsFactory.areEqual(scaled, foreground)) {
                            scaled.recycle();
                        }
                        if (!ActivityOptionsFactory.areEqual(foreground, bitmap)) {
                            foreground.recycle();
                        }
                    }
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    icon.compress(Bitmap.CompressFormat.PNG, 100, out);
                    byte[] bytes = out.toByteArray();
                    if (!icon.equals(bitmap)) {
                        icon.recycle();
                    }
                    ByteArrayInputStream in = new ByteArrayInputStream(bytes);
                    long length = bytes.length;
                    response = new HttpResponse(2, "image/png", in, length);
                    response.addHeader("Cache-Control", "public, max-age=6400");
                }
            } catch (Exception e) {
                response = HttpResponses.fixedLength(16, "text/plain", "Error 404, file not found.");
            }
        } else if (uri.equals(WebRoutes.appPage)) {
            response = HttpResponses.fixedLength(2, "text/html", renderer.render(uri));
        } else {
            String accept = (String) params.get("accept");
            if ((accept != null && StringContains.contains(accept, "application/json", false))) {
                ArrayList rootItems = (ArrayList) WebFileIndex.getInstance().roots;
                ArrayList list = new ArrayList<>(rootItems);
                response = HttpResponses.fixedLength(2, "application/json",
                        WebFileIndex.getInstance().getRootsJson(list));
            } else {
                response = serveHome(renderer);
            }
        }
        return response;
    }

    private HttpResponse serveBrowse(String uri, Map params) {
        String title = "";
        boolean canUpload = false;
        String requestType = (String) params.get("request-type");
        ContentUriFile file = WebFileIndex.getInstance().getFile(uri);
        HttpResponse response;
        if (file == null) {
            response = HttpResponses.fixedLength(16, "text/plain", "Error 404, file not found.");
        } else {
            String accept = (String) params.get("accept");
            if (accept != null && StringContains.contains(accept, "application/json", false)) {
                response = "details".equals(requestType)
                        ? HttpResponses.fixedLength(2, "application/json", WebFileIndex.getInstance().getDetailsJson(uri))
                        : HttpResponses.fixedLength(2, "application/json", WebFileIndex.getInstance().getListingJson(uri));
            } else if (!StringExtensions.endsWith(uri, "/", false)) {
                String location = uri.concat("/");
                String escapedLocation = TextUtils.htmlEncode(location);
                response = HttpResponses.fixedLength(2, "text/html",
                        StringConcat.concat("<html><body>Redirected: <a href=\"", escapedLocation, "\">",
                                escapedLocation, "</a></body></html>"));
                response.status = 8;
                response.addHeader("Location", location);
            } else {
                DocumentInfo2 root = WebFileIndex.getInstance().getRoot(uri);
                if (!LicenseState.isPurchased() && DocumentInfo2.isRestrictedRoot(root)) {
                    response = HttpResponses.fixedLength(2, "text/html", renderer.render(uri));
                } else {
                    ArrayList<FileInfo> files = WebFileIndex.getInstance().listFiles(uri, file);
                    WebFileIndex.getInstance();
                    String parentPath = PathUtils.getParentPath(uri);
                    DocumentInfo2 currentRoot = WebFileIndex.getInstance().getRoot(uri);
                    List<FileInfo> sortedFiles;
                    if (currentRoot != null && currentRoot.isApkRoot()
                            || currentRoot != null && currentRoot.isRecentRoot()
                            || currentRoot != null && currentRoot.isDownloadsRoot()
                            || currentRoot != null && currentRoot.isLibraryRoot()) {
                        FileComparator comparator = new FileComparator(19);
                        sortedFiles = CollectionUtils.sortedWith(files, new ComparatorWrapper(13, comparator));
                    } else {
                        FileComparator comparator = new FileComparator(18);
                        ComparatorWrapper wrapper = new ComparatorWrapper(14, comparator);
                        sortedFiles = CollectionUtils.sortedWith(files, new ComparatorWrapper(15, wrapper));
                    }
                    boolean canRead = false;
                    boolean canWrite;
                    boolean failed;
                    try {
                        title = file.getName();
                        String mimeType = file.getMimeType();
                        if (file instanceof LocalFile) {
                            canRead = ((LocalFile) file).file.canRead();
                            canWrite = ((LocalFile) file).file.canWrite();
                            failed = false;
                        } else {
                            canRead = !TextUtils.isEmpty(mimeType);
                            file.loadMetadata();
                            int flags = file.flags;
                            if (mimeType.length() != 0) {
                                // directories need flag 8, other documents flag 2 to be writable
                                if (ErrorLogger.mimeMatches("vnd.android.document/directory", mimeType) && (flags & 8) != 0
                                        || mimeType.length() > 0 && (flags & 2) != 0) {
                                    canWrite = true;
                                } else {
                                    canWrite = false;
                                }
                            } else {
                                canWrite = false;
                            }
                            failed = false;
                        }
                    } catch (Exception e) {
                        canWrite = false;
                        failed = true;
                    }
                    if (TextUtils.isEmpty(parentPath) && currentRoot != null) {
                        title = currentRoot.title;
                    }
                    AppInstance.logRootEvent("device_browse", currentRoot, new Bundle());
                    Context rendererContext = renderer.context;
                    TextUtils.isEmpty(parentPath);
                    boolean empty = sortedFiles.isEmpty();
                    WebUIConfigLoader.get();
                    if (canWrite && !failed) {
                        canUpload = true;
                    }
                    ListBuilder actions = ResultUtils.newBuilder();
                    if (canUpload) {
                        WebUIConfig uploadConfig = WebUIConfigLoader.get();
                        actions.add(new UploadAction(UploadTarget.DEFAULT, uploadConfig.uploadLabel));
                    }
                    WebUIConfig webConfig = WebUIConfigLoader.get();
                    String browseTitle = webConfig.browseTitle;
                    actions.add(new TitleAction(browseTitle, browseTitle));
                    ListBuilder actionList = ResultUtils.build(actions);
                    ListBuilder menuItems = ResultUtils.newBuilder();
                    if (canUpload) {
                        menuItems.add(MenuAction.Upload);
                    }
                    menuItems.add(MenuAction.About);
                    ListBuilder menu = ResultUtils.build(menuItems);
                    ActionBar actionBar = new ActionBar(actionList, 15);
                    BreadcrumbHeader header = new BreadcrumbHeader(uri, title, parentPath, WebRoutes.filesPrefix);
                    response = HttpResponses.fixedLength(2, "text/html",
                            PageBuilder.build(new PageConfig(title, actionBar, header, menu, 16),
                                    new FileListScreen(failed, canRead, canWrite, empty, rendererContext, sortedFiles, 0)));
                }
            }
        }
        return response;
    }

    private static HttpResponse serveHome(PageRenderer renderer) {
        ArrayList<DocumentInfo2> rootItems = (ArrayList<DocumentInfo2>) WebFileIndex.getInstance().roots;
        List<DocumentInfo2> rootLists = CollectionUtils.sorted(new ArrayList<>(rootItems));
        Context context = renderer.context;
        List<DocumentInfo2> others = new ArrayList<>();
        List<DocumentInfo2> apk = new ArrayList<>();
        List<DocumentInfo2> library = new ArrayList<>();
        List<DocumentInfo2> apps = new ArrayList<>();
        List<DocumentInfo2> drives = new ArrayList<>();
        List<DocumentInfo2> images = new ArrayList<>();
        for(DocumentInfo2 documentInfo : rootLists){
            if(DocumentInfo2.isDriveRoot(documentInfo)){
                drives.add(documentInfo);
            }else if (documentInfo.isLibraryRoot()){
                if(DocumentInfo2.isAppsRoot(documentInfo)){
                    apps.add(documentInfo);
                }else {
                    library.add(documentInfo);
                }
            }else if(documentInfo.isApkRoot()){
                apk.add(documentInfo);
            } else if (documentInfo.isPackageRoot()) {
                apk.add(documentInfo);
            }else if(documentInfo.isImageRoot()){
                images.add(documentInfo);
            } else if (!documentInfo.isHidden()) {
                others.add(documentInfo);
            }
        }

        String homeTitle = DocumentsApplication.appInstance.getRoots().getHomeRoot().title;
        List rightMenu = ResultUtils.listOf(MenuAction.About);
        String html = PageBuilder.build(
                new PageConfig(homeTitle, null, null, rightMenu, 22),
                new HomeScreen(apk, context, library, images, apps, drives, others, 0)
        );
        AppInstance.logEvent(new Bundle(), "device_open_home");
        return HttpResponses.fixedLength( 2, "text/html", html);
    }

    private HttpResponse serveMediaPlayer(String uri) {
        String path = StringExtensions.replace(uri, WebRoutes.mediaPrefix, "");
        ContentUriFile file = WebFileIndex.getInstance().getFile(path);
        if (file != null) {
            DocumentInfo2 info = WebFileIndex.getInstance().getRoot(path);
            ContentUriFile parent = WebFileIndex.getInstance().getFile(path);
            String parentPath = null;
            try {
                if (info != null && info.isLibraryRoot()) {
                    WebPathInfo fileInfo = MediaPaths.parse(path);
                    String realPath;
                    if(fileInfo == null){
                        realPath = "/";
                    }else{
                        String rootPath;
                        if (TextUtils.isEmpty(info.path)) {
                            rootPath = "/";
                        } else {
                            rootPath = info.path;
                        }
                        realPath = MediaPaths.join(rootPath, fileInfo.relativePath);
                    }
                    RootInfo rootInfo = WebFileIndex.getInstance().getRootEntry(info, realPath);
                    Uri pathUri2 = MediaDocumentsProvider.getDocumentUri(
                            rootInfo != null ? rootInfo.documentId : null
                    );
                    ContentResolver contentResolver = context.getContentResolver();
                    File file2 = MediaHelper.getParentFile(
                            contentResolver,
                            pathUri2
                    );
                    File parentFile;
                    String parent1;
                    if(file2 != null && (parentFile = file2.getParentFile()) != null){
                        parent1 = parentFile.getAbsolutePath();
                    } else {
                        parent1 = null;
                    }
                    if(parent1 != null) {
                        DocumentInfo2 primaryRoot = DocumentsApplication.appInstance.getRoots().getPrimaryRoot();
                        String rootId = primaryRoot.rootId;
                        String prefix = WebRoutes.filesPrefix + (rootId == null ? "" : rootId) + "/";
                        String key = MediaPaths.join(prefix,
                                StringExtensions.replace(parent1, primaryRoot.path, ""));
                        parentPath = key.concat("/");
                        parent = WebFileIndex.getInstance().getFile(parentPath);
                    } else {
                        parentPath = null;
                    }
                } else {
                    if (MediaHelper.getParentUri(file.uri) != null) {
                        WebFileIndex.getInstance();
                        parentPath = PathUtils.getParentPath(path);
                        parent = WebFileIndex.getInstance().getFile(parentPath);
                    } else {
                        parentPath = null;
                    }
                }
            } catch (Exception e) {
                ErrorLogger.log(e, false);
            }
            Iterable<FileInfo> fileInfos;
            if (parent != null && parentPath != null) {
                fileInfos = WebFileIndex.getInstance().listFiles(parentPath, parent);
            } else {
                FileInfo fileInfo = WebFileIndex.getInstance().getFileInfo(path, file);
                fileInfos = ResultUtils.arrayListOf(new FileInfo[]{fileInfo});
            }
            String mimeType = file.getMimeType();
            String path2 = WebFileIndex.getInstance().getPath(path);
            String type = "";
            if (MediaHelper.isImage(mimeType, path2)) {
                type = "image/*";
            } else if (MediaHelper.isVideo(mimeType, path2)) {
                type = "video/*";
            } else if (MediaHelper.isAudio(mimeType, path2)) {
                type = "audio/*";
            }

            ArrayList<FileInfo> mediaItems = new ArrayList<>();
            for (FileInfo fileInfo : fileInfos) {
                if (ErrorLogger.mimeMatches(type, fileInfo.mimeType)) {
                    mediaItems.add(fileInfo);
                }
            }
            if (mediaItems.isEmpty()) {
                FileInfo fileInfo = WebFileIndex.getInstance().getFileInfo(path, file);
                mediaItems = ResultUtils.arrayListOf(new FileInfo[]{fileInfo});
            }
            int startIndex = 0;
            int i = 0;
            Iterator<FileInfo> it = mediaItems.iterator();
            while (true) {
                if (!it.hasNext()) {
                    startIndex = -1;
                    break;
                }
                FileInfo item = it.next();
                if (ActivityOptionsFactory.areEqual(item.displayName, file.getName())) {
                    startIndex = i;
                    break;
                } else {
                    i++;
                }
            }
            if (startIndex < 0) {
                startIndex = 0;
            }
            WebFileIndex.getInstance();
            String parentPathTop = PathUtils.getParentPath(path);
            Context rendererContext = renderer.context;
            WebUIConfig webConfig = WebUIConfigLoader.get();
            List<FileInfo> nonNull = CollectionUtils.filterNotNull(mediaItems);
            String mediaTitle = (!nonNull.isEmpty() && startIndex < nonNull.size()) ?
                    nonNull.get(startIndex).displayName : "";
            String mediaIndex = (!nonNull.isEmpty() && startIndex < nonNull.size()) ?
                    (startIndex + 1) + "/" + nonNull.size() : "";
            String mediaUri = (!nonNull.isEmpty() && startIndex < nonNull.size()) ?
                    nonNull.get(startIndex).path : "";
            if (mediaUri == null || mediaUri.isEmpty()) {
                mediaUri = "";
            } else {
                mediaUri = StringExtensions.replace(
                        StringExtensions.replace(mediaUri, " ", "%20"), "+", "%2B");
            }
            boolean isImage = !nonNull.isEmpty() &&
                    MediaHelper.isImage(nonNull.get(0).mimeType, "");

            String iconPrev = EncodedTextDecoder.toDataUri(R.drawable.ic_prev);
            String iconNext = EncodedTextDecoder.toDataUri(R.drawable.ic_next);
            String iconPlay = EncodedTextDecoder.toDataUri(R.drawable.ic_play);
            String iconPause = EncodedTextDecoder.toDataUri(R.drawable.ic_pause);
            String iconRefresh = EncodedTextDecoder.toDataUri(R.drawable.ic_refresh);
            String iconPlaylist = EncodedTextDecoder.toDataUri(R.drawable.ic_root_playlist);
            String iconDownload = EncodedTextDecoder.toDataUri(R.drawable.ic_stat_download);
            String provideTitle = webConfig.playerTitle;

            PageConfig config = new PageConfig(
                    provideTitle,
                    null,
                    new MediaHeader(
                            parentPathTop,
                            mediaTitle,
                            mediaIndex,
                            mediaUri,
                            iconDownload),
                    EmptyConfig.INSTANCE,
                    ResultUtils.listOf(
                    "<script>\nlet currentIndex = -1;\nlet mediaPlayer;\nlet autoplayTimer = null;\nlet isAutoplayEnabled = false;\nconst autoplayDelay = 5000;\nlet playlistOpen = false;\n\nfunction getMediaItems() {\n  return document.querySelectorAll('[data-src]');\n}\n\n// \u2500\u2500\u2500 Playlist slide-over \u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\nfunction togglePlaylist() {\n  const panel = document.getElementById('playlist-panel');\n  const backdrop = document.getElementById('playlist-backdrop');\n  if (!panel || !backdrop) return;\n  playlistOpen = !playlistOpen;\n  if (playlistOpen) {\n    panel.style.transform = 'translateX(0)';\n    backdrop.classList.remove('hidden');\n    // Scroll active item into view\n    const active = panel.querySelector('[data-src].active');\n    if (active) active.scrollIntoView({ block: 'nearest' });\n  } else {\n    panel.style.transform = 'translateX(100%)';\n    backdrop.classList.add('hidden');\n  }\n}\n\n// \u2500\u2500\u2500 Player init \u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\nfunction initPlayer() {\n  const container = document.getElementById('media-player');\n  if (!container) return;\n  const mediaItems = getMediaItems();\n  currentIndex = parseInt(container.getAttribute('data-index'));\n  if (mediaItems.length > 0) {\n    playMedia(currentIndex);\n  }\n}\n\nfunction playMedia(index) {\n  clearAutoplayTimer();\n  const mediaItems = getMediaItems();\n  if (index < 0 || index >= mediaItems.length) return;\n\n  const item = mediaItems[index];\n  const src = item.getAttribute('data-src');\n  const container = document.getElementById('media-player');\n  const downloadBtn = document.getElementById('media-download-btn');\n\n  // Update title\n  const titleElement = item.querySelector('.truncate.pb-1');\n  const mediaTitle = titleElement ? titleElement.textContent : 'Media';\n  const titleDisplay = document.getElementById('media-title-display');\n  if (titleDisplay) titleDisplay.textContent = mediaTitle;\n\n  // Update index\n  const indexDisplay = document.getElementById('media-index-display');\n  if (indexDisplay && mediaItems.length > 1) {\n    indexDisplay.textContent = (index + 1) + '/' + mediaItems.length;\n  }\n  if (downloadBtn && src) {\n    downloadBtn.setAttribute('href', src);\n  }\n\n  // Active state\n  mediaItems.forEach(function(el) { el.classList.remove('active'); });\n  item.classList.add('active');\n\n  // Get media info from item\n  const thumbnailImg = item.querySelector('img[onload]');\n  const iconImg = item.querySelector('.w-7');\n  let thumbnail = thumbnailImg ? thumbnailImg.getAttribute('src') : '';\n  let icon = iconImg ? iconImg.getAttribute('src') : '';\n\n  // Determine type\n  const isAudio = src.toLowerCase().match(/\\.(mp3|wav|ogg|aac|m4a|flac|wma)$/);\n  const isVideo = src.toLowerCase().match(/\\.(mp4|webm|mkv|avi|mov|3gp|flv)$/);\n  const isImage = src.toLowerCase().match(/\\.(jpg|jpeg|png|gif|bmp|webp|svg|tiff|heic)$/);\n\n  // Get container dimensions for responsive sizing\n  const w = container.clientWidth;\n  const h = container.clientHeight;\n\n  // Render player\n  container.innerHTML = '';\n  if (isAudio) {\n    const artSize = Math.min(w * 0.7, h * 0.6, 400);\n    container.innerHTML =\n      '<div style=\"display:flex;flex-direction:column;align-items:center;justify-content:center;width:100%;height:100%;\">' +\n        '<div style=\"width:' + artSize + 'px;height:' + artSize + 'px;border-radius:2.25rem;overflow:hidden;position:relative;background:var(--surface);display:flex;align-items:center;justify-content:center;\">' +\n          '<img src=\"' + icon + '\" style=\"width:50%;height:50%;opacity:0.6;\" />' +\n          (thumbnail ? '<img src=\"' + thumbnail + '\" style=\"position:absolute;inset:0;width:100%;height:100%;object-fit:cover;opacity:0;\" onload=\"this.style.opacity=\\'1\\'\" onerror=\"this.style.display=\\'none\\'\">' : '') +\n        '</div>' +\n        '<audio controls autoplay style=\"width:' + Math.min(w * 0.9, 400) + 'px;border-radius:2.25rem;margin-top:1.5rem;\">' +\n          '<source src=\"' + src + '\">' +\n        '</audio>' +\n      '</div>';\n    mediaPlayer = container.querySelector('audio');\n  } else if (isVideo) {\n    container.innerHTML =\n      '<video controls autoplay style=\"width:100%;height:100%;object-fit:contain;border-radius:1rem;\">' +\n        '<source src=\"' + src + '\">' +\n      '</video>';\n    mediaPlayer = container.querySelector('video');\n  } else if (isImage) {\n    container.innerHTML =\n      '<div style=\"display:flex;justify-content:center;align-items:center;width:100%;height:100%;overflow:hidden;\">' +\n        '<img src=\"' + src + '\" class=\"media-image\" alt=\"' + mediaTitle + '\" style=\"max-width:100%;max-height:100%;object-fit:contain;\" />' +\n      '</div>';\n    mediaPlayer = null;\n    initImageViewer();\n    if (isAutoplayEnabled) startAutoplayTimer();\n    updateAutoplayButton();\n  }\n\n  currentIndex = parseInt(index);\n  if (mediaPlayer) {\n    mediaPlayer.onended = function() { playNext(); };\n  }\n\n  // Scroll playlist item into view if panel is open\n  if (playlistOpen) {\n    item.scrollIntoView({ behavior: 'smooth', block: 'nearest' });\n  }\n}\n\n// \u2500\u2500\u2500 Autoplay (images) \u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\nfunction startAutoplayTimer() {\n  clearAutoplayTimer();\n  if (isAutoplayEnabled) {\n    autoplayTimer = setTimeout(function() { playNext(); }, autoplayDelay);\n  }\n}\nfunction clearAutoplayTimer() {\n  if (autoplayTimer) { clearTimeout(autoplayTimer); autoplayTimer = null; }\n}\nfunction toggleAutoplay() {\n  isAutoplayEnabled = !isAutoplayEnabled;\n  if (isAutoplayEnabled) startAutoplayTimer(); else clearAutoplayTimer();\n  updateAutoplayButton();\n}\nfunction updateAutoplayButton() {\n  const btn = document.getElementById('autoplay-toggle');\n  if (!btn) return;\n  const img = btn.querySelector('img');\n  const playSrc = btn.dataset.iconPlay;\n  const pauseSrc = btn.dataset.iconPause;\n  if (img && playSrc && pauseSrc) {\n    img.src = isAutoplayEnabled ? pauseSrc : playSrc;\n  }\n  btn.title = isAutoplayEnabled ? 'Pause slideshow' : 'Play slideshow';\n}\n\n// \u2500\u2500\u2500 Image viewer (zoom + rotate) \u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\nlet currentRotation = 0;\nlet currentScale = 1;\n\nfunction initImageViewer() {\n  currentRotation = 0;\n  currentScale = 1;\n  const img = document.querySelector('.media-image');\n  if (!img) return;\n  img.style.transform = 'rotate(0deg) scale(1)';\n  img.addEventListener('wheel', function(e) {\n    e.preventDefault();\n    const delta = e.deltaY > 0 ? -0.1 : 0.1;\n    currentScale = Math.max(0.5, Math.min(5, currentScale + delta));\n    updateImageTransform();\n  });\n}\nfunction rotateImage(degrees) {\n  currentRotation = (currentRotation + degrees) % 360;\n  updateImageTransform();\n}\nfunction updateImageTransform() {\n  const img = document.querySelector('.media-image');\n  if (img) img.style.transform = 'rotate(' + currentRotation + 'deg) scale(' + currentScale + ')';\n}\n\n// \u2500\u2500\u2500 Navigation \u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\nfunction playNext() {\n  const mediaItems = getMediaItems();\n  if (currentIndex < mediaItems.length - 1) playMedia(currentIndex + 1);\n}\nfunction playPrevious() {\n  if (currentIndex > 0) playMedia(currentIndex - 1);\n}\n\n// \u2500\u2500\u2500 Play/Pause for audio/video \u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\nfunction togglePlayPause() {\n  if (!mediaPlayer) return;\n  var btn = document.getElementById('play-pause-btn');\n  if (mediaPlayer.paused) {\n    mediaPlayer.play();\n    if (btn) {\n      var img = btn.querySelector('img');\n      if (img && btn.dataset.iconPause) img.src = btn.dataset.iconPause;\n    }\n  } else {\n    mediaPlayer.pause();\n    if (btn) {\n      var img = btn.querySelector('img');\n      if (img && btn.dataset.iconPlay) img.src = btn.dataset.iconPlay;\n    }\n  }\n}\n\ndocument.addEventListener('DOMContentLoaded', initPlayer);\n</script>")
            );
            String html = PageBuilder.build(
                    config,
                    new PlayerScreen(
                            nonNull,
                            startIndex,
                            isImage,
                            iconPrev,
                            iconNext,
                            iconPlay,
                            iconPause,
                            iconRefresh,
                            iconPlaylist,
                            webConfig,
                            rendererContext,
                            0
                    )
            );
            AppInstance.logEvent(new Bundle(), "device_open_media_player");
            return HttpResponses.fixedLength(2, "text/html", html);
        } else {
            return HttpResponses.fixedLength(
                    16,
                    "text/plain",
                    "Error 404, file not found."
            );
        }
    }
}
