package unnamed;

import android.content.Intent;
import android.os.Bundle;

/** The action a notification hands the activity it opens, in that intent's extras. */
public final class CoroutineRunner2 {
    /** What to do: "promo", "rate" or "url". */
    public static final String EXTRA_NOTIFICATION_TYPE = "type";
    /** The page a "url" notification opens. */
    public static final String EXTRA_NOTIFICATION_URL = "url";

    private CoroutineRunner2() {
    }

    public static String getNotificationType(Bundle bundle) {
        // Null when the extra is absent, as in an intent that no notification sent.
        return bundle.getString(EXTRA_NOTIFICATION_TYPE);
    }

    public static String getNotificationUrl(Bundle bundle) {
        return bundle.getString(EXTRA_NOTIFICATION_URL);
    }

    /**
     * Takes the action out of the intent, so that it runs once, also when the activity is made again
     * (a rotation); its url stays for it to read.
     */
    public static void consumeNotificationExtras(Intent intent) {
        // Only the type is removed. The url extra stays, so a later read still finds it, while the
        // action no longer runs again.
        intent.removeExtra(EXTRA_NOTIFICATION_TYPE);
    }
}
