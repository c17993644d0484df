package unnamed;

import android.view.View;

/** The media screen's on-screen buttons: 0 play/pause, 1 previous, 2 next, 3 picture-in-picture. */
public final class ControlClickListener implements View.OnClickListener {
    public final BaseMediaActivity activity;
    public final int kind;

    public ControlClickListener(BaseMediaActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // Every kind above 2, not only 3, requests picture-in-picture; each earlier case returns,
        // so none falls through.
        switch (kind) {
            case 0:
                activity.togglePlayback();
                return;
            case 1:
                activity.skipPrevious();
                return;
            case 2:
                activity.skipNext();
                return;
            default:
                // An explicit request: without PiP unlocked it opens the purchase screen.
                activity.requestPip(true);
        }
    }
}
