/*
 * Checks that the app's launcher activity runs the action a notification puts in the "type" extra,
 * with an optional "url" extra. A url action opens the page in a browser and finishes; an empty
 * url starts nothing and the screen stays. Actions delivered later through newIntent run on the
 * screen already open: rate opens the store page and promo opens PurchaseActivity. Recreating the
 * screen from the same intent must not run the action a second time.
 */
package dev.seltadex.apps.anexplorer.files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** A notification opens the file manager with an action in its extras, which FileOperationActivity runs. */
@RunWith(RobolectricTestRunner.class)
public class NotificationActionTest {

    /**
     * Starts from the app's own launch intent; url is added only when non-null, so rate and promo
     * intents carry no url extra.
     */
    private static Intent launchIntent(String type, String url) {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        launch.putExtra("type", type);
        if (url != null) {
            launch.putExtra("url", url);
        }
        return launch;
    }

    @Test
    public void aUrlNotificationOpensThePageAndCloses() throws Exception {
        Intent launch = launchIntent("url", "https://example.org/news");
        // The activity class is read from the launch intent's component, so the test builds
        // whichever activity the manifest marks as the launcher.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();

        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(Uri.parse("https://example.org/news"), opened.getData());
        assertTrue(opened.hasCategory(Intent.CATEGORY_BROWSABLE));
        // After handing off the url the launcher finishes itself.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anActionReachingTheOpenScreenRunsThereAndAnEmptyUrlOpensNothing() throws Exception {
        Intent plain = launchIntent("url", "");
        Class<? extends Activity> launcher = Class.forName(plain.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(launcher, plain).setup();
        Activity activity = controller.get();
        // With an empty url nothing is started and the screen stays open, ready to take later
        // intents.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());

        // newIntent delivers the intent to the existing activity, as when a notification is tapped
        // while the screen is open.
        controller.newIntent(launchIntent("rate", null));
        Intent store = shadowOf(activity).getNextStartedActivity();
        // The store page is a market details URI carrying the app's own package name as its id.
        assertEquals(Uri.parse("market://details?id=" + activity.getPackageName()), store.getData());

        controller.newIntent(launchIntent("promo", null));
        assertEquals("dev.seltadex.apps.anexplorer.PurchaseActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The promo screen opens on top and the launcher is not finished.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void theActionRunsOnceThoughTheScreenIsMadeAgain() throws Exception {
        Intent launch = launchIntent("rate", null);
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(launcher, launch).setup();
        assertEquals(Uri.parse("market://details?id=" + controller.get().getPackageName()),
                shadowOf(controller.get()).getNextStartedActivity().getData());

        // A rotation makes the screen again from the same intent: the store page is not opened again.
        controller.recreate();
        // A null next started activity means the recreated screen started nothing.
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }
}
