package unnamed;

import android.app.Activity;
import android.view.WindowManager;

/** Keeps a player screen lit while it shows a video; audio lets the screen time out. */
public final class VideoModeHelper {
    public final Activity activity;

    public VideoModeHelper(Activity activity) {
        this.activity = activity;
    }

    public void enable() {
        // The flag applies only while this window is shown and needs no permission, so nothing
        // stays on after the activity closes.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    public void disable() {
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
}
