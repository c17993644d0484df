/*
 * Thin static wrappers, each making one platform call on the object passed in. Three of the four
 * discard the platform result and return void; only the volume query returns its value.
 */
package unnamed;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.media.AudioManager;
import android.net.NetworkRequest;
import android.view.DisplayCutout;

// Platform-specific API level helper methods
public abstract class PlatformApis {
    public static int getMinStreamVolume(AudioManager audioManager) {
        // Always queries the music stream; other streams are never read here.
        return audioManager.getStreamMinVolume(AudioManager.STREAM_MUSIC);
    }

    public static void setJobRequiredNetwork(JobInfo.Builder jobInfoBuilder, NetworkRequest networkRequest) {
        jobInfoBuilder.setRequiredNetwork(networkRequest);
    }

    public static void getJobNetwork(JobParameters jobParams) {
        jobParams.getNetwork();
    }

    public static void getBottomSafeInset(DisplayCutout displayCutout) {
        displayCutout.getSafeInsetBottom();
    }
}
