/*
 * Static helpers that each make one Android framework call: build a media-session RemoteUserInfo,
 * flag a job as important while the app is in the foreground, or mark a view as an accessibility
 * heading.
 */
package unnamed;

import android.app.job.JobInfo;
import android.media.session.MediaSessionManager;
import android.view.View;

public abstract class AndroidCompat {

    public static void newRemoteUserInfo(int pid, int uid, String callingPackage) {
        new MediaSessionManager.RemoteUserInfo(callingPackage, pid, uid);
    }


    public static void markImportantWhileForeground(JobInfo.Builder builder) {
        builder.setImportantWhileForeground(true);
    }

    public static void markAccessibilityHeading(View labelView) {
        labelView.setAccessibilityHeading(true);
    }
}
