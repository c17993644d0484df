package unnamed;

import android.content.pm.ActivityInfo;
import android.view.View;

/** The player screen's extra buttons: 0 fast forward, 1 rewind, 2 orientation lock, 3 settings. */
public final class MediaControlClickListener implements View.OnClickListener {
    public final BaseMediaPlayerActivity activity;
    public final int kind;

    public MediaControlClickListener(BaseMediaPlayerActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // Any kind other than 0 to 2 opens the settings.
        switch (kind) {
            case 0:
                activity.fastForward();
                return;
            case 1:
                activity.rewind();
                return;
            case 2:
                // The user's lock keeps the screen as it is now; unlocking lets the video turn it again.
                boolean locked = !activity.getOrientationLockedByUser();
                activity.setOrientationLockedByUser(locked);
                // LOCKED holds the current rotation; UNSPECIFIED hands the choice back to the
                // system.
                activity.setRequestedOrientation(locked ? ActivityInfo.SCREEN_ORIENTATION_LOCKED
                        : ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                // Called after the flag changes, so the button shows the new state.
                activity.updateOrientationButton();
                return;
            default:
                activity.getMediaPlayerHelper().showSettings(activity.isAudio);
        }
    }
}
