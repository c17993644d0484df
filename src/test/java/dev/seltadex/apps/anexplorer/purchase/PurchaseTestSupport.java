package dev.seltadex.apps.anexplorer.purchase;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import dev.seltadex.apps.anexplorer.PurchaseActivity;
import dev.seltadex.apps.anexplorer.StartProgram;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import unnamed.AdsVisibility;

/** What the purchase tests share: the program's start, the purchase screen it opens, and waits. */
final class PurchaseTestSupport {

    private PurchaseTestSupport() {}

    /** Opens the purchase screen the way the program does, through AdsVisibility.openPurchase. */
    static PurchaseActivity openPurchase() throws Exception {
        Activity launcher = StartProgram.startLauncher();
        AdsVisibility.openPurchase(launcher);
        // Robolectric records the started intent without launching it, so the screen is built here
        // from that intent.
        return show(shadowOf(launcher).getNextStartedActivity());
    }

    /** Takes the screen an intent names through its start, as the system would. */
    static PurchaseActivity show(Intent intent) throws Exception {
        // asSubclass fails at once if the named class is not an Activity. The cast below fails if
        // the link reached some other screen.
        Class<? extends Activity> screen =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        PurchaseActivity activity = (PurchaseActivity) Robolectric.buildActivity(screen, intent).setup().visible().get();
        idle();
        return activity;
    }

    /** A device with the store installed, on which the screen asks the store for purchases. */
    static void installStore() {
        PackageInfo store = new PackageInfo();
        // The presence of the Play Store package is what makes the screen ask the store for
        // purchases.
        store.packageName = "com.android.vending";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(store);
    }

    /** Sets when the program was installed, as the package manager reports it. */
    static void installedAt(long time) {
        Application app = RuntimeEnvironment.getApplication();
        // This changes the package manager's own record of the app, so the screen reads this time
        // as its install time.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).firstInstallTime = time;
    }

    /** Lets the main looper run what was posted to it. */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds; background tasks post their results to it. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The wait gives up after 10 seconds and fails with "timed out".
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Sleeping lets background threads make progress between runs of the looper.
            Thread.sleep(20);
            idle();
        }
    }

    /** The support dialog that the screen shows once support was asked for. */
    static AlertDialog supportDialog(PurchaseActivity activity) {
        // The dialog fragment is committed through the looper, so idle runs first. Without it the
        // lookup finds nothing and the cast below fails with a null fragment.
        idle();
        DialogFragment fragment = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("ja5");
        AlertDialog dialog = (AlertDialog) fragment.getDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    /** The texts a view shows, its own and its children's. */
    static List<String> texts(View view) {
        // Texts are collected depth first, each view's own text before its children's.
        List<String> out = new ArrayList<>();
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }
}
