package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import dev.seltadex.apps.anexplorer.DocumentsApplication;
import dev.seltadex.apps.anexplorer.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Builds MediaItem instances from bundled sample streams, MediaStore cursor rows, bare entries and
 * arbitrary URIs. Each source gets a type prefix in its key ("audio_", "image_", "video_"), so
 * items of different kinds do not share a key.
 */
public final class ItemFactory {

    /**
     * A new list is built on every call, and each item is stamped with the current time as its
     * modified time.
     */
    public static ArrayList getSampleAudioList() {
        List audioList = sampleAudios;
        ArrayList arrayList = new ArrayList(CollectionUtils.sizeOrDefault(audioList, 10));
        for (AudioSample sample : (Iterable<AudioSample>) audioList) {
            String url = sample.url;
            // The sample URL doubles as the data path and the item key
            String dataPath = sample.url;
            String album = sample.album;
            String artist = sample.artist;
            Uri uri = Uri.parse(url);
            String subtitle = StringUtils2.joinWith(artist, " \u2022 ", album);
            long currentTimeMillis = System.currentTimeMillis();
            MediaMetadata metadata = ItemFactory.buildDocument(sample.title, subtitle, artist, album, uri, dataPath,
                    sample.duration, currentTimeMillis, sample.size, 1, false, true,
                    MediaStoreHelper.gridItemStyleBundle);
            // Sample keys are built from the URL, while cursor rows are keyed by their numeric id.
            String key = DummyCryptoProvider.joinKey("", "audio_", dataPath);
            ItemInfoBuilder infoBuilder = new ItemInfoBuilder();
            RequestHeadersBuilder headersBuilder = new RequestHeadersBuilder();
            ItemOptions options = new ItemOptions();
            Checks.checkState(headersBuilder.body == null || headersBuilder.headers != null);
            MediaDescriptor descriptor = uri != null
                    ? new MediaDescriptor(uri, sample.collection,
                            headersBuilder.headers != null ? new RequestHeaders(headersBuilder) : null, null,
                            Collections.EMPTY_LIST, null, CommandResult.EMPTY, -9223372036854775807L)
                    : null;
            arrayList.add(new MediaItem(key, new ItemInfo(infoBuilder), descriptor, new ItemStatus(options), metadata,
                    ItemPolicy.DEFAULT));
        }
        return arrayList;
    }

    /**
     * Any index outside 0..size-1, negative included, yields null instead of throwing.
     */
    public static final Uri getAudioUri(int index) {
        if (index >= 0) {
            List audios = sampleAudios;
            if (index < audios.size()) {
                return Uri.parse(((AudioSample) audios.get(index)).url);
            }
        }
        return null;
    }

    public static final Uri getVideoUri(int index) {
        if (index >= 0) {
            List videos = sampleVideos;
            if (index < videos.size()) {
                return Uri.parse(((VideoSample) videos.get(index)).url);
            }
        }
        return null;
    }

