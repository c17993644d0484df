package unnamed;

import android.net.Uri;

import androidx.media3.common.MediaItem;

import java.util.Locale;

/**
 * What a queue item tells of its media: copies of the media-item members of EncodedTextDecoder,
 * a merged class whose other roles can't compile.
 */
public final class MediaItemInfo {
    private MediaItemInfo() {
    }

    /** Never null; Uri.EMPTY replaces a missing configuration or URI. */
    public static Uri getUri(MediaItem mediaItem) {
        MediaItem.LocalConfiguration configuration = mediaItem.localConfiguration;
        if (configuration != null && configuration.uri != null) {
            return configuration.uri;
        }
        return Uri.EMPTY;
    }

    /** The item's key where it has no media id of its own: its uri. */
    public static String getKey(MediaItem mediaItem) {
        // Every item with no uri gets the same key, that of Uri.EMPTY.
        return getUri(mediaItem).toString();
    }

    /** Never null: the MIME type its local configuration names, else the one of its uri's extension. */
    public static String getMimeType(MediaItem mediaItem) {
        MediaItem.LocalConfiguration configuration = mediaItem.localConfiguration;
        // An empty MIME type counts as none and falls through to the extension lookup.
        if (configuration != null && configuration.mimeType != null && configuration.mimeType.length() != 0) {
            return configuration.mimeType;
        }
        String path = getUri(mediaItem).getPath();
        // A null path becomes "". Lowercasing with Locale.ROOT makes "MP4" and "mp4" match in
        // every locale.
        return ResultUtils.mimeTypeForExtension(ResultUtils.getExtension(path != null ? path : "").toLowerCase(Locale.ROOT));
    }
}
