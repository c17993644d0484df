/*
 * Static helpers for media playback and browsing. They classify uris, paths and MIME types as
 * image, audio or video; pick the viewer activity and launch it with a VIEW intent; rewrite
 * document uris between platform and app authorities; derive parent uris, file paths, display
 * names and web-server stream uris; and render type icons. Playback history lives in the
 * application's shared PlaybackHistory. loadPlaybackHistory fills it from JSON in the
 * "pref_media_history" preference, and only while it is empty. savePlaybackHistory and
 * clearPlaybackHistory write it back. The load and save paths both drop entries that fail
 * isValidHistoryItem.
 */
package unnamed;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.text.InputType;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.media3.common.C;
import androidx.media3.common.MediaItem;

import com.google.gson.Gson;

import dev.seltadex.apps.anexplorer.DocumentsApplication;
import dev.seltadex.apps.anexplorer.R;
import dev.seltadex.apps.anexplorer.media.ImageViewerActivity;
import dev.seltadex.apps.anexplorer.media.MediaPlaybackService;
import dev.seltadex.apps.anexplorer.media.MusicPlayerActivity;
import dev.seltadex.apps.anexplorer.media.VideoPlayerActivity;
import dev.seltadex.apps.anexplorer.media.utils.MediaHelper$loadPlaybackHistory$type$1;
import dev.seltadex.apps.anexplorer.provider.DocumentIdUtils;
import dev.seltadex.apps.anexplorer.provider.MediaDocumentsProvider;
import dev.seltadex.apps.anexplorer.server.WebServerService;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.Result;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;
import kotlin.jvm.internal.StringCompanionObject;
import kotlin.text.Regex;
import kotlin.text.StringsKt;

public final class MediaHelper {
    /**
     * Map from MIME type to a (drawable, color) pair, read by getFileIcon. It is built on first
     * access; the NONE mode does no locking during that first initialization.
     */
    public static final Lazy fileIcons = LazyKt.lazy(LazyThreadSafetyMode.NONE, new FileIconSupplier(10));

    /**
     * Uses Kotlin's default lazy mode, which synchronizes its first initialization.
     */
    public static final Lazy lazyHolder = LazyKt.lazy(new FileIconSupplier(11));

    /**
     * Lower-case schemes that isNetworkUri treats as remote. getMimeType skips the extension guess
     * for any uri whose scheme is in this set.
     */
    public static final Set networkSchemes = SetsKt.setOf(new String[]{"http", "https", "rtsp", "rtmp", "rtp", "mms", "mmsh", "mmst", "udp", "tcp", "srt", "httplive"});
    /**
     * Video extensions, including playlist and stream formats such as m3u8, mpd and ts, so
     * streaming manifests classify as video.
     */
    public static final Set videoExtensions;
    /**
     * Audio extensions. isAudioFile also accepts an m3u8 whose path contains "-audio=", even
     * though m3u8 sits in the video set.
     */
    public static final Set audioExtensions;
    public static final Set imageExtensions;
    /** The folder icon that the media library shows for a root, by the root's icon. */
    public static final Map<Integer, String> iconNames = MapsKt.mapOf(
            new Pair<>(R.drawable.ic_root_home, "home_folder"),
            new Pair<>(R.drawable.ic_root_storage, "storage_default_folder"));

    static {
        // This set is built but never kept
        SetsKt.setOf(new String[]{"http", "https", "rtsp", "rtmp", "mms"});
        // Entries are lower case and carry no dot, because each is*File check compares against the
        // lower-cased text after the last '.' of a path.
        videoExtensions = SetsKt.setOf(new String[]{"mp4", "mkv", "webm", "mov", "m3u8", "mpd", "dash", "ts", "3gp", "avi"});
        audioExtensions = SetsKt.setOf(new String[]{"mp3", "aac", "ogg", "wav", "flac", "m4a", "opus", "wma", "ac3", "mka"});
        imageExtensions = SetsKt.setOf(new String[]{"jpg", "jpeg", "png", "webp", "gif", "bmp", "svg", "heic", "heif", "apng"});
    }

    /**
     * Looks the MIME type up in fileIcons. A type with no entry falls back to the generic document
     * icon with the code color. The pdf color is the only one taken from IconColors rather than
     * resolved through context.getColor. The chosen icon is tinted, combined with the theme
     * accent, drawn at thumbnailIconSize through layout_icon_big, and wrapped as a drawable.
     */
    public static BitmapDrawable getFileIcon(Context context, String mimeType) {
        Pair iconConfig = (Pair)((Map)fileIcons.getValue()).get(mimeType);
        if (iconConfig == null) {
            iconConfig = new Pair(R.drawable.ic_doc_generic, R.color.item_doc_code);
        }
        int iconRes = ((Number)iconConfig.getFirst()).intValue();
        int colorRes = ((Number)iconConfig.getSecond()).intValue();
        int tintColor = colorRes == R.color.item_doc_pdf ? IconColors.pdfColor : context.getColor(colorRes);
        int accentColor = ThemeUtils.getAccentColor();
        int size = context.getResources().getDimensionPixelSize(R.dimen.thumbnailIconSize);
        Bitmap iconBitmap = IconRenderer.renderIcon(context, iconRes, R.layout.layout_icon_big, tintColor, accentColor, false, size);
        return new BitmapDrawable(context.getResources(), iconBitmap);
    }