    /**
     * Expects columns in this order: 0 id, 1 title, 2 MIME type, 3 path, 4 date in seconds, 5
     * size, 6 duration, 7 album, 8 artist. A null title, MIME type, album or artist becomes "",
     * but the path may stay null. A null cursor throws at the first line.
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
        // Column 4 is read as seconds and scaled to milliseconds, so 1700000000 becomes
        // 1700000000000.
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
        String thumbType = StringHelper.removeSuffix("audio_", "_");
        Uri imagesUri2 = MediaHelper.getMediaUri(audioId, thumbType);
        // With artist "A" and album "B" this gives "A • B". If only one is non-empty it is used
        // alone, and if both are empty the result is "".
        String subtitle = artist.length() > 0 && album.length() > 0
                ? StringUtils2.joinWith(artist, " \u2022 ", album)
                : artist.length() == 0 ? album.length() == 0 ? "" : album : artist;
        MediaMetadata metadata = ItemFactory.buildDocument(title, subtitle, artist, album, imagesUri2, path, duration,
                modifiedTime, size, 1, false, true, MediaStoreHelper.gridItemStyleBundle);
        String key = DummyCryptoProvider.joinKey("", "audio_", String.valueOf(audioId));
        ItemInfoBuilder infoBuilder = new ItemInfoBuilder();
        RequestHeadersBuilder headersBuilder = new RequestHeadersBuilder();
        ItemOptions options = new ItemOptions();
        Checks.checkState(headersBuilder.body == null || headersBuilder.headers != null);
        MediaDescriptor descriptor = mediaUri != null
                ? new MediaDescriptor(mediaUri, mimeType,
                        headersBuilder.headers != null ? new RequestHeaders(headersBuilder) : null, null,
                        Collections.EMPTY_LIST, null, CommandResult.EMPTY, -9223372036854775807L)
                : null;
        return new MediaItem(key, new ItemInfo(infoBuilder), descriptor, new ItemStatus(options), metadata,
                ItemPolicy.DEFAULT);
    }

    /**
     * Expects columns 0 id, 1 title, 2 MIME type, 3 path, 4 date in seconds, 5 size. The subtitle
     * is the formatted size, and there is none when the size is 0 or negative.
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
        if (size > 0) {
            String sizeLabel = ResultUtils.formatSize(DocumentsApplication.instance.getContext(), size);
            subtitle = StringFormat.join(sizeLabel, " ");
        }
        // Flags 76 is 0x4C. Bit 0x40 is set, so the duration is forced to 0, and bit 0x1000 is
        // clear, so the grid-style extras are kept.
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
        String key = DummyCryptoProvider.joinKey("", "image_", String.valueOf(id));
        ItemInfoBuilder infoBuilder = new ItemInfoBuilder();
        RequestHeadersBuilder headersBuilder = new RequestHeadersBuilder();
        ItemOptions options = new ItemOptions();
        Checks.checkState(headersBuilder.body == null || headersBuilder.headers != null);

        // Images get a fixed 5000 ms duration in the descriptor. Audio and video use
        // Long.MIN_VALUE + 1 instead.
        return new MediaItem(key,
                new ItemInfo(infoBuilder),
                mediaUri != null
                        ? new MediaDescriptor(mediaUri,
                            mimeType,
                            headersBuilder.headers != null
                                ? new RequestHeaders(headersBuilder)
                                : null,
                            null,
                            Collections.EMPTY_LIST,
                            null,
                            CommandResult.EMPTY,
                            5000L)
                        : null,
                new ItemStatus(options),
                metadata,
                ItemPolicy.DEFAULT);
    }

    /**
     * Expects columns 0 id, 1 title, 2 MIME type, 3 path, 4 date in seconds, 5 size, 6 duration, 7
     * album. The subtitle is the formatted duration, followed by " • album" when the album is
     * non-empty.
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
        String thumbType = StringHelper.removeSuffix("video_", "_");
        Uri imagesUri2 = MediaHelper.getMediaUri(id, thumbType);
        String subtitle = album.length() > 0
                ? StringUtils2.joinWith(MediaHelper.formatDuration(duration), " \u2022 ", album)
                : MediaHelper.formatDuration(duration);
        // Flags 12 is 0x0C. It leaves both 0x40 and 0x1000 clear, so the duration and the extras
        // pass through unchanged.
        MediaMetadata metadata = ItemFactory.buildDocumentWithDefaults(displayTitle, subtitle, imagesUri2, path, duration, lDateAdded, size, 6, false, true, MediaStoreHelper.gridItemStyleBundle, 12);
        String joinKey = DummyCryptoProvider.joinKey("", "video_", String.valueOf(id));
        ItemInfoBuilder infoBuilder = new ItemInfoBuilder();
        RequestHeadersBuilder headersBuilder = new RequestHeadersBuilder();
        ItemOptions options = new ItemOptions();
        Checks.checkState(headersBuilder.body == null || headersBuilder.headers != null);
        MediaDescriptor media = videoUri != null
                ? new MediaDescriptor(videoUri, mimeType, headersBuilder.headers != null ? new RequestHeaders(headersBuilder) : null, null, Collections.EMPTY_LIST, null, CommandResult.EMPTY, -9223372036854775807L)
                : null;
        return new MediaItem(joinKey, new ItemInfo(infoBuilder), media, new ItemStatus(options), metadata, ItemPolicy.DEFAULT);
    }

    /**
     * Flag bits: 0x4 drops the subtitle, 0x10 zeroes modifiedTime, 0x40 drops the uri and 0x100
     * drops the extras. The result is browsable, not playable, and has no media descriptor. A null
     * id or title throws.
     */
    public static MediaItem createItem(String id, String title, String subtitle, int mediaType, long modifiedTime, Uri uri, Bundle extras, int flags) {
        // Bits of flags mark arguments to replace with their defaults
        String subtitle1 = (flags & 4) != 0 ? null : subtitle;
        long modifiedTime1 = (flags & 0x10) != 0 ? 0L : modifiedTime;
        Uri uri1 = (flags & 0x40) != 0 ? null : uri;
        Bundle extras1 = (flags & 0x100) != 0 ? null : extras;

        id.getClass();
        title.getClass();

        MediaMetadata metadata = ItemFactory.buildDocumentWithDefaults(title, subtitle1, uri1, subtitle1, 0L, modifiedTime1, 0L, mediaType, true, false, extras1, 76);
        ItemInfoBuilder infoBuilder = new ItemInfoBuilder();
        RequestHeadersBuilder headersBuilder = new RequestHeadersBuilder();
        ItemOptions options = new ItemOptions();
        Checks.checkState(headersBuilder.body == null || headersBuilder.headers != null);
        return new MediaItem(id, new ItemInfo(infoBuilder), null, new ItemStatus(options), metadata, ItemPolicy.DEFAULT);
    }

