package unnamed;

import android.app.Activity;

import dev.seltadex.apps.anexplorer.R;

/**
 * Hears how a support message went: messageId[0] starts as the success message and failed[0] as false; a failed
 * send changes both. The message is shown on the screen that sent it when showMessage is set.
 */
public final class MailCallback {
    public final boolean showMessage;
    public final int[] messageId;
    public final boolean[] failed;
    public final Activity host;

    public MailCallback(boolean showMessage, int[] messageId, boolean[] failed, Activity host) {
        this.showMessage = showMessage;
        this.messageId = messageId;
        this.failed = failed;
        this.host = host;
    }

    /** Called on the mailer's thread once the support service has answered, or could not be reached. */
    public void onResult(boolean sent) {
        // Only a failure writes the arrays. A success keeps the caller's starting values, so they
        // must be set before sending.
        if (!sent) {
            messageId[0] = R.string.network_connection_failure;
            failed[0] = true;
        }
        if (showMessage) {
            // This runs on the mailer's thread, so showing goes through the UI thread. The arrays
            // are read when that runnable runs, not now.
            host.runOnUiThread(() -> {
                if (failed[0]) {
                    ActivityStates.showError(host, messageId[0]);
                } else {
                    ActivityStates.showMessage(host, messageId[0]);
                }
            });
        }
    }
}