    public static boolean isVideo(Uri uri, String mimeType) {
        return NameUtils.contains(uri.toString(), "/video/", false) ||
                mimeType != null && StringUtils.startsWith(mimeType, "video/", false);
    }

    /**
     * Restores history only when the in-memory list is empty, so an already filled list is never
     * merged with the stored copy a second time. Any parse or read failure, including malformed
     * JSON, ends in the catch and is only logged.
     */
    public static final void loadPlaybackHistory() {
        try {
            PlaybackHistory repo = DocumentsApplication.instance.playbackHistory;
            boolean hasEntries = !CollectionsKt.toList((Iterable) repo.entries).isEmpty();
            if (!hasEntries) {
                String historyJson = PreferenceUtils.getStringPreferenceWithDefault("pref_media_history", "");
                // No stored history means there is nothing to restore, and the preference stays
                // untouched.
                if (historyJson == null || historyJson.length() == 0) {
                    return;
                }

                // Supplies the generic list type so that Gson builds a list whose elements are
                // read as PlaybackPositionInfo below.
                Type listType = (new MediaHelper$loadPlaybackHistory$type$1()).getType();
                Gson converter = new Gson();
                List historyList = (List) converter.fromJson(historyJson, listType);
                if (!historyList.isEmpty()) {
                    ArrayList validItems = new ArrayList<>();
                    for (Object element : (Iterable) historyList) {
                        if (isValidHistoryItem((PlaybackPositionInfo) element)) {
                            validItems.add(element);
                        }
                    }

                    repo.addAll(validItems);
                    // The preference is rewritten only when filtering dropped something. For
                    // example, if 5 entries are stored and 1 has a cloud uri, 4 are loaded and the
                    // preference is replaced with those 4. Otherwise the stored JSON is left as
                    // is.
                    if (validItems.size() != historyList.size()) {
                        String json = new Gson().toJson(validItems);
                        PreferenceUtils.setDefaultPreference(json, "pref_media_history");
                    }
                }
            }
        } catch (Exception error) {
            Log.e("MediaHelper", "Error loading playback history", error);
        }
    }

    /**
     * Checks image first, then audio, then video, so the first matching kind wins. Because &&
     * binds tighter than ||, a null item leaves only the mimeType argument, matched against the
     * MediaMimeTypes lists. Anything that matches nothing also opens in the video player.
     */
    public static Class resolveActivityClass(MediaItem item, String mimeType) {
        if (item != null && isImageMime(MediaItemInfo.getMimeType(item), MediaItemInfo.getUri(item).getPath()) || ClassUtils.matches(mimeType, MediaMimeTypes.image)) {
            return ImageViewerActivity.class;
        } else if (item != null && isAudioMime(MediaItemInfo.getMimeType(item), MediaItemInfo.getUri(item).getPath()) || ClassUtils.matches(mimeType, MediaMimeTypes.audio)) {
            return MusicPlayerActivity.class;
        } else if (item != null && isVideoMime(MediaItemInfo.getMimeType(item), MediaItemInfo.getUri(item).getPath()) || ClassUtils.matches(mimeType, MediaMimeTypes.video)) {
            return VideoPlayerActivity.class;
        } else {
            return VideoPlayerActivity.class;
        }
    }

    /**
     * Maps a document uri onto an authority this app handles and returns every other uri
     * unchanged. Platform media documents become MediaDocumentsProvider uris built from the same
     * document id. Platform external storage documents move to the app's own external storage
     * authority. Any "media" or "...@media" authority becomes plain "media"; for example, 0@media
     * turns into media.
     */
    public static final Uri normalizeUri(Uri uri) {
        String authority = uri.getAuthority();
        if (authority != null && !TextUtils.isEmpty(authority)) {
            if (authority.equals("com.android.providers.media.documents")) {
                String docId = DocumentsContract.getDocumentId(uri);
                uri = MediaDocumentsProvider.buildMediaUri(docId);
            } else if (authority.equals("com.android.externalstorage.documents")) {
                try {
                    String docId = DocumentsContract.getDocumentId(uri);
                    // The root id is the text before the first ':' past index 0; for example,
                    // "1234-ABCD:Music/a.mp3" gives "1234-ABCD". If the id has no ':', substring
                    // throws, the catch runs, and the uri is returned unchanged, because it is
                    // reassigned only after every step succeeds.
                    String rootId = docId.substring(0, docId.indexOf(':', 1));
                    String storageId = rootId;
                    // Root ids not already named primary or secondary get a "secondary" prefix, so
                    // "1234-ABCD" becomes "secondary1234-ABCD". The replace call then swaps every
                    // occurrence of the old root id in the uri text.
                    if (!StringUtils.startsWith(rootId, "primary", false) && !StringUtils.startsWith(rootId, "secondary", false)) {
                        storageId = "secondary" + rootId;
                    }
                    String uriString = uri.toString();
                    uri = Uri.parse(StringsKt.replace(uriString, rootId, storageId, false))
                            .buildUpon()
                            .authority("dev.seltadex.apps.anexplorer.externalstorage.documents")
                            .build();
                } catch (Exception error) {
                    // Falls back to the original uri
                }

            } else {
                boolean isMedia;
                if (!authority.equals("media") && !StringsKt.endsWith(authority, "@media", false)) {
                    isMedia = false;
                } else {
                    isMedia = true;
                }
                if (isMedia) {
                    uri = uri.buildUpon().authority("media").build();
                }
            }
        }
        return uri;
    }

