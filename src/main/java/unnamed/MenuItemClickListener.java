/*
 * Handles taps on the player settings menu, using the same Pair list the menu adapter shows. The
 * tapped entry's icon resource picks the action. Track entries call the controller's
 * showTrackSelection for audio, video or text tracks. Speed, aspect ratio and orientation build a
 * single-choice list through the controller's showSingleChoice, whose callback applies the picked
 * index. The controller's open dialog is dismissed and cleared first, so only one dialog is up at
 * a time.
 */
package unnamed;

import android.content.pm.ActivityInfo;
import android.view.View;
import android.widget.AdapterView;

import androidx.media3.common.C;
import androidx.media3.common.Player;
import androidx.media3.ui.PlayerView;

import dev.seltadex.apps.anexplorer.R;

import java.util.List;

import kotlin.Pair;
import kotlin.Unit;

/**
 * A tap on an entry of the player's settings menu: closes the menu and opens the entry's own
 * dialog, told apart by the entry's icon (the entries differ between audio and video).
 */
public final class MenuItemClickListener implements AdapterView.OnItemClickListener {
    public final TrackMenuController controller;
    public final boolean audioOnly;
    public final List items;

    public MenuItemClickListener(TrackMenuController controller, boolean audioOnly, List items) {
        this.controller = controller;
        this.audioOnly = audioOnly;
        this.items = items;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (controller.dialog != null) {
            controller.dialog.dismiss();
            controller.dialog = null;
        }
        // An icon that matches none of the branches below closes the menu and opens nothing.
        int icon = ((Number) ((Pair) items.get(position)).getFirst()).intValue();
        if (icon == R.drawable.ic_doc_audio) {
            controller.showTrackSelection(C.TRACK_TYPE_AUDIO, R.string.audio_tracks, R.drawable.ic_doc_audio, null);
        } else if (icon == R.drawable.ic_playback_speed) {
            showSpeeds();
        } else if (icon == R.drawable.ic_aspect_ratio) {
            showAspectRatios();
        } else if (icon == R.drawable.ic_screen_rotation) {
            showOrientations();
        } else if (icon == R.drawable.ic_doc_video) {
            controller.showTrackSelection(C.TRACK_TYPE_VIDEO, R.string.video_quality, R.drawable.ic_doc_video, null);
        } else if (icon == R.drawable.ic_subtitles) {
            controller.showTrackSelection(C.TRACK_TYPE_TEXT, R.string.subtitle_tracks, R.drawable.ic_subtitles, null);
        }
    }

    /** The speeds of the playback_speeds array, the player's current one checked. */
    public void showSpeeds() {
        Player player = controller.player;
        // With no player there is no speed to read or set, so no dialog is shown.
        if (player == null) {
            return;
        }
        String[] values = controller.activity.getResources().getStringArray(R.array.playback_speeds);
        float[] speeds = new float[values.length];
        String[] labels = new String[values.length];
        int checked = -1;
        float current = player.getPlaybackParameters().speed;
        for (int i = 0; i < values.length; i++) {
            speeds[i] = Float.parseFloat(values[i]);
            labels[i] = TrackUtils.formatNumber(speeds[i]) + "x";
            // This is an exact float match. If the array holds "1.0" and the speed is 1.0, that
            // row is checked. A speed not in the array, such as 1.1, leaves checked at -1.
            if (speeds[i] == current) {
                checked = i;
            }
        }
        controller.showSingleChoice(R.string.playback_speed, R.drawable.ic_playback_speed, labels, checked, which -> {
            // The player is read again when the choice is made and checked for null, since it may
            // have gone by then.
            Player p = controller.player;
            if (p != null) {
                p.setPlaybackSpeed(speeds[(Integer) which]);
            }
            return Unit.INSTANCE;
        }, null);
    }

    /** The player view's five resize modes, whose constants are their indexes in the list. */
    public void showAspectRatios() {
        // Without the media_view PlayerView there is nothing to resize.
        PlayerView playerView = controller.activity.findViewById(R.id.media_view);
        if (playerView == null) {
            return;
        }
        String[] labels = controller.activity.getResources().getStringArray(R.array.aspect_ratios);
        // The picked index goes straight to setResizeMode, so picking index 4 gives
        // RESIZE_MODE_ZOOM; the aspect_ratios labels must follow that order.
        controller.showSingleChoice(R.string.aspect_ratio, R.drawable.ic_aspect_ratio, labels, playerView.getResizeMode(), which -> {
            playerView.setResizeMode((Integer) which);
            return Unit.INSTANCE;
        }, null);
    }

    /** Follow the sensor, or keep the screen in portrait or in landscape. */
    public void showOrientations() {
        // The orientations labels must follow this order: sensor, portrait, landscape.
        int[] orientations = {ActivityInfo.SCREEN_ORIENTATION_SENSOR,
                ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT, ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE};
        String[] labels = controller.activity.getResources().getStringArray(R.array.orientations);
        // Any other requested orientation, such as unspecified, leaves the first entry, sensor,
        // checked.
        int checked = 0;
        for (int i = 0; i < orientations.length; i++) {
            if (orientations[i] == controller.activity.getRequestedOrientation()) {
                checked = i;
            }
        }
        controller.showSingleChoice(R.string.orientation, R.drawable.ic_screen_rotation, labels, checked, which -> {
            controller.activity.setRequestedOrientation(orientations[(Integer) which]);
            return Unit.INSTANCE;
        }, null);
    }
}
