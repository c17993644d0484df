/*
 * Base activity that acts on notification extras both when it is created and when it receives a
 * new intent. Subclasses supply the root, binding, loading and progress hooks. The notification
 * types promo, rate and url open a purchase screen, the rating page or a browsable link.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

public abstract class FileOperationActivity extends BaseActivity {

    public static final int NO_ACTION = 0;

    public abstract RootInfo getCurrentRoot();

    public abstract void setBinding(RootInfo rootInfo);

    public abstract void setLoading(boolean loading);

    public abstract void setProgressVisible(boolean visible);

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Runs for each new intent, in addition to the first intent handled in onCreate.
        handleNotificationExtras(intent);
    }

    // Runs the action carried by a notification's extras.
    public final void handleNotificationExtras(Intent received) {
        Bundle bundle = received.getExtras();
        if (bundle == null) {
            return;
        }

        String type = CoroutineRunner2.getNotificationType(bundle);

        // The type is read before the extras are consumed, and the url branch later reads from the
        // bundle reference taken above.
        CoroutineRunner2.consumeNotificationExtras(received);

        if (type != null) {
            switch (type) {
                case "promo":
                    {
                        AdsVisibility.openPurchase(this);

                         break;
                    }

                case "rate":
                    {
                        AppUtils.openRating(this);
                        break;
                    }

                case "url":
                    {
                        String url = CoroutineRunner2.getNotificationUrl(bundle);
                        // A null or empty url does nothing; the activity finishes only after a
                        // link is launched.
                        if (!TextUtils.isEmpty(url)) {

                            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                            intent.addCategory("android.intent.category.BROWSABLE");

                            AppUtils.startIntent(this, intent);
                            finish();
                        }
                        break;
                    }

                default:
                    break;
            }
        }
        // Logged for every intent that has extras, including one with a null or unknown type.
        AnalyticsHolder.logEvent("open_notification");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        handleNotificationExtras(getIntent());
    }
}