    /**
     * The activity is chosen from mimeType alone, because resolveActivityClass is given a null
     * item. mimeType must be non-null, since its length is read. An empty type sets only the data,
     * leaving the intent without a type.
     */
    public static void startViewIntent(Context activityHost, Uri uri, String mimeType, Map extras) {
        Intent intent = new Intent(activityHost, resolveActivityClass(null, mimeType));
        intent.setAction("android.intent.action.VIEW");

        Uri resolvedUri = uri;
        String resolvedType = mimeType.length() == 0 ? null : mimeType;
        if (resolvedType != null) {
            intent.setDataAndType(resolvedUri, resolvedType);
        } else {
            intent.setData(resolvedUri);
        }

        // Lets the intent be started from a context that is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // Only String, Integer, Long and Boolean extras are copied. Values of any other type, null
        // included, are skipped without notice.
        for (Map.Entry entry : (Iterable<Map.Entry>) extras.entrySet()) {
            Object value = entry.getValue();
            if (value instanceof String) {
                intent.putExtra((String)entry.getKey(), (String)value);
            } else if (value instanceof Integer) {
                intent.putExtra((String)entry.getKey(), ((Number)value).intValue());
            } else if (value instanceof Long) {
                intent.putExtra((String)entry.getKey(), ((Number)value).longValue());
            } else if (value instanceof Boolean) {
                intent.putExtra((String)entry.getKey(), ((Boolean)value).booleanValue());
            }
        }
        // the player reads the uri with the intent's grant
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activityHost.startActivity(intent);
    }

    public static void openUri(Context contextHost, Uri uri, String mimeType) {
        // Opens the uri with no extras, through an empty map.
        startViewIntent(contextHost, uri, mimeType, new ArrayMap(0));
    }

    /**
     * Does nothing when ActivityStates reports the activity as not active. Otherwise it shows a
     * URL prompt whose positive button hands the entered text to DialogClickListener3.
     */
    public static void showNetworkStreamDialog(Activity activityHost) {
        if (!ActivityStates.isActive(activityHost)) {
            return;
        } else {
            FrameLayout container = new FrameLayout(activityHost);
            // Reuses the create-directory dialog layout. Its text1 field becomes the URL input,
            // which is why the hint and URI input type are reset.
            View view = activityHost.getLayoutInflater().inflate(R.layout.dialog_create_dir, container, false);
            View textView = view.findViewById(android.R.id.text1);

            EditText urlField = (EditText)textView;
            urlField.setHint("https:// or http:// or rtsp:// etc");
            urlField.setInputType(InputType.TYPE_TEXT_VARIATION_URI);
            DialogBuilder builder = new DialogBuilder(activityHost);
            builder.setTitle(R.string.menu_network_stream);
            builder.setIcon(R.drawable.ic_url);
            builder.setViewInternal(view);
            // The listener is given the field and the activity, so it can read the URL when the
            // button is pressed.
            builder.setPositiveButton(R.string.menu_open, new DialogClickListener3(4, urlField, activityHost));
            builder.setNegativeButton(R.string.cancel, null);
            builder.show();
            // The analytics event is logged each time the dialog is shown, whether or not a URL is
            // then opened.
            Bundle params = new Bundle();
            params.putString("type", "network_stream");
            AppInstance.logEvent(params, "open_network_stream");
        }
    }

    /**
     * Returns without writing when the in-memory list is empty. The stored JSON therefore survives
     * an empty list, which is why clearPlaybackHistory writes the preference itself.
     */
    public static final void savePlaybackHistory() {
        try {
            PlaybackHistory repo = DocumentsApplication.instance.playbackHistory;
            if (CollectionsKt.toList((Iterable) repo.entries).isEmpty()) {
                return;
            }

            ArrayList validHistory = new ArrayList<>();
            // Iterates over a toList snapshot of the entries and keeps only those that pass
            // isValidHistoryItem before serializing them.
            for (Object element : (Iterable) CollectionsKt.toList((Iterable) repo.entries)) {
                if (isValidHistoryItem((PlaybackPositionInfo) element)) {
                    validHistory.add(element);
                }
            }

            String json = (new Gson()).toJson(validHistory);
            PreferenceUtils.setDefaultPreference(json, "pref_media_history");
        } catch (Throwable error) {
            Log.e("MediaHelper", "Error saving playback history", error);
        }
    }

