package unnamed;

import android.content.pm.PackageInfo;

public final class InstallInfo {
    private InstallInfo() {
    }

    /** When the app was first installed, in ms; 0 when the package info is not known. */
    public static long firstInstallTime(PackageInfo info) {
        // A missing package info gives 0, which callers can't tell from a time of 0.
        return info != null ? info.firstInstallTime : 0L;
    }
}
