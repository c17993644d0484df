// Kept out of the test build until PurchaseActivity builds (it needs PreferenceUtils, CoroutineContextFactory,
// SwitchingDelegate, ShellRefreshJob, AirDropNsdController and PurchaseManager in the build); then it moves to
// src/test/java/dev/seltadex/apps/anexplorer/.
package dev.seltadex.apps.anexplorer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import billing.StoreBilling;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import unnamed.AdsVisibility;
import unnamed.AppInstance;
import unnamed.PreferenceManager2;

@RunWith(RobolectricTestRunner.class)
public class PurchaseActivityTest {

    private static final long DAY = 86_400_000L;

    @org.junit.After
    public void storeOwnsNothing() {
        StoreBilling.resetForTest();
    }

    /** The purchase screen as the program opens it from its first screen. */
    private PurchaseActivity open(Uri data) {
        DocumentsActivity start = Robolectric.buildActivity(DocumentsActivity.class).setup().get();
        AdsVisibility.openPurchase(start);
        Intent intent = shadowOf(start).getNextStartedActivity();
        assertEquals(PurchaseActivity.class.getName(), intent.getComponent().getClassName());
        intent.setData(data);
        ActivityController<PurchaseActivity> controller = Robolectric.buildActivity(PurchaseActivity.class, intent);
        PurchaseActivity activity = controller.setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("latest toast: " + ShadowToast.getTextOfLatestToast() + " of " + ShadowToast.shownToastCount(), condition.getAsBoolean());
    }

    private static void installedDaysAgo(double days) {
        PreferenceManager2.getDefaultPreferences(RuntimeEnvironment.getApplication()).edit()
                .putLong("app_install_time", System.currentTimeMillis() - (long) (days * DAY)).commit();
    }

    @Test
    public void showsFeatures() {
        PurchaseActivity activity = open(null);
        RecyclerView list = activity.findViewById(R.id.features_recycler_view);
        assertEquals(View.VISIBLE, list.getVisibility());
        int count = activity.getResources().getTextArray(R.array.pro_features).length;
        assertEquals(count, list.getAdapter().getItemCount());
    }

    @Test
    public void showsTrialDaysLeftAndTheEndOfTrial() {
        installedDaysAgo(3.5);
        PurchaseActivity activity = open(null);
        assertEquals(activity.getResources().getQuantityString(R.plurals.free_usage_details, 4, 4),
                activity.trailDescription.getText().toString());

        installedDaysAgo(9);
        activity = open(null);
        assertEquals(activity.getString(R.string.trail_period_over), activity.trailDescription.getText().toString());
        assertFalse(AdsVisibility.isProUnlocked());
    }

    @Test
    public void showsYearlyAndLifetimeCardsAndChoosingOneSelectsItsPlan() {
        PurchaseActivity activity = open(null);
        assertEquals(View.VISIBLE, activity.cardYearly.getVisibility());
        assertEquals(View.VISIBLE, activity.cardLifetime.getVisibility());
        assertTrue(activity.cardYearly.isChecked());
        assertEquals(AppInstance.getYearlySku(), activity.selectedPlan);

        activity.cardLifetime.performClick();
        assertTrue(activity.cardLifetime.isChecked());
        assertFalse(activity.cardYearly.isChecked());
        assertEquals(AdsVisibility.getPaymentProductId(), activity.selectedPlan);
    }

    @Test
    public void purchaseRestoreManageAndContact() throws Exception {
        PurchaseActivity activity = open(null);
        activity.purchaseButton.performClick();
        waitFor(() -> activity.getString(R.string.purchase_not_completed).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(AdsVisibility.isProUnlocked());

        activity.restoreButton.performClick();
        assertEquals(activity.getString(R.string.restoring_purchase), ShadowToast.getTextOfLatestToast());
        waitFor(() -> activity.getString(R.string.no_purchase_found).equals(ShadowToast.getTextOfLatestToast()));

        shadowOf(activity).clickMenuItem(R.id.action_cancel);
        Intent manage = shadowOf(activity).getNextStartedActivity();
        Intent email = manage.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        assertEquals("AnExplorer Manage Purchase", email.getStringExtra(Intent.EXTRA_SUBJECT));

        activity.contactButton.performClick();
        Intent contact = shadowOf(activity).getNextStartedActivity();
        assertNotNull(((Intent) contact.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void helpDialog() {
        PurchaseActivity activity = open(null);
        shadowOf(activity).clickMenuItem(R.id.action_help);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TextView message = dialog.findViewById(android.R.id.message);
        assertEquals(activity.getString(R.string.payments_help_description), message.getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void activatedOncePaidPurchaseIsRestoredByLink() throws Exception {
        StoreBilling.markPaidForTest(AdsVisibility.getPaymentProductId());
        PurchaseActivity activity = open(Uri.parse("https://example.com/payments/restore"));
        waitFor(AdsVisibility::isProUnlocked);
        waitFor(() -> activity.getString(R.string.payment_activated_title).equals(activity.paymentTitle.getText().toString()));
        assertEquals(View.GONE, activity.pricingGroup.getVisibility());
        assertEquals(View.GONE, activity.paymentSubtitle.getVisibility());
    }
}