    /**
     * Returns the containing location of a file, archive entry or document, or null when there is
     * none. A file uri for "/" has no parent file and falls through to null.
     */
    public static Uri getParentUri(Uri uri) {
        if (Objects2.equalsSafe(uri.getScheme(), "file")) {
            String filePath = uri.getPath();
            if (filePath != null) {
                File parentFile = (new File(filePath)).getParentFile();
                if (parentFile != null) {
                    return Uri.fromFile(parentFile);
                }
            }
        } else {
            boolean isArchive = Objects2.equalsSafe(uri.getAuthority(), "dev.seltadex.apps.anexplorer.archives.documents");
            try {
                // Archive document ids decode into the archive's uri, a depth and an inner path.
                // At the archive's own root "/", the parent is the archive uri itself.
                if (isArchive) {
                    String documentId = DocumentsContract.getDocumentId(uri);
                    PathInfo pathInfo = ByteUtils.parsePath(documentId);
                    int depth = pathInfo.depth;
                    String parentPath = (String)pathInfo.path;
                    Uri archiveUri = (Uri)pathInfo.uri;
                    if (!parentPath.equals("/")) {
                        // Cuts the last segment from the inner path. For example, "/a/b/c.txt"
                        // gives "/a/b" and so the directory id "/a/b/", while "/c.txt" gives ""
                        // and so the archive root "/".
                        String archivePath = NameUtils.substringBeforeLast('/', parentPath, parentPath);
                        if (archivePath.length() == 0) {
                            return DocumentsContract.buildDocumentUri("dev.seltadex.apps.anexplorer.archives.documents", new PathInfo(archiveUri, depth, "/").toDocumentId());
                        }

                        String parentArchivePath = archivePath + "/";
                        archiveUri = DocumentsContract.buildDocumentUri("dev.seltadex.apps.anexplorer.archives.documents", new PathInfo(archiveUri, depth, parentArchivePath).toDocumentId());
                    }

                    return archiveUri;
                }
                String documentId = DocumentsContract.getDocumentId(uri);
                if (documentId != null) {
                    String authority = uri.getAuthority();
                    if (authority != null) {
                        // For other providers the parent id comes from DocumentIdUtils. When it
                        // equals the document's own id, the document is treated as top-level and
                        // null is returned. Otherwise the parent is built as a document inside a
                        // tree rooted at itself.
                        String parentDocId = DocumentIdUtils.getParentDocumentId(documentId);
                        if (!Objects2.equalsSafe(parentDocId, documentId)) {
                            Uri parentRoot = DocumentsContract.buildTreeDocumentUri(authority, parentDocId);
                            if (parentRoot != null) {
                                return DocumentsContract.buildDocumentUriUsingTree(parentRoot, parentDocId);
                            }
                        }
                    }
                }
            } catch (Exception error) {
                // No parent can be resolved
            }
        }
        return null;
    }

    public static Uri buildContentUri(String authority, String path) {
        // The builder's path call keeps '/' separators and encodes other characters as needed.
        Uri.Builder builder = (new Uri.Builder()).scheme("content").authority(authority).path(path);
        return builder.build();
    }

    /**
     * Clears the shared list and then writes the preference directly, because savePlaybackHistory
     * skips writing when the list is empty. The serialized list is normally empty at this point.
     */
    public static final void clearPlaybackHistory() {
        try {
            DocumentsApplication application = DocumentsApplication.instance;
            application.playbackHistory.entries.clear();
            PlaybackHistory repo = application.playbackHistory;
            String json = (new Gson()).toJson(CollectionsKt.toList((Iterable) repo.entries));
            PreferenceUtils.setDefaultPreference(json, "pref_media_history");
        } catch (Throwable error) {
            Log.e("MediaHelper", "Error saving playback history", error);
        }
    }

    /**
     * Turns a "authority/rest" path back into a content uri. For example,
     * "/some.authority/document/primary:Music" has the authority "some.authority" and the relative
     * path "/document/primary:Music". Its id is therefore "primary:Music", and it yields a
     * document uri.
     */
    public static Uri buildUriFromPath(String path) {
        if (StringUtils.startsWith(path, "/", false)) {
            path = path.substring(1);
        }

        String authority = StringsKt.substringBefore(path, "/", path);
        String docId = "";
        String relativePath = "/" + StringsKt.substringAfter(path, "/", "");
        if (!"media".equals(authority) && !StringsKt.endsWith(authority, "@media", false)) {
            int treeIndex = StringsKt.indexOf(path, "/tree/", 0, false);
            int documentIndex = StringsKt.indexOf(path, "/document/", 0, false);
            // The whole condition holds exactly when "/document/" occurs, whether or not a
            // "/tree/" comes before it. In "/tree/X/document/Y" the id is the text after
            // "/document/", namely Y.
            if (treeIndex != -1 && documentIndex != -1 && treeIndex < documentIndex || documentIndex != -1) {
                docId = StringsKt.substringAfter(relativePath, "/document/", relativePath);
            }

            if (docId.length() > 0) {
                return DocumentsContract.buildDocumentUri(authority, docId);
            }
            // Without a document id the remaining path is used as a plain content path under the
            // authority.
            return buildContentUri(authority, relativePath);
        }
        return buildContentUri("media", StringsKt.substringAfter(path, "media", path));
    }

