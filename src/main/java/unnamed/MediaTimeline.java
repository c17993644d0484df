/*
 * Mutable value holder describing one timeline entry. It holds identity fields (uid, media item,
 * payload), three ...Ms times, live settings, seek, dynamic and placeholder flags, a default
 * position and duration, and an index range. Instances are refilled in place through set, which
 * overwrites all fifteen fields and clears placeholder. They are compared by value through equals
 * and hashCode, which cover those same fifteen fields. The static block builds the default media
 * item that new instances start with, plus a set of short string keys.
 */
package unnamed;

import android.net.Uri;

import java.util.Objects;

public final class MediaTimeline {
    /**
     * Distinct sentinel objects that only compare equal to themselves. DEFAULT_UID is what uid
     * holds until set replaces it.
     */
    public static final Object DEFAULT_UID = new Object();
    public static final Object OTHER_UID = new Object();
    public static final MediaQuery DEFAULT_MEDIA_ITEM;
    public static final String FIELD_KEY_1;
    public static final String FIELD_KEY_2;
    public static final String FIELD_KEY_3;
    public static final String FIELD_KEY_4;
    public static final String FIELD_KEY_5;
    public static final String FIELD_KEY_6;
    public static final String FIELD_KEY_7;
    public static final String FIELD_KEY_8;
    public static final String FIELD_KEY_9;
    public static final String FIELD_KEY_10;
    public static final String FIELD_KEY_11;
    public static final String FIELD_KEY_12;
    public static final String FIELD_KEY_13;
    public Object payload;
    public long startTimeMs;
    public long windowStartTimeMs;
    public long elapsedOffsetMs;
    public boolean seekable;
    public boolean dynamic;
    public LiveConfig liveConfig;
    public boolean placeholder;
    public long defaultPositionUs;
    public long durationUs;
    public int firstIndex;
    public int lastIndex;
    public long firstPositionUs;
    /**
     * hashCode calls uid.hashCode() and mediaItem.hashCode() without null checks, so both must be
     * non-null whenever the object is hashed. set keeps mediaItem non-null by substituting the
     * default.
     */
    public Object uid = MediaTimeline.DEFAULT_UID;
    public MediaQuery mediaItem = MediaTimeline.DEFAULT_MEDIA_ITEM;

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        // Requires the exact class rather than instanceof. Since the class is final, this only
        // rules out null and other types.
        if (object != null && MediaTimeline.class.equals(object.getClass())) {
            MediaTimeline mediaTimeline = (MediaTimeline) object;
            // Object fields use Objects.equals, so a null payload or liveConfig matches only
            // another null. Primitive fields compare directly.
            if (Objects.equals(uid, mediaTimeline.uid) && Objects.equals(mediaItem, mediaTimeline.mediaItem) && Objects.equals(payload, mediaTimeline.payload) && Objects.equals(liveConfig, mediaTimeline.liveConfig) && startTimeMs == mediaTimeline.startTimeMs && windowStartTimeMs == mediaTimeline.windowStartTimeMs && elapsedOffsetMs == mediaTimeline.elapsedOffsetMs && seekable == mediaTimeline.seekable && dynamic == mediaTimeline.dynamic && placeholder == mediaTimeline.placeholder && defaultPositionUs == mediaTimeline.defaultPositionUs && durationUs == mediaTimeline.durationUs && firstIndex == mediaTimeline.firstIndex && lastIndex == mediaTimeline.lastIndex && firstPositionUs == mediaTimeline.firstPositionUs) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Standard multiply-by-31 chain seeded with 7: 217 is 7*31, so the first step is (7*31 +
        // uid hash) * 31.
        int hashCode = (uid.hashCode() + 217) * 31;
        int hashCode2 = (mediaItem.hashCode() + hashCode) * 31;
        Object obj = payload;
        // Nullable fields contribute 0 when null, which matches the null-tolerant comparison in
        // equals.
        int hashCode3 = (hashCode2 + (obj == null ? 0 : obj.hashCode())) * 31;
        LiveConfig config = liveConfig;
        int hashCode4 = (hashCode3 + (config != null ? config.hashCode() : 0)) * 31;
        long start = startTimeMs;
        long windowStart = windowStartTimeMs;
        long offset = elapsedOffsetMs;
        // Each long is folded to an int by XORing its high 32 bits into its low 32, as
        // Long.hashCode does. For example, 0x100000001L gives 1 ^ 1 = 0. Booleans add 1 or 0.
        int hashCode5 = ((((((hashCode4 + (int) (start ^ (start >>> 32))) * 31 + (int) (windowStart ^ (windowStart >>> 32))) * 31 + (int) (offset ^ (offset >>> 32))) * 31 + (seekable ? 1 : 0)) * 31 + (dynamic ? 1 : 0)) * 31 + (placeholder ? 1 : 0)) * 31;
        long defaultPosition = defaultPositionUs;
        long duration = durationUs;
        int hashCode6 = ((((hashCode5 + (int) (defaultPosition ^ (defaultPosition >>> 32))) * 31 + (int) (duration ^ (duration >>> 32))) * 31 + firstIndex) * 31 + lastIndex) * 31;
        long firstPosition = firstPositionUs;
        return hashCode6 + (int) (firstPosition ^ (firstPosition >>> 32));
    }

    public final boolean hasLiveConfig() {
        return liveConfig != null;
    }

    /**
     * Overwrites every field at once; nothing is merged with the previous contents, so callers
     * pass all values each time.
     */
    public final void set(Object uid, MediaQuery mediaItem, Object payload, long startTimeMs, long windowStartTimeMs, long elapsedOffsetMs, boolean seekable, boolean dynamic, LiveConfig liveConfig, long defaultPositionUs, long durationUs, int firstIndex, int lastIndex, long firstPositionUs) {
        this.uid = uid;
        // A null media item is replaced by DEFAULT_MEDIA_ITEM, so set never leaves mediaItem null.
        this.mediaItem = mediaItem != null ? mediaItem : MediaTimeline.DEFAULT_MEDIA_ITEM;
        if (mediaItem != null) {
            LocalConfig localConfig = mediaItem.localConfig;
        }
        this.payload = payload;
        this.startTimeMs = startTimeMs;
        this.windowStartTimeMs = windowStartTimeMs;
        this.elapsedOffsetMs = elapsedOffsetMs;
        this.seekable = seekable;
        this.dynamic = dynamic;
        this.liveConfig = liveConfig;
        this.defaultPositionUs = defaultPositionUs;
        this.durationUs = durationUs;
        this.firstIndex = firstIndex;
        this.lastIndex = lastIndex;
        this.firstPositionUs = firstPositionUs;
        // placeholder is always cleared here; set offers no way to mark the entry as a
        // placeholder.
        this.placeholder = false;
    }

    static {
        // The default media item is built once, with a fixed id and an empty Uri. Every new
        // instance, and every set call given a null item, shares this single object.
        MediaQueryBuilder builder = new MediaQueryBuilder();
        builder.id = "androidx.media3.common.Timeline";
        builder.uri = Uri.EMPTY;
        DEFAULT_MEDIA_ITEM = builder.build();
        // Each key is its field number written in base 36. The numbers 1 to 9 give "1" to "9", 10
        // gives "a" and 13 gives "d".
        FIELD_KEY_1 = Integer.toString(1, 36);
        FIELD_KEY_2 = Integer.toString(2, 36);
        FIELD_KEY_3 = Integer.toString(3, 36);
        FIELD_KEY_4 = Integer.toString(4, 36);
        FIELD_KEY_5 = Integer.toString(5, 36);
        FIELD_KEY_6 = Integer.toString(6, 36);
        FIELD_KEY_7 = Integer.toString(7, 36);
        FIELD_KEY_8 = Integer.toString(8, 36);
        FIELD_KEY_9 = Integer.toString(9, 36);
        FIELD_KEY_10 = Integer.toString(10, 36);
        FIELD_KEY_11 = Integer.toString(11, 36);
        FIELD_KEY_12 = Integer.toString(12, 36);
        FIELD_KEY_13 = Integer.toString(13, 36);
    }
}
