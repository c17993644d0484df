/*
 * Turns media store cursor rows, arbitrary URIs and plain ids into media3 MediaItem objects. The
 * three cursor readers read columns by fixed index, build a subtitle and a thumbnail URI, and pass
 * them to buildDocumentWithDefaults or buildDocument. Those put title, subtitle, artwork and flags
 * into MediaMetadata, and path, duration, time and size into its extras. itemFromUri instead
 * checks the URI scheme, queries the content resolver or the file system, and builds the same
 * metadata by hand. The cursor readers and itemFromUri all end in buildItem, which adds the URI,
 * MIME type and image duration, while createItem makes an item with metadata only.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.format.Formatter;
import android.util.Log;

import androidx.media3.common.C;
import androidx.media3.common.MediaItem;
import androidx.media3.common.MediaMetadata;

import dev.seltadex.apps.anexplorer.DocumentsApplication;
import dev.seltadex.apps.anexplorer.R;

import java.io.File;

import kotlin.text.StringsKt;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ItemFactory {

    /** The item of a media store row of the kind that the prefix names: "audio_", "video_" or "image_". */
    public static MediaItem fromCursor(Cursor cursor, String prefix) {
        // The switch on a String throws NullPointerException for a null prefix, and any value
        // other than the two named cases builds an image item, not only "image_".
        switch (prefix) {
            case "audio_":
                return audioItemFromCursor(cursor);
            case "video_":
                return videoItemFromCursor(cursor);
            default:
                return imageItemFromCursor(cursor);
        }
    }

    /**
     * Expects a row whose columns, by index, are id, title, MIME type, path, modification time,
     * size, duration, album and artist. A null title, MIME type, album or artist becomes an empty
     * string, so the subtitle logic never sees null.
     */
    public static MediaItem audioItemFromCursor(Cursor cursor) {
        cursor.getClass();
        long audioId = cursor.getLong(0);
        String string = cursor.getString(1);
        String title = string == null ? "" : string;
        String mimeType = cursor.getString(2);
        if (mimeType == null) {
            mimeType = "";
        }
        String path = cursor.getString(3);
        // Column 4 is scaled by 1000, so a stored 7 becomes 7000 in the "date_modified" extra.
        long modifiedTime = cursor.getLong(4) * 1000;
        long size = cursor.getLong(5);
        long duration = cursor.getLong(6);
        String album = cursor.getString(7);
        if (album == null) {
            album = "";
        }
        String artist = cursor.getString(8);
        if (artist == null) {
            artist = "";
        }
        Uri mediaUri = MediaUtils.audioContentUri(audioId);
        // Removing the trailing underscore gives "audio" as the thumbnail type passed to
        // MediaHelper.getMediaUri.
        String thumbType = StringsKt.removeSuffix("audio_", "_");
        Uri thumbnailUri = MediaHelper.getMediaUri(audioId, thumbType);
        // Both non-empty give artist, " • ", album; otherwise the artist alone if non-empty, else
        // the album, which may be empty. For example, artist "" and album "Live" give "Live".
        String subtitle = artist.length() > 0 && album.length() > 0
                ? artist + " \u2022 " + album
                : artist.length() == 0 ? album.length() == 0 ? "" : album : artist;
        // The thumbnail URI becomes the artwork and the path is stored under the "_data" extra;
        // media type 1, not browsable, playable.
        MediaMetadata metadata = ItemFactory.buildDocument(title, subtitle, artist, album, thumbnailUri, path, duration,
                modifiedTime, size, 1, false, true, MediaStoreHelper.gridItemStyleBundle);
        String key = "audio_" + audioId;
        return buildItem(key, mediaUri, mimeType, metadata, C.TIME_UNSET);
    }

    /**
     * Reads only the first six columns, in the same order as the audio layout: id, title, MIME
     * type, path, time and size.
     */
    public static MediaItem imageItemFromCursor(Cursor cursor) {
        long id;
        Uri mediaUri;
        String title;
        Uri thumbUri;

        cursor.getClass();
        id = cursor.getLong(0);
        title = cursor.getString(1);
        if (title == null) {
            title = "";
        }
        String mimeType = cursor.getString(2);
        if (mimeType == null) {
            mimeType = "";
        }
        String path = cursor.getString(3);
        long lDateAdded = cursor.getLong(4) * 1000;
        long size = cursor.getLong(5);
        mediaUri = MediaUtils.imageContentUri(id);
        thumbUri = MediaHelper.getMediaUri(id, "image");
        String subtitle = null;
        // A size of zero or less leaves the subtitle null, so no subtitle is set on the metadata.
        if (size > 0) {
            String sizeLabel = Formatter.formatFileSize(DocumentsApplication.instance, size);
            subtitle = sizeLabel;
        }
        // Flags 76 is 0x4C, which has bit 0x40 set, so the duration is forced to 0 (it is 0
        // already). It lacks 0x1000, so the grid style extras are kept. Media type is 0.
        MediaMetadata metadata = ItemFactory.buildDocumentWithDefaults(
                title,
                subtitle,
                thumbUri,
                path,
                0L,
                lDateAdded,
                size,
                0,
                false,
                true,
                MediaStoreHelper.gridItemStyleBundle,
                76);
        String key = "image_" + id;
        // Images get a fixed 5000 ms duration. Audio and video have none.
        return buildItem(key, mediaUri, mimeType, metadata, 5000L);
    }

    /**
     * Uses the audio column layout through duration at index 6 and reads album at index 7; there
     * is no artist.
     */
    public static MediaItem videoItemFromCursor(Cursor cursor) {
        cursor.getClass();
        long id = cursor.getLong(0);
        String title = cursor.getString(1);
        String displayTitle = title == null ? "" : title;
        String mimeType = cursor.getString(2);
        if (mimeType == null) {
            mimeType = "";
        }
        String path = cursor.getString(3);
        long lDateAdded = cursor.getLong(4) * 1000;
        long size = cursor.getLong(5);
        long duration = cursor.getLong(6);
        String album = cursor.getString(7);
        if (album == null) {
            album = "";
        }
        Uri videoUri = MediaUtils.videoContentUri(id);
        String thumbType = StringsKt.removeSuffix("video_", "_");
        Uri thumbnailUri = MediaHelper.getMediaUri(id, thumbType);
        // With album "Trips" the subtitle is the formatted duration, " • ", then "Trips"; an empty
        // album leaves just the formatted duration.
        String subtitle = album.length() > 0
                ? MediaHelper.formatDuration(duration) + " \u2022 " + album
                : MediaHelper.formatDuration(duration);
        // Flags 12 is 0x0C, which sets neither 0x40 nor 0x1000, so the real duration and the
        // extras both reach the metadata; media type 6.
        MediaMetadata metadata = ItemFactory.buildDocumentWithDefaults(displayTitle, subtitle, thumbnailUri, path, duration, lDateAdded, size, 6, false, true, MediaStoreHelper.gridItemStyleBundle, 12);
        String joinKey = "video_" + id;
        return buildItem(joinKey, videoUri, mimeType, metadata, C.TIME_UNSET);
    }

    /**
     * Builds a browsable, not playable item that carries only an id and metadata, with no playback
     * URI, MIME type or image duration.
     */
    public static MediaItem createItem(String id, String title, String subtitle, int mediaType, long modifiedTime, Uri uri, Bundle extras, int flags) {
        // Bits of flags mark arguments to replace with their defaults
        String actualSubtitle = (flags & 4) != 0 ? null : subtitle;
        // For example, flags 0x14 drops the subtitle and zeroes the modified time, while uri and
        // extras pass through unchanged.
        long actualModifiedTime = (flags & 0x10) != 0 ? 0L : modifiedTime;
        Uri actualUri = (flags & 0x40) != 0 ? null : uri;
        Bundle actualExtras = (flags & 0x100) != 0 ? null : extras;

        // Fails fast with NullPointerException on a null id or title.
        id.getClass();
        title.getClass();

        // Flags 76 includes bit 0x40, so the duration stays 0, and size is passed as 0 too.
        MediaMetadata metadata = ItemFactory.buildDocumentWithDefaults(title, actualSubtitle, actualUri, actualSubtitle, 0L, actualModifiedTime, 0L, mediaType, true, false, actualExtras, 76);
        return new MediaItem.Builder().setMediaId(id).setMediaMetadata(metadata).build();
    }

    /**
     * Handles four kinds of URI: media store URIs, content URIs read through a document file, file
     * URIs read from disk, and every other scheme described from the URI alone. Each branch sets
     * title, size, time, path, artwork, artist, album and the playable and browsable flags. The
     * shared tail then turns these into a subtitle, extras and a key.
     */
    public static MediaItem itemFromUri(Context context, Uri uri, String title, Bundle extras) {
        // Starts as the URI itself; every branch except the other-scheme branch overwrites it.
        Uri artworkUri = uri;
        uri.getClass();
        title.getClass();
        ContentResolver contentResolver = context.getContentResolver();
        String mimeType = MediaHelper.getMimeType(context, uri);
        int mediaType = MediaHelper.getMediaTypeFromMime(mimeType);
        String artist;
        String keyPrefix;
        long modifiedTime;
        String path;
        String album;
        String displayTitle;
        boolean isPlayable;
        long size;
        boolean isBrowsable;
        if (MediaHelper.isMediaUri(uri)) {
            if (mediaType != 1) {
                // Non-audio media looks up its _id and points the artwork at the video thumbnail
                // for type 6 and the image thumbnail for any other type.
                String thumbType = mediaType != 6 ? "image" : "video";
                artworkUri = (Uri) SessionConfigSerializer.queryValue(contentResolver, uri, new String[]{"_id"},
                        cursor -> MediaHelper.getMediaUri(cursor.getLong(0), thumbType));
                artist = null;
                album = null;
            } else {
                String[] projection = {"artist", "album", "_id"};
                artist = null;
                album = null;
                artworkUri = null;
                try {
                    // Only the first row is read; an empty cursor leaves no artist, album or artwork.
                    Cursor cursor = contentResolver.query(uri, projection, null, null, null, null);
                    if (cursor != null) {
                        try {
                            if (cursor.moveToFirst()) {
                                String artistName = cursor.getString(0);
                                String albumName = cursor.getString(1);
                                artist = artistName;
                                album = albumName;
                                artworkUri = MediaHelper.getMediaUri(cursor.getLong(2), "audio");
                            }
                        } catch (Throwable t) {
                            // Closes the cursor while keeping t as the primary failure
                            DocumentUtils.closeFinally(cursor, t);
                            throw t;
                        }
                        cursor.close();
                    }
                } catch (Exception e) {
                    Log.e("QueryHelper", "Query error for " + uri, e);
                    ErrorLogger.logError(e, false);
                }
            }
            keyPrefix = "media_";
            isBrowsable = false;
            modifiedTime = 0L;
            path = null;
            displayTitle = title;
            isPlayable = true;
            size = 0L;
        } else if (Objects2.equalsSafe(uri.getScheme(), "content")) {
            // loadMetadata runs before size is read and again before lastModified is read, so each
            // field is loaded when it is used.
            ContentUriFile storageFile = new TreeDocumentFile(context, uri);
            displayTitle = storageFile.getName();
            storageFile.loadMetadata();
            size = storageFile.size;
            storageFile.loadMetadata();
            modifiedTime = storageFile.lastModified;
            artworkUri = null;
            path = uri.getPath();
            // Directories are browsable and not playable; every other entry is the reverse.
            if (!storageFile.isDirectory()) {
                isPlayable = true;
                isBrowsable = false;
            } else {
                isPlayable = false;
                isBrowsable = true;
            }
            artist = null;
            album = null;
            keyPrefix = "storage_";
        } else if (!Objects2.equalsSafe(uri.getScheme(), "file")) {
            // Network URIs keep themselves as artwork; others get a type icon
            if (!MediaHelper.isNetworkUri(uri)) {
                // Types 0, 1 and 6 get the image, audio and video icons; every other type gets the
                // generic icon.
                if (mediaType == 0) {
                    artworkUri = ResourceUris.getDrawableUri(context, R.drawable.ic_doc_image);
                } else if (mediaType == 1) {
                    artworkUri = ResourceUris.getDrawableUri(context, R.drawable.ic_doc_audio);
                } else if (mediaType == 6) {
                    artworkUri = ResourceUris.getDrawableUri(context, R.drawable.ic_doc_video);
                } else {
                    artworkUri = ResourceUris.getDrawableUri(context, R.drawable.ic_doc_generic);
                }
            }
            displayTitle = title;
            keyPrefix = "storage_";
            isBrowsable = false;
            modifiedTime = 0L;
            size = 0L;
            isPlayable = true;
            artist = null;
            album = null;
            path = null;
        } else {
            path = uri.getPath();
            // With no path, or with a file that does not exist, the caller's title is used and
            // size and time stay 0.
            if (path == null) {
                displayTitle = title;
                isBrowsable = false;
                modifiedTime = 0L;
                size = 0L;
                isPlayable = true;
                artworkUri = null;
            } else {
                File file = new File(path);
                ContentUriFile storageFile = file.exists() ? new LocalDocumentFile(context, file) : null;
                if (storageFile != null) {
                    displayTitle = storageFile.getName();
                    // Size comes from length(), while lastModified is read only after
                    // loadMetadata.
                    size = storageFile.length();
                    storageFile.loadMetadata();
                    modifiedTime = storageFile.lastModified;
                    artworkUri = null;
                    if (storageFile.isDirectory()) {
                        isBrowsable = true;
                        isPlayable = false;
                    } else {
                        isBrowsable = false;
                        isPlayable = true;
                    }
                } else {
                    displayTitle = title;
                    isBrowsable = false;
                    size = 0L;
                    modifiedTime = 0L;
                    artworkUri = null;
                    isPlayable = true;
                }
            }
            keyPrefix = "storage_";
            artist = null;
            album = null;
        }

        // Audio shows artist and album; otherwise size and date are the subtitle
        String subtitle;
        if (mediaType == 1) {
            // Non-null artist and album come only from the media store audio query. An empty
            // artist with a non-empty album gives the album.
            if (artist != null && artist.length() > 0 && album != null && album.length() > 0) {
                subtitle = artist + " \u2022 " + album;
            } else if (artist != null) {
                if (artist.length() != 0) {
                    subtitle = artist;
                } else if (album != null) {
                    subtitle = album.length() == 0 ? "" : album;
                } else {
                    subtitle = null;
                }
            } else {
                subtitle = null;
            }
        } else {
            subtitle = null;
        }
        // A null or empty subtitle falls back to size and date, joined when both are positive,
        // else whichever is positive. For example, size 0 with a positive time gives the formatted
        // date alone, and neither leaves no subtitle.
        if (subtitle == null || subtitle.length() == 0) {
            if (size > 0L && modifiedTime > 0L) {
                subtitle = Formatter.formatFileSize(context, size) + " \u2022 " + AppUtils.formatDate(context, modifiedTime, false);
            } else if (modifiedTime > 0L) {
                subtitle = AppUtils.formatDate(context, modifiedTime, false);
            } else if (size > 0L) {
                subtitle = Formatter.formatFileSize(context, size);
            } else {
                subtitle = null;
            }
        }

        MediaMetadata.Builder metadataBuilder = new MediaMetadata.Builder();
        metadataBuilder.setTitle(displayTitle);
        metadataBuilder.setMediaType(mediaType);
        metadataBuilder.setIsPlayable(isPlayable);
        metadataBuilder.setIsBrowsable(isBrowsable);
        if (subtitle != null) {
            metadataBuilder.setSubtitle(subtitle);
        }
        if (artist != null) {
            metadataBuilder.setArtist(artist);
        }
        if (album != null) {
            metadataBuilder.setAlbumTitle(album);
        }
        if (artworkUri != null) {
            metadataBuilder.setArtworkUri(artworkUri);
        }
        Bundle bundle = new Bundle();
        // The defaults go in first and caller extras are merged after, so a caller key such as
        // "_size" overrides the computed value.
        bundle.putString("_data", path);
        bundle.putLong("_size", size);
        bundle.putLong("date_modified", modifiedTime);
        bundle.putLong("duration", 0L);
        if (extras != null) {
            bundle.putAll(extras);
        }
        metadataBuilder.setExtras(bundle);

        // Type 1 maps to "audio_", type 6 to "video_", and every other type, non-media documents
        // included, to "image_".
        String typePrefix = mediaType != 1 ? mediaType != 6 ? "image_" : "video_" : "audio_";
        String uriString = uri.toString();
        // For example, an audio file URI gives "storage_audio_:" followed by the full URI string,
        // so the same URI always yields the same id.
        String key = keyPrefix + typePrefix + ":" + uriString;
        MediaMetadata metadata = metadataBuilder.build();
        // Network URIs carry no MIME type in the item.
        String itemMimeType = !MediaHelper.isNetworkUri(uri) ? mimeType : null;
        // An "image/" MIME type gets a 5000 ms duration, and anything else none.
        long imageDurationMs = StringUtils.startsWith(mimeType, "image/", false) ? 5000L : C.TIME_UNSET;
        return buildItem(key, uri, itemMimeType, metadata, imageDurationMs);
    }

    /** A playable item: its id, the uri it plays with its MIME type, its metadata, and how long an image shows. */
    private static MediaItem buildItem(String id, Uri uri, String mimeType, MediaMetadata metadata, long imageDurationMs) {
        return new MediaItem.Builder().setMediaId(id).setUri(uri).setMimeType(mimeType)
                .setMediaMetadata(metadata).setImageDurationMs(imageDurationMs).build();
    }

    /**
     * Sets the title, media type and both flags every time, but subtitle, artist, album and
     * artwork only when they are non-null. The string in the sixth position is stored under
     * "_data", alongside duration, time and size.
     */
    public static MediaMetadata buildDocument(String title, String subtitle, String artist, String album, Uri uri, String thumbUri, long duration, long modifiedTime, long size, int mediaType, boolean isBrowsable, boolean isPlayable, Bundle extras) {
        title.getClass();
        MediaMetadata.Builder builder = new MediaMetadata.Builder();
        builder.setTitle(title);

        if (subtitle != null) {
            builder.setSubtitle(subtitle);
        }

        if (artist != null) {
            builder.setArtist(artist);
        }
        if (album != null) {
            builder.setAlbumTitle(album);
        }
        if (uri != null) {
            builder.setArtworkUri(uri);
        }

        Bundle bundle = new Bundle();
        bundle.putString("_data", thumbUri);
        bundle.putLong("duration", duration);
        bundle.putLong("date_modified", modifiedTime);
        bundle.putLong("_size", size);

        // Caller extras are merged last, so on a shared key they replace the four defaults.
        if (extras != null) {
            bundle.putAll(extras);
        }

        builder.setExtras(bundle);
        builder.setMediaType(mediaType);
        builder.setIsBrowsable(isBrowsable);
        builder.setIsPlayable(isPlayable);
        return builder.build();
    }

    /**
     * Always passes null artist and album to buildDocument; only the extras and the duration can
     * be replaced by flag bits.
     */
    public static MediaMetadata buildDocumentWithDefaults(String title, String subtitle, Uri uri,
                                                                 String thumbnailUri, long duration,
                                                                 long modifiedTime, long size,
                                                                 int mediaType, boolean isBrowsable,
                                                                 boolean isPlayable, Bundle extras, int flags) {
        // Bits of flags mark arguments to replace with their defaults
        boolean dropExtras = (flags & 0x1000) != 0;
        Bundle actualExtras = dropExtras ? null : extras;
        // Flags 76 includes 0x40 and yields duration 0, while flags 12 does not and keeps the
        // given duration.
        boolean dropDuration = (flags & 0x40) != 0;
        long actualDuration = dropDuration ? 0L : duration;

        return buildDocument(title, subtitle, null, null, uri, thumbnailUri,
                actualDuration, modifiedTime, size, mediaType, isBrowsable, isPlayable, actualExtras);
    }
}