    /**
     * Derives a local file path from a uri path by stripping prefixes that providers put before
     * real paths. It then prefers the first candidate that exists on disk. It returns null only
     * when the uri has neither a path nor a last segment.
     */
    public static String getFilePath(Uri uri) {
        String filePath = uri.getPath();
        if (filePath == null) {
            filePath = uri.getLastPathSegment();
            if (filePath == null) {
                return null;
            }
        }

        filePath = Uri.decode(filePath);
        String externalPath = Environment.getExternalStorageDirectory().getPath();
        // Paths already starting with the external storage directory skip all the prefix rewrites
        // below.
        if (!StringUtils.startsWith(filePath, externalPath, false)) {
            if (StringUtils.startsWith(filePath, "/storage_root/", false)) {
                // Examples: "/storage_root/Music/a.mp3" becomes "/Music/a.mp3", and
                // "/external_files/DCIM/x.jpg" becomes "/DCIM/x.jpg". The replace calls remove
                // every occurrence of the prefix text, not just the leading one.
                filePath = StringsKt.replace(filePath, "/storage_root", "", false);
            } else if (StringUtils.startsWith(filePath, "/external_files/", false)) {
                filePath = StringsKt.replace(filePath, "/external_files", "", false);
            } else if (StringUtils.startsWith(filePath, "/file/", false)) {
                filePath = StringsKt.replace(filePath, "/file", "", false);
            } else if ((new Regex("/\\d+/file:///.*")).matches(filePath)) {
                filePath = (new Regex("/\\d+/file:///")).replace(filePath, "/");
            } else if (StringUtils.startsWith(filePath, "/file:", false)) {
                filePath = (new Regex("/file:/{1,3}")).replace(filePath, "/");
            } else if (!StringUtils.startsWith(filePath, "/", false)) {
                filePath = "/" + filePath;
            }
        }

        List candidates;
        // A path outside external storage is also tried relative to it. For example,
        // "/Music/a.mp3" is checked as itself and then as the external storage directory plus
        // "/Music/a.mp3".
        if (!StringUtils.startsWith(filePath, externalPath + "/", false)) {
            candidates = CollectionsKt.listOf(new String[]{filePath, externalPath + filePath});
        } else {
            candidates = CollectionsKt.listOf(filePath);
        }

        // First candidate that exists on disk
        String existingPath = null;
        for (Object candidate : (Iterable) candidates) {
            if ((new File((String) candidate)).exists()) {
                existingPath = (String) candidate;
                break;
            }
        }

        // When no candidate exists, the rewritten path is returned anyway, so callers must not
        // assume the file is present.
        return existingPath != null ? existingPath : filePath;
    }

    /**
     * Formats milliseconds as h:mm:ss when at least one hour is present, else as mm:ss. Locale.US
     * keeps the digits ASCII whatever the device locale.
     */
    public static String formatDuration(long durationMs) {
        // An unknown duration is rendered as "--:--".
        if (durationMs == C.TIME_UNSET) {
            return "--:--";
        } else {
            // Worked example for 3,725,000 ms: hours = 1, minutes = 62 - 60 = 2, seconds = 3725 -
            // 3720 = 5, giving "1:02:05". For 125,000 ms the result is "02:05".
            long hours = durationMs / (60L * 60L * 1000L);
            long minutes = durationMs / (60L * 1000L) - TimeUnit.HOURS.toMinutes(hours);
            long seconds = durationMs / 1000L - TimeUnit.MINUTES.toSeconds(durationMs / (60L * 1000L));
            if (hours > 0L) {
                StringCompanionObject locales = StringCompanionObject.INSTANCE;
                return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
            }
            StringCompanionObject locales = StringCompanionObject.INSTANCE;
            return String.format(Locale.US, "%02d:%02d", minutes, seconds);
        }
    }

    /**
     * Builds a document uri in the app's media documents authority from the id and path, with its
     * scheme normalized to lower case.
     */
    public static Uri getMediaUri(long id, String path) {
        Uri mediaUri = DocumentsContract.buildDocumentUri("dev.seltadex.apps.anexplorer.media.documents", MediaDocumentsProvider.buildDocumentId(id, path));
        long ts = 0L;
        // Only id 0 gets a "ts" query parameter holding the current time, so two such uris built
        // at different moments differ.
        if (id == 0L) {
            int notificationId = MediaPlaybackService.notificationId;
            ts = System.currentTimeMillis();
        }

        mediaUri = mediaUri.normalizeScheme();
        if ((int) ts == 0) {
            return mediaUri;
        } else {
            mediaUri = mediaUri.buildUpon().appendQueryParameter("ts", String.valueOf(ts)).build();
            return mediaUri;
        }
    }