    /**
     * The branches are tried in order: MediaStore URIs, then the content scheme, then anything not
     * using the file scheme, then file URIs. Only the first two read metadata from a provider. The
     * key is the "media_" or "storage_" prefix plus the type prefix plus the full URI string. A
     * null uri or title throws.
     */
    public static MediaItem itemFromUri(Context context, Uri uri, String title, Bundle extras) {
        Uri artworkUri = uri;
        uri.getClass();
        title.getClass();
        ContentResolver contentResolver = context.getContentResolver();
        String mimeType = MediaHelper.getMimeType(context, uri);
        int mediaType = MediaHelper.getMediaType(mimeType);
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
            // Non-audio media URIs only look up artwork. Type 6 is queried as video, and every
            // other type is queried as an image.
            if (mediaType != 1) {
                UriResult result;
                if (mediaType != 6) {
                    result = (UriResult) SessionConfigSerializer.queryValue(contentResolver, uri, new String[]{"_id"}, new CursorMapper("image", 10));
                } else {
                    result = (UriResult) SessionConfigSerializer.queryValue(contentResolver, uri, new String[]{"_id"}, new CursorMapper("video", 10));
                }
                artworkUri = result == null ? null : result.getUri();
                artist = null;
                album = null;
            } else {
                String[] projection = {"artist", "album", "_id"};
                AudioQueryResult audioResult = null;
                try {
                    // Only the first row is read; an empty cursor leaves audioResult null.
                    Cursor cursor = contentResolver.query(uri, projection, null, null, null, null);
                    if (cursor != null) {
                        try {
                            if (cursor.moveToFirst()) {
                                String artistName = cursor.getString(0);
                                String albumName = cursor.getString(1);
                                Uri audioArtworkUri = MediaHelper.getMediaUri(cursor.getLong(2), "audio");
                                audioResult = new AudioQueryResult(audioArtworkUri, artistName, albumName);
                            }
                        } catch (Throwable t) {
                            // Closes the cursor while keeping t as the primary failure
                            MediaUtils.closeFinally(cursor, t);
                            throw t;
                        }
                        cursor.close();
                    }
                } catch (Exception e) {
                    Log.e("QueryHelper", "Query error for " + uri, e);
                    Checks.logException(e, false);
                    audioResult = null;
                }
                if (audioResult != null) {
                    artist = audioResult.artist;
                    album = audioResult.album;
                    artworkUri = audioResult.uri;
                } else {
                    artist = null;
                    album = null;
                    artworkUri = null;
                }
            }
            keyPrefix = "media_";
            isBrowsable = false;
            modifiedTime = 0L;
            path = null;
            displayTitle = title;
            isPlayable = true;
            size = 0L;
        } else if (ActivityOptionsFactory.equal(uri.getScheme(), "content")) {
            StorageFile storageFile = new ContentStorageFile(context, uri);
            displayTitle = storageFile.getName();
            storageFile.loadMetadata();
            size = storageFile.size;
            storageFile.loadMetadata();
            modifiedTime = storageFile.lastModified;
            artworkUri = ThumbnailUris.build(storageFile.path);
            path = uri.getPath();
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
        } else if (!ActivityOptionsFactory.equal(uri.getScheme(), "file")) {
            // Network URIs keep themselves as artwork; others get a type icon
            if (!MediaHelper.isNetworkUri(uri)) {
                if (mediaType == 0) {
                    artworkUri = ResourceUris.getDrawableUri(R.drawable.ic_doc_image);
                } else if (mediaType == 1) {
                    artworkUri = ResourceUris.getDrawableUri(R.drawable.ic_doc_audio);
                } else if (mediaType == 6) {
                    artworkUri = ResourceUris.getDrawableUri(R.drawable.ic_doc_video);
                } else {
                    artworkUri = ResourceUris.getDrawableUri(R.drawable.ic_doc_generic);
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
            // A file URI with no path, or whose file cannot be resolved, keeps the caller's title,
            // zero size and date, and no artwork.
            path = uri.getPath();
            if (path == null) {
                displayTitle = title;
                isBrowsable = false;
                modifiedTime = 0L;
                size = 0L;
                isPlayable = true;
                artworkUri = null;
            } else {
                File file = new File(path);
                StorageFile storageFile = ResultUtils.findContentFile(context, file, StorageUtils.isExternalPath(context, path), false);
                if (storageFile != null) {
                    displayTitle = storageFile.getName();
                    size = storageFile.getLength();
                    storageFile.loadMetadata();
                    modifiedTime = storageFile.lastModified;
                    StorageFile thumbnailFile = ResultUtils.findContentFile(context, file, true, false);
                    if (thumbnailFile != null) {
                        artworkUri = ThumbnailUris.build(thumbnailFile.path);
                    } else {
                        artworkUri = null;
                    }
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
        // Audio with no usable artist or album also falls through to here. Size and date give
        // "size • date"; either one alone gives just that one; neither gives a null subtitle.
        if (subtitle == null || subtitle.length() == 0) {
            if (size > 0L && modifiedTime > 0L) {
                subtitle = StringUtils2.concat(ResultUtils.formatSize(context, size), " \u2022 ", AppUtils.formatDate(context, modifiedTime, false));
            } else if (modifiedTime > 0L) {
                subtitle = AppUtils.formatDate(context, modifiedTime, false);
            } else if (size > 0L) {
                subtitle = ResultUtils.formatSize(context, size);
            } else {
                subtitle = null;
            }
        }

        MediaMetadataBuilder metadataBuilder = new MediaMetadataBuilder();
        metadataBuilder.title = displayTitle;
        metadataBuilder.mediaType = mediaType;
        metadataBuilder.isPlayable = isPlayable;
        metadataBuilder.isBrowsable = isBrowsable;
        if (subtitle != null) {
            metadataBuilder.subtitle = subtitle;
        }
        if (artist != null) {
            metadataBuilder.artist = artist;
        }
        if (album != null) {
            metadataBuilder.album = album;
        }
        if (artworkUri != null) {
            metadataBuilder.artworkUri = artworkUri;
        }
        // Caller extras are merged last, so they override _data, _size, date_modified and
        // duration.
        Bundle bundle = new Bundle();
        bundle.putString("_data", path);
        bundle.putLong("_size", size);
        bundle.putLong("date_modified", modifiedTime);
        bundle.putLong("duration", 0L);
        if (extras != null) {
            bundle.putAll(extras);
        }
        metadataBuilder.extras = bundle;

        // Type 1 maps to "audio_" and type 6 to "video_". Every other type, including unknown
        // ones, maps to "image_".
        String typePrefix = mediaType != 1 ? mediaType != 6 ? "image_" : "video_" : "audio_";
        String uriString = uri.toString();
        String key = DummyCryptoProvider.joinKey(keyPrefix, typePrefix, uriString);
        ItemInfoBuilder infoBuilder = new ItemInfoBuilder();
        RequestHeadersBuilder headersBuilder = new RequestHeadersBuilder();
        ItemOptions options = new ItemOptions();
        MediaMetadata metadata = new MediaMetadata(metadataBuilder);
        // Network URIs carry no MIME type in the descriptor.
        String descriptorMimeType = !MediaHelper.isNetworkUri(uri) ? mimeType : null;
        // An "image/" MIME type gets a 5000 ms duration, and anything else gets Long.MIN_VALUE +
        // 1.
        long imageDurationMs = StringUtils.startsWith(mimeType, "image/", false) ? 5000L : -9223372036854775807L;
        Checks.checkState(headersBuilder.body == null || headersBuilder.headers != null);
        MediaDescriptor descriptor = new MediaDescriptor(uri, descriptorMimeType,
                headersBuilder.headers != null ? new RequestHeaders(headersBuilder) : null, null,
                Collections.EMPTY_LIST, null, CommandResult.EMPTY, imageDurationMs);
        return new MediaItem(key, new ItemInfo(infoBuilder), descriptor, new ItemStatus(options), metadata, ItemPolicy.DEFAULT);
    }

    /**
     * The title is required. A null subtitle, artist, album or uri leaves the builder's value
     * untouched. The sixth argument is stored under "_data", and the caller's extras overwrite any
     * of the four standard keys.
     */
    public static MediaMetadata buildDocument(String title, String subtitle, String artist, String album, Uri uri, String thumbUri, long duration, long modifiedTime, long size, int mediaType, boolean isBrowsable, boolean isPlayable, Bundle extras) {
        title.getClass();
        MediaMetadataBuilder builder = new MediaMetadataBuilder();
        builder.title = title;

        if (subtitle != null) {
            builder.subtitle = subtitle;
        }

        if (artist != null) {
            builder.artist = artist;
        }
        if (album != null) {
            builder.album = album;
        }
        if (uri != null) {
            builder.artworkUri = uri;
        }

        Bundle bundle = new Bundle();
        bundle.putString("_data", thumbUri);
        bundle.putLong("duration", duration);
        bundle.putLong("date_modified", modifiedTime);
        bundle.putLong("_size", size);

        if (extras != null) {
            bundle.putAll(extras);
        }

        builder.extras = bundle;
        builder.mediaType = mediaType;
        builder.isBrowsable = isBrowsable;
        builder.isPlayable = isPlayable;
        return new MediaMetadata(builder);
    }

    /**
     * Bit 0x1000 drops the extras and bit 0x40 zeroes the duration. For example, flags 76 (0x4C)
     * zeroes the duration but keeps the extras.
     */
    public static MediaMetadata buildDocumentWithDefaults(String title, String subtitle, Uri uri,
                                                                 String thumbnailUri, long duration,
                                                                 long modifiedTime, long size,
                                                                 int mediaType, boolean isBrowsable,
                                                                 boolean isPlayable, Bundle extras, int flags) {
        // Bits of flags mark arguments to replace with their defaults
        boolean hasFlag1000 = (flags & 0x1000) != 0;
        Bundle actualExtras = hasFlag1000 ? null : extras;
        boolean hasFlag40 = (flags & 0x40) != 0;
        long actualDuration = hasFlag40 ? 0L : duration;

        return buildDocument(title, subtitle, null, null, uri, thumbnailUri,
                actualDuration, modifiedTime, size, mediaType, isBrowsable, isPlayable, actualExtras);
    }

    // ==================== STATIC FIELDS ====================
    public static final List sampleVideos;
    static {
        VideoSample[] videoSamplesArray = new VideoSample[2];

        // Sizes are in bytes: 2097152 is 2 MiB and 20971520 is 20 MiB, matching the file names.
        videoSamplesArray[0] = new VideoSample(
                2097152L,
                "Big Buck Bunny (720p)",
                "https://test-videos.co.uk/vids/bigbuckbunny/mp4/h264/720/Big_Buck_Bunny_720_10s_2MB.mp4",
                "1280\u00d7720"
        );

        videoSamplesArray[1] = new VideoSample(
                20971520L,
                "Jellyfish",
                "https://test-videos.co.uk/vids/jellyfish/mp4/h264/1080/Jellyfish_1080_10s_20MB.mp4",
                "1920\u00d71080"
        );


        sampleVideos = ResultUtils.listOf(videoSamplesArray);
    }

    public static final List sampleAudios;
    static {
        AudioSample[] audioSamplesArray = new AudioSample[3];

        audioSamplesArray[0] = new AudioSample(
                375000L,
                9000000L,
                "SoundHelix Song 1",
                "https://www.soundhelix.com/examples/mp3/SoundHelix-Song-1.mp3",
                "Synth Collection"
        );

        audioSamplesArray[1] = new AudioSample(
                345000L,
                8300000L,
                "SoundHelix Song 2",
                "https://www.soundhelix.com/examples/mp3/SoundHelix-Song-2.mp3",
                "Drum Beats"
        );

        audioSamplesArray[2] = new AudioSample(
                360000L,
                8600000L,
                "SoundHelix Song 3",
                "https://www.soundhelix.com/examples/mp3/SoundHelix-Song-3.mp3",
                "Orchestra"
        );

        sampleAudios = ResultUtils.listOf(audioSamplesArray);
    }

}
