package unnamed;

import androidx.media3.common.Player;
import androidx.media3.common.TrackSelectionOverride;
import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.common.Tracks;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Applies a choice of the track dialog of one type to the player's track selection: the last
 * entry disables the type, "auto" (the first entry when offered) clears the type's override, and
 * a track is selected by an override on its group.
 */
public final class TrackChoiceListener implements Function1<Integer, Unit> {
    public final List entries;
    public final TrackMenuController controller;
    public final boolean hasAuto;
    public final int trackType;

    public TrackChoiceListener(List entries, TrackMenuController controller, boolean hasAuto, int trackType) {
        this.entries = entries;
        this.controller = controller;
        this.hasAuto = hasAuto;
        this.trackType = trackType;
    }

    @Override
    public Unit invoke(Integer which) {
        // Without a player a choice does nothing.
        Player player = controller.player;
        if (player == null) {
            return Unit.INSTANCE;
        }
        TrackSelectionParameters.Builder builder = player.getTrackSelectionParameters().buildUpon();
        // Disable is always the last entry: with auto and 4 entries, 0 is auto, 1 and 2 are
        // tracks, 3 disables.
        if (which == entries.size() - 1) {
            // Overrides are cleared too, so enabling the type later starts from automatic
            // selection.
            builder.clearOverridesOfType(trackType).setTrackTypeDisabled(trackType, true);
        } else if (hasAuto && which == 0) {
            builder.clearOverridesOfType(trackType).setTrackTypeDisabled(trackType, false);
        } else {
            // Entries between auto and disable are tracks.
            TrackInfo track = (TrackInfo) entries.get(which);
            // groupIndex counts the supported groups of the type, as TrackUtils.getTracks does.
            int groupIndex = 0;
            for (Tracks.Group group : player.getCurrentTracks().getGroups()) {
                // Other types and unsupported groups are skipped so the count matches the track's
                // groupIndex.
                if (group.getType() != trackType || !group.isSupported()) {
                    continue;
                }
                if (groupIndex++ == track.groupIndex) {
                    // The type is enabled again in case the last entry disabled it before.
                    builder.setTrackTypeDisabled(trackType, false)
                            .setOverrideForType(new TrackSelectionOverride(group.getMediaTrackGroup(), track.trackIndex));
                    break;
                }
            }
        }
        // If no group matched, the parameters are set back unchanged.
        player.setTrackSelectionParameters(builder.build());
        return Unit.INSTANCE;
    }
}