    /**
     * The type codes follow getMediaTypeFromMime: 0 for image, 1 for audio and 6 for video. Every
     * other code gets the generic icon. Unlike getFileIcon, each color here is resolved through
     * context.getColor.
     */
    public static BitmapDrawable getIconForType(Context context, int fileType) {
        Pair iconConfig;
        switch(fileType) {
            case 0:
                iconConfig = new Pair(R.drawable.ic_doc_image, R.color.item_doc_image);
                break;
            case 1:
                iconConfig = new Pair(R.drawable.ic_doc_audio, R.color.item_doc_audio);
                break;
            case 2:
            case 3:
            case 4:
            case 5:
            default:
                iconConfig = new Pair(R.drawable.ic_doc_generic, R.color.item_doc_generic);
                break;
            case 6:
                iconConfig = new Pair(R.drawable.ic_doc_video, R.color.item_doc_video);
        }

        int iconRes = ((Number)iconConfig.getFirst()).intValue();
        int colorRes = ((Number)iconConfig.getSecond()).intValue();
        int accentColor = ThemeUtils.getAccentColor();
        int themeAccent = context.getColor(colorRes);
        int size = context.getResources().getDimensionPixelSize(R.dimen.thumbnailIconSize);
        Bitmap iconBitmap = IconRenderer.renderIcon(context, iconRes, R.layout.layout_icon_big, themeAccent, accentColor, false, size);
        return new BitmapDrawable(context.getResources(), iconBitmap);
    }

    public static String getMimeType(Context context, Uri uri) {
        String filePath = uri.getPath();
        if (filePath == null) {
            filePath = "";
        }

        String resolvedType = null;
        String extension = StringsKt.substringAfterLast(filePath, '/', filePath);
        extension = StringsKt.substringAfterLast(extension, '.', "");
        if (Objects2.equalsSafe(uri.getScheme(), "content")) {
            String contentType = context.getContentResolver().getType(uri);
            if (contentType != null) {
                resolvedType = contentType;
            }
        } else if (!isNetworkUri(uri)) {
            String guessedType;
            // Video is tested first, so a "-audio=" m3u8 path still resolves to video/mp4 here.
            if (isVideoFile(filePath)) {
                guessedType = "video/mp4";
            } else if (isAudioFile(filePath)) {
                guessedType = "audio/mp3";
            } else if (isImageFile(filePath)) {
                guessedType = "image/jpg";
            } else {
                guessedType = null;
            }

            String resolvedMime;
            if (guessedType != null && guessedType.length() != 0) {
                resolvedMime = guessedType;
            } else {
                resolvedMime = null;
            }

            if (resolvedMime != null) {
                resolvedType = resolvedMime;
            }
        }

        return resolvedType != null ? resolvedType : extension;
    }

    /**
     * Uses the file name from getFilePath for non-tree uris with a usable path. Otherwise it falls
     * back to the last path segment with any text from '?' on removed, then to the full path's
     * last segment, and finally to the whole uri text. Each name is passed through Uri.decode.
     */
    public static String getDisplayName(Uri uri) {
        if (!DocumentsContract.isTreeUri(uri)) {
            String filePath = getFilePath(uri);
            if (filePath != null && filePath.length() > 0) {
                if (StringsKt.contains(filePath, '/', false)) {
                    filePath = StringsKt.substringAfterLast(filePath, '/', filePath);
                } else if (StringsKt.contains(filePath, File.separatorChar, false)) {
                    filePath = StringsKt.substringAfterLast(filePath, File.separatorChar, filePath);
                }
                return Uri.decode(filePath);
            }
        }

        // For a tree uri such as .../tree/primary%3AMusic the last segment decodes to
        // "primary:Music", and that whole string becomes the name.
        String lastSegment = uri.getLastPathSegment();
        if (lastSegment != null) {
            String displayName = StringsKt.substringBefore(lastSegment, '?', lastSegment);
            if (StringsKt.contains(displayName, '/', false)) {
                displayName = StringsKt.substringAfterLast(displayName, '/', displayName);
            } else if (StringsKt.contains(displayName, File.separatorChar, false)) {
                displayName = StringsKt.substringAfterLast(displayName, File.separatorChar, displayName);
            }
            return Uri.decode(displayName);
        } else {
            String path = uri.getPath();
            if (path != null && path.length() > 0) {
                if (StringsKt.contains(path, '/', false)) {
                    path = StringsKt.substringAfterLast(path, '/', path);
                } else if (StringsKt.contains(path, File.separatorChar, false)) {
                    path = StringsKt.substringAfterLast(path, File.separatorChar, path);
                }
                return Uri.decode(path);
            } else {
                return uri.toString();
            }
        }
    }

