package unnamed;

/** The MIME types each player screen opens. */
public final class MediaMimeTypes {
    public static final String[] image = {"image/*"};
    public static final String[] audio = {"audio/*", "application/ogg", "application/x-ogg", "application/x-flac"};
    public static final String[] video = {"video/*", "application/x-mpegurl", "application/vnd.apple.mpegurl",
            "application/dash+xml", "application/x-matroska", "application/mp4"};

    /**
     * The class only holds constants and is never instantiated.
     */
    private MediaMimeTypes() {
    }
}
