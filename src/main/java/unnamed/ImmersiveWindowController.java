package unnamed;

import android.view.Window;

public final class ImmersiveWindowController extends WindowBarController {
    public ImmersiveWindowController(Window window, WindowControllerHost host) {
        super(window, host, 0);
    }

    @Override
    public final void setImmersive(boolean z) {
        if (z) {
            // Drop the translucent navigation flag and let the window draw the system bar backgrounds
            Window window = this.window;
            window.clearFlags(134217728);
            window.addFlags(Integer.MIN_VALUE);
            addSystemUiFlag(16);
            return;
        }
        clearSystemUiFlag(16);
    }
}
