package unnamed;

import android.content.ContentUris;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import androidx.media3.common.MediaItem;
import androidx.media3.common.MediaMetadata;

/** What the player screens read from a queue item, and their gesture feedback. */
public final class MediaUtils {
    private MediaUtils() {
    }

    /** The item's uri: the one it plays, else the one its request names, else Uri.EMPTY. */
    public static Uri getUri(MediaItem item) {
        // A local configuration's uri is returned as is, even when the request also names one.
        if (item.localConfiguration != null) {
            return item.localConfiguration.uri;
        }
        Uri uri = item.requestMetadata.mediaUri;
        return uri != null ? uri : Uri.EMPTY;
    }

    /** The item's MIME type, or "" when none is known. */
    public static String getMimeType(MediaItem item) {
        // Never null, so callers need no null check.
        String mimeType = item.localConfiguration != null ? item.localConfiguration.mimeType : null;
        return mimeType != null ? mimeType : "";
    }

    /**
     * The item's kind, media3's MediaMetadata media type: 1 music, 6 video, 0 mixed; -1 when the
     * item has none.
     */
    public static int getFileIcon(MediaItem item) {
        Integer mediaType = item.mediaMetadata.mediaType;
        return mediaType != null ? mediaType : -1;
    }

    /** The title to show: the metadata's title, else its display title, else the uri's file name. */
    public static String getTitle(MediaItem item) {
        MediaMetadata metadata = item.mediaMetadata;
        if (metadata.title != null) {
            return metadata.title.toString();
        }
        if (metadata.displayTitle != null) {
            return metadata.displayTitle.toString();
        }
        String name = getUri(item).getLastPathSegment();
        return name != null ? name : "";
    }

    /** Flashes a gesture's icon over the player view: it shows, then fades out. */
    public static void showGestureFeedback(ImageView feedback, View playerView) {
        // Cancelled first so a fade still running cannot hide the icon just shown. A cancelled
        // animation skips its end action.
        feedback.animate().cancel();
        feedback.setAlpha(1f);
        feedback.setVisibility(View.VISIBLE);
        // Fully shown for 300 ms, then faded over 300 ms: it is gone 600 ms after the last call.
        feedback.animate().alpha(0f).setStartDelay(300L).setDuration(300L)
                .withEndAction(() -> feedback.setVisibility(View.GONE)).start();
    }

    /** The media store's uri of an audio, image or video row. */
    public static Uri audioContentUri(long id) {
        // These three build rows of the external volume only, by row id.
        return ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, id);
    }

    public static Uri imageContentUri(long id) {
        return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
    }

    public static Uri videoContentUri(long id) {
        return ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, id);
    }
}