    /**
     * Builds an http URL on the local web server that serves this file. The host is the device's
     * local IP address, and the port is WebServerService.port or, when that is 0, DEFAULT_PORT.
     * The server path is the file's authority joined with its path. The baseUrl argument is sent
     * as the "mime" query parameter.
     */
    public static Uri buildStreamUri(Uri file, String baseUrl, boolean isThumbnail) {
        DocumentsApplication application = DocumentsApplication.instance;
        boolean isSecure = DocumentsApplication.secure;
        int defaultPort = WebServerService.port != 0 ? WebServerService.port : WebServerService.DEFAULT_PORT;
        String remoteHost = PreferenceUtils.getLocalIpAddress(application);
        Uri serverUri = Uri.parse(!TextUtils.isEmpty(remoteHost) ? PreferenceUtils.buildUrl(defaultPort, "http", remoteHost) : "");
        String authority = file.getAuthority();
        String filePath = file.getPath();
        String originalPath = DeviceUtils.join("/", authority, filePath != null ? filePath : "");
        Uri.Builder builder = (new Uri.Builder()).scheme(serverUri.getScheme()).encodedAuthority(serverUri.getAuthority())
                .path(originalPath)
                .appendQueryParameter("mime", baseUrl);
        // Thumbnail requests carry thumbnail=true, which leaves the rest of the URL the same.
        if (isThumbnail) {
            builder.appendQueryParameter("thumbnail", "true");
        }

        return builder.build();
    }

    /**
     * The extension is the lower-cased text after the last '.', or "" when there is none. A null
     * path gives a null extension, which matches nothing. For example, "track-audio=128000.m3u8"
     * counts as audio through the second test.
     */
    public static boolean isAudioFile(String path) {
        String extension;
        if (path != null) {
            extension = StringsKt.substringAfterLast(path, '.', "").toLowerCase(Locale.ROOT);
        } else {
            extension = null;
        }
        return CollectionsKt.contains((Iterable)audioExtensions, extension) ||
                Objects2.equalsSafe(extension, "m3u8") && NameUtils.contains(path, "-audio=", true);
    }

    public static final boolean isAudioMime(String mimeType, String filePath) {
        // Either test is enough. A file whose MIME type is generic but whose name ends in .mp3
        // still counts as audio.
        return mimeType != null && StringUtils.startsWith(mimeType, "audio/", false) || isAudioFile(filePath);
    }

    public static boolean isAudioMimeType(String mimeType) {
        return ArraysKt.contains(new String[]{"application/ogg", "application/x-ogg", "application/itunes", "application/x-extension-m4a", "application/x-extension-mp4", "application/x-flac", "application/x-matroska", "application/x-mpegurl", "application/vnd.apple.mpegurl", "application/dash+xml", "application/sdp", "application/mp4"}, mimeType);
    }

    public static boolean isImageFile(String path) {
        String extension;
        if (path != null) {
            extension = StringsKt.substringAfterLast(path, '.', "").toLowerCase(Locale.ROOT);
        } else {
            extension = null;
        }
        // Same extension rule as isAudioFile. For example, "IMG.HEIC" becomes "heic" and matches.
        return CollectionsKt.contains((Iterable) MediaHelper.imageExtensions, extension);
    }

    public static final boolean isImageMime(String mimeType, String filePath) {
        return mimeType != null && StringUtils.startsWith(mimeType, "image/", false) || isImageFile(filePath);
    }

