/*
 * Answers every timeline query for one fixed period and window built from a player snapshot. All
 * fields are final and filled once in the constructor, so later changes in the player are not
 * reflected. Both the period and the window always sit at index 0 and share the static UID, and
 * the duration is kept in microseconds.
 */
package unnamed;

/**
 * A timeline consisting of a single period and window.
 */
public final class SinglePeriodTimeline extends PlaybackTimeline {
    public static final Object UID = new Object();

    public final long durationUs;
    public final MediaItem mediaItem;
    public final boolean isSeekable;
    public final boolean isDynamic;
    public final LiveSettings liveConfiguration;

    public SinglePeriodTimeline(PlayerSnapshot params) {
        this.mediaItem = params.getCurrentMediaItem();
        this.isSeekable = params.isCurrentItemSeekable();
        this.isDynamic = params.isCurrentItemDynamic();
        // Live items get LiveSettings.UNSET; non-live items get null.
        this.liveConfiguration = params.isCurrentItemLive() ? LiveSettings.UNSET : null;
        // The content duration arrives in milliseconds and is converted to microseconds for every
        // period and window query.
        this.durationUs = TimeUtil.msToUs(params.getContentDuration());
    }

    @Override
    public final int getIndexOfPeriod(Object uid) {
        // Identity comparison: only the static UID object gives 0; any other object, even an equal
        // one, gives -1.
        return UID == uid ? 0 : -1;
    }

    @Override
    public final PeriodInfo getPeriod(int periodIndex, PeriodInfo period, boolean setIds) {
        Object uid = UID;
        period.set(
                /* id= */ uid,
                /* uid= */ uid,
                /* windowIndex= */ 0,
                durationUs,
                /* positionInWindowUs= */ 0L);
        period.isPlaceholder = false;
        return period;
    }

    @Override
    public final int getPeriodCount() {
        return 1;
    }

    @Override
    public final Object getUidOfPeriod(int periodIndex) {
        return UID;
    }

    @Override
    public final WindowInfo getWindow(
            int windowIndex, WindowInfo window, long defaultPositionProjectionUs) {
        // The window covers period 0 only, with a default position of 0 and the snapshot's
        // seekable, dynamic and live values; its three time fields share one sentinel value.
        window.set(
                /* uid= */ UID,
                mediaItem,
                /* manifest= */ null,
                /* presentationStartTimeMs= */ -9223372036854775807L,
                /* windowStartTimeMs= */ -9223372036854775807L,
                /* elapsedRealtimeEpochOffsetMs= */ -9223372036854775807L,
                isSeekable,
                isDynamic,
                liveConfiguration,
                /* defaultPositionUs= */ 0L,
                durationUs,
                /* firstPeriodIndex= */ 0,
                /* lastPeriodIndex= */ 0,
                /* positionInFirstPeriodUs= */ 0L);
        window.isPlaceholder = false;
        return window;
    }

    @Override
    public final int getWindowCount() {
        return 1;
    }
}
