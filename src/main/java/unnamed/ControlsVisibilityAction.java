package unnamed;

import android.view.View;

/**
 * Shows or hides the media screen's controls and its app bar, on the main thread. Kind 1 comes
 * from setControlsVisible, which has checked the container; kind 0 may run before it is found.
 */
public final class ControlsVisibilityAction implements Runnable {
    public final BaseMediaActivity activity;
    public final boolean visible;
    public final int kind;

    public ControlsVisibilityAction(BaseMediaActivity activity, boolean visible, int kind) {
        this.activity = activity;
        this.visible = visible;
        this.kind = kind;
    }

    @Override
    public void run() {
        // GONE, not INVISIBLE, so the hidden controls take no space in the layout.
        int visibility = visible ? View.VISIBLE : View.GONE;
        View container = activity.controlsContainer;
        if (container != null) {
            container.setVisibility(visibility);
        }
        View appBar = activity.appBar;
        if (appBar != null) {
            // The app bar shows only when the controls do and the screen does not ask for the
            // toolbar to be hidden.
            appBar.setVisibility(visible && !activity.shouldHideToolbar() ? View.VISIBLE : View.GONE);
        }
    }
}
