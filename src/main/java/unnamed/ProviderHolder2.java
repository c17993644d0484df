package unnamed;

import dev.seltadex.apps.anexplorer.ui.DrawerLayoutHelper;

/**
 * The listener an update check reports to (kind 2): payload is its UpdateRequest. A failure
 * (no network, a bad address, an unreadable answer) goes to the request's failure check.
 */
public final class ProviderHolder2 {
    public final int kind;
    public final Object payload;

    public ProviderHolder2(int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
    }

    /**
     * error is not looked at: every failure goes the same way, to onFailed with the payload.
     */
    public final void checkListener(int error) {
        new DrawerLayoutHelper(payload).onFailed();
    }
}
