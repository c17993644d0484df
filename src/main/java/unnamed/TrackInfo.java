package unnamed;

import androidx.media3.common.Format;

/**
 * One entry of the player's track menus: a track of the player's groups of one type, or the
 * "auto" and "disable" entries, which have no group (-1).
 */
public final class TrackInfo {
    public final String id;
    public final String groupId;
    public final String label;
    public final Format format;
    public final int type;
    /**
     * Counts only the supported groups of this type, in the player's order; -1 for auto and
     * disable.
     */
    public final int groupIndex;
    /**
     * The track's index within its group, as TrackSelectionOverride takes it.
     */
    public final int trackIndex;

    public TrackInfo(String id, String groupId, String label, Format format, int type, int groupIndex, int trackIndex) {
        this.id = id;
        this.groupId = groupId;
        this.label = label;
        this.format = format;
        this.type = type;
        this.groupIndex = groupIndex;
        this.trackIndex = trackIndex;
    }
}