    public static boolean isMediaUri(Uri uri) {
        // Accepts the authority "media" or any authority ending in "@media", the same rule
        // normalizeUri and buildUriFromPath use.
        if (!"media".equals(uri.getAuthority())) {
            String authority = uri.getAuthority();
            if (authority == null || !StringsKt.endsWith(authority, "@media", false)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Two items match on an equal mediaId, an equal key, or equal document ids in their uris. A
     * null item2 fails the first two tests. getDocumentId then throws on the null uri, the catch
     * sets the document test to false, and the result is false. The same happens for any uri that
     * is not a document uri.
     */
    public static boolean isSameItem(MediaItem item1, MediaItem item2) {
        if (!Objects2.equalsSafe(item1.mediaId, item2 != null ? item2.mediaId : null) && !MediaItemInfo.getKey(item1).equals(item2 != null ? MediaItemInfo.getKey(item2) : null)) {
            Uri uri1 = MediaItemInfo.getUri(item1);
            Uri uri2 = item2 != null ? MediaItemInfo.getUri(item2) : null;

            boolean sameDocument;
            try {
                String documentId1 = DocumentsContract.getDocumentId(uri1);
                String documentId2 = DocumentsContract.getDocumentId(uri2);
                sameDocument = Objects2.equalsSafe(documentId1, documentId2);
            } catch (Exception error) {
                sameDocument = false;
            }

            if (!sameDocument) {
                return false;
            }
        }

        return true;
    }

    public static boolean isSameUri(Uri source, Uri dest) {
        // Falls back to comparing string forms, but only when the source string is non-empty.
        if (!source.equals(dest)) {
            String sourceString = source.toString();
            if (sourceString.length() <= 0 || !Objects2.equalsSafe(source.toString(), dest.toString())) {
                return false;
            }
        }

        return true;
    }

    public static boolean isCloudUri(Uri uri) {
        String authority = uri.getAuthority();
        // Exact string comparisons against the app's network and cloud storage authorities;
        // compareTo returning 0 means the strings are equal.
        if (authority != null && authority.compareTo("dev.seltadex.apps.anexplorer.networkstorage.documents") == 0) {
            return true;
        } else {
            authority = uri.getAuthority();
            return authority != null && authority.compareTo("dev.seltadex.apps.anexplorer.cloudstorage.documents") == 0;
        }
    }

    public static boolean isNetworkUri(Uri uri) {
        // Scheme-less uris, such as bare paths, are never network uris. The scheme is lower-cased,
        // so "HTTP" also matches.
        String rawScheme = uri.getScheme();
        if (rawScheme == null) {
            return false;
        } else {
            String scheme = rawScheme.toLowerCase(Locale.ROOT);
            return MediaHelper.networkSchemes.contains(scheme);
        }
    }

    /**
     * Keeps history entries whose uri text is non-blank, parses to a uri other than Uri.EMPTY, has
     * a scheme and is not a cloud uri. For example, "/sdcard/a.mp4" has no scheme and is rejected.
     * Any Throwable thrown during the check is recorded as a Result.Failure and read as false.
     */
    public static boolean isValidHistoryItem(PlaybackPositionInfo item) {
        String uriStr = item.getUri();
        if (uriStr != null && !StringsKt.isBlank(uriStr)) {
            Object result;
            try {
                Uri uri = Uri.parse(uriStr);
                result = !Objects2.equalsSafe(uri, Uri.EMPTY) && uri.getScheme() != null && !isCloudUri(uri);
            } catch (Throwable error) {
                result = new Result.Failure(error);
            }
            return (Boolean)(result instanceof Result.Failure ? Boolean.FALSE : result);
        } else {
            return false;
        }
    }

    public static final boolean isVideoMime(String mimeType, String filePath) {
        // Either a "video/" MIME prefix or a video extension in the path is enough.
        return mimeType != null && StringUtils.startsWith(mimeType, "video/", false) || isVideoFile(filePath);
    }

    public static boolean isVideoFile(String path) {
        String extension;
        if (path != null) {
            extension = StringsKt.substringAfterLast(path, '.', "").toLowerCase(Locale.ROOT);
        } else {
            extension = null;
        }
        // For example, "Clip.MKV" becomes "mkv" and matches, while a name with no dot gives "" and
        // does not match.
        return CollectionsKt.contains((Iterable)videoExtensions, extension);
    }

    public static File getDataFile(ContentResolver resolver, Uri uri) {
        // Reads the single "_data" column for the uri through SessionConfigSerializer.queryValue.
        // Returns null when no path comes back.
        String filePath = (String) SessionConfigSerializer.queryValue(resolver, uri, new String[] {"_data"}, new CursorValueReader(22));
        return filePath != null ? new File(filePath) : null;
    }

    /**
     * Maps the top-level MIME type to 0 for image, 1 for audio or 6 for video. Everything else
     * returns 6 as well, including a null or empty type. Matching is case-sensitive, so
     * "Audio/mp3" also gives 6.
     */
    public static int getMediaTypeFromMime(String mimeType) {
        if (mimeType != null && mimeType.length() != 0) {
            List parts = new Regex("/").split(mimeType, 0);

            // Drop trailing empty parts before reading the top-level type
            List trimmedParts;
            trim: {
                if (!parts.isEmpty()) {
                    ListIterator iterator = parts.listIterator(parts.size());
                    while (iterator.hasPrevious()) {
                        if (((String) iterator.previous()).length() != 0) {
                            // Keeps parts up to the last non-empty one. For example, "image/"
                            // splits to ["image", ""] and trims to ["image"], giving 0, while "/x"
                            // splits to ["", "x"], leaving "" as the type and giving 6.
                            trimmedParts = CollectionsKt.take((Iterable) parts, iterator.nextIndex() + 1);
                            break trim;
                        }
                    }
                }
                trimmedParts = CollectionsKt.emptyList();
            }

            String type;
            if (!((Collection) trimmedParts).isEmpty()) {
                type = (String) trimmedParts.get(0);
            } else {
                type = "";
            }

            // Branches on the string's hash, and each case confirms the match with equals, so a
            // different string with the same hash falls through to 6.
            switch(type.hashCode()) {
                case 93166550:
                    if (type.equals("audio")) {
                        return 1;
                    }
                    break;
                case 100313435:
                    if (type.equals("image")) {
                        return 0;
                    }
                    break;
                case 112202875:
                    if (type.equals("video")) {
                        return 6;
                    }
            }
        }

        return 6;
    }

    /** The speeds the speed menu offers, from the playback_speeds array. */
    public static List<Float> getPlaybackSpeeds() {
        // Keeps the order of the resource array. An entry that is not a number makes parseFloat
        // throw a NumberFormatException out of this method.
        String[] values = DocumentsApplication.getInstance().getResources().getStringArray(R.array.playback_speeds);
        ArrayList<Float> speeds = new ArrayList<>();
        for (String value : values) {
            speeds.add(Float.parseFloat(value));
        }
        return speeds;
    }
}
