/*
 * Checks the purchase screen end to end. It covers the feature list, the trial text for a given
 * install time, the price cards and the plan they select, and the purchase, restore and support
 * flows. It also covers the help dialog and the activated look once a paid product is found. Each
 * test opens the screen through PurchaseTestSupport, either from the launcher or from a deep link,
 * and waits on the toasts or dialogs the screen posts to the main looper. StoreBilling's test
 * hooks mark products as paid, and the @After method resets them so no purchase carries into the
 * next test.
 */
package dev.seltadex.apps.anexplorer.purchase;

import static dev.seltadex.apps.anexplorer.purchase.PurchaseTestSupport.idle;
import static dev.seltadex.apps.anexplorer.purchase.PurchaseTestSupport.installStore;
import static dev.seltadex.apps.anexplorer.purchase.PurchaseTestSupport.installedAt;
import static dev.seltadex.apps.anexplorer.purchase.PurchaseTestSupport.openPurchase;
import static dev.seltadex.apps.anexplorer.purchase.PurchaseTestSupport.show;
import static dev.seltadex.apps.anexplorer.purchase.PurchaseTestSupport.supportDialog;
import static dev.seltadex.apps.anexplorer.purchase.PurchaseTestSupport.texts;
import static dev.seltadex.apps.anexplorer.purchase.PurchaseTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;

import billing.StoreBilling;

import dev.seltadex.apps.anexplorer.PurchaseActivity;
import dev.seltadex.apps.anexplorer.R;
import dev.seltadex.apps.anexplorer.StartProgram;
import dev.seltadex.apps.anexplorer.ui.PricingCardView;
import dev.seltadex.apps.anexplorer.ui.SelectableGroup;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.AdsVisibility;
import unnamed.AppInstance;

@RunWith(RobolectricTestRunner.class)
public class PurchaseScreenTest {

    /**
     * One day in milliseconds (86,400,000), used to move the install time into the past.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;

    @After
    public void storeOwnsNothing() {
        StoreBilling.resetForTest();
    }

    @Test
    public void showsFeatures() throws Exception {
        PurchaseActivity activity = openPurchase();
        RecyclerView features = activity.findViewById(R.id.features_recycler_view);
        assertEquals(View.VISIBLE, features.getVisibility());
        CharSequence[] expected = activity.getResources().getTextArray(R.array.pro_features);
        // One row per entry of the pro_features array, and the first entry's text appears in some
        // row.
        assertEquals(expected.length, features.getAdapter().getItemCount());
        assertTrue(texts(features).contains(expected[0].toString()));
    }

    @Test
    public void showsTrialDaysLeft() throws Exception {
        // Installed two days and one minute ago; the text is expected to give five days left,
        // passed to the plural both as the count and as its format argument.
        installedAt(System.currentTimeMillis() - 2 * DAY - 60_000);
        PurchaseActivity activity = openPurchase();
        TextView trial = activity.findViewById(R.id.trailDescription);
        assertEquals(activity.getResources().getQuantityString(R.plurals.free_usage_details, 5, 5), trial.getText().toString());
    }

    @Test
    public void trialOverOnceItsDaysHavePassed() throws Exception {
        // Eight days after install the trial text is the "over" string, pro stays locked and the
        // prices are still offered.
        installedAt(System.currentTimeMillis() - 8 * DAY);
        PurchaseActivity activity = openPurchase();
        TextView trial = activity.findViewById(R.id.trailDescription);
        assertEquals(activity.getString(R.string.trail_period_over), trial.getText().toString());
        assertFalse(AdsVisibility.isProUnlocked());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.pricingGroup).getVisibility());
    }

    @Test
    public void priceCardsSelectTheirPlan() throws Exception {
        PurchaseActivity activity = openPurchase();
        PricingCardView yearly = activity.findViewById(R.id.cardYearly);
        PricingCardView lifetime = activity.findViewById(R.id.cardLifetime);
        assertEquals(View.VISIBLE, yearly.getVisibility());
        assertEquals(View.VISIBLE, lifetime.getVisibility());
        assertTrue(texts(yearly).contains("$9.99"));
        assertTrue(texts(yearly).contains(activity.getString(R.string.payment_frequency_yearly)));
        assertTrue(texts(lifetime).contains("$29.99"));
        assertTrue(texts(lifetime).contains(activity.getString(R.string.payment_frequency_lifetime)));
        SelectableGroup group = activity.findViewById(R.id.paymentGroup);
        // Yearly is checked when the screen opens, and selectedPlan starts on the yearly SKU.
        assertEquals(R.id.cardYearly, group.getCheckedId());
        assertEquals(AppInstance.getYearlySku(), activity.selectedPlan);

        // A click checks one card and unchecks the other in the group, and moves selectedPlan to
        // the lifetime product id; clicking yearly moves it back.
        lifetime.performClick();
        assertTrue(lifetime.isChecked());
        assertFalse(yearly.isChecked());
        assertEquals(AdsVisibility.getPaymentProductId(), activity.selectedPlan);
        yearly.performClick();
        assertEquals(AppInstance.getYearlySku(), activity.selectedPlan);
    }

    @Test
    public void purchaseRestoreManageAndContact() throws Exception {
        PurchaseActivity activity = openPurchase();

        activity.findViewById(R.id.purchase_button).performClick();
        // With no store installed in this test, buying ends with the "not completed" toast and pro
        // stays locked; waitFor runs the looper until that toast shows.
        waitFor(() -> activity.getString(R.string.purchase_not_completed).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(AdsVisibility.isProUnlocked());

        activity.findViewById(R.id.restore_button).performClick();
        // Restore finds nothing yet, since no product has been marked paid at this point.
        waitFor(() -> activity.getString(R.string.no_purchase_found).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(AdsVisibility.isProUnlocked());

        activity.findViewById(R.id.contact_button).performClick();
        // The contact button opens the support dialog in its manage look.
        assertSupportDialog(activity, R.string.manage_purchase, R.drawable.ic_premium, R.string.email_purchase_hint);
        // The toolbar's other-store restore item opens the same dialog with the other-store title
        // and icon.
        assertTrue(activity.getToolbar().getMenu().performIdentifierAction(R.id.action_restore_alt_store, 0));
        assertSupportDialog(activity, R.string.send_restore_request, R.drawable.ic_other_store, R.string.email_purchase_hint);

        // A yearly subscription bought elsewhere is restored; the menu then offers to manage it.
        StoreBilling.markPaidForTest(AppInstance.getYearlySku());
        activity.findViewById(R.id.restore_button).performClick();
        waitFor(() -> activity.getString(R.string.thank_you).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(AdsVisibility.isProUnlocked());
        Menu menu = activity.getToolbar().getMenu();
        // Rebuilding the options menu and idling makes the menu reflect the restored purchase
        // before its items are read.
        activity.invalidateOptionsMenu();
        idle();
        assertTrue(menu.findItem(R.id.action_cancel).isVisible());
        assertFalse(menu.findItem(R.id.action_restore).isVisible());
        // With the yearly plan restored, the cancel item opens the manage look of the support
        // dialog.
        assertTrue(menu.performIdentifierAction(R.id.action_cancel, 0));
        assertSupportDialog(activity, R.string.manage_purchase, R.drawable.ic_premium, R.string.email_purchase_hint);
    }

    @Test
    public void helpDialog() throws Exception {
        PurchaseActivity activity = openPurchase();
        assertTrue(activity.getToolbar().getMenu().performIdentifierAction(R.id.action_help, 0));
        idle();
        // The help item's dialog is read as the latest dialog shown.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TextView message = dialog.findViewById(android.R.id.message);
        assertEquals(activity.getString(R.string.payments_help_description), message.getText().toString());
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Its positive button leads on to the support dialog in the more-help look, which has no
        // neutral Help button because its icon is not ic_premium.
        assertSupportDialog(activity, R.string.more_help, R.drawable.ic_feedback, R.string.email_hint);
    }

    @Test
    public void activatedOncePro() throws Exception {
        // A user who bought pro follows the /payments link on a device with the store.
        installStore();
        StoreBilling.markPaidForTest(AdsVisibility.getPaymentProductId());
        StartProgram.startLauncher();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("anexplorer://app/payments"))
                .addCategory(Intent.CATEGORY_BROWSABLE);
        // Resolving the link shows that some activity declares a filter for it; its class is then
        // set on the intent because show() reads the component.
        ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0);
        assertNotNull(target);
        link.setClassName(target.activityInfo.packageName, target.activityInfo.name);
        // The screen finds the paid lifetime product through the installed store and shows the
        // thank-you toast.
        PurchaseActivity activity = show(link);
        waitFor(() -> activity.getString(R.string.thank_you).equals(ShadowToast.getTextOfLatestToast()));

        assertTrue(AdsVisibility.isProUnlocked());
        TextView title = activity.findViewById(R.id.title);
        assertEquals(activity.getString(R.string.payment_activated_title), title.getText().toString());
        // The activated look: a success-coloured title and the image, with subtitle, prices and
        // restore button hidden.
        assertEquals(activity.getColor(R.color.success), title.getCurrentTextColor());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.image).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.subtitle).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.pricingGroup).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.restore_button).getVisibility());
        // Unlike the restored yearly plan in the earlier test, the lifetime product offers no
        // cancel item.
        assertFalse(activity.getToolbar().getMenu().findItem(R.id.action_cancel).isVisible());
    }

    /**
     * The screen opened the support dialog with this title, the look's icon and email hint, and a Help button in the
     * manage look only; the dialog is cancelled again.
     */
    private static void assertSupportDialog(PurchaseActivity activity, int title, int icon, int emailHint) {
        // supportDialog idles the looper and finds the dialog fragment by its tag.
        AlertDialog dialog = supportDialog(activity);
        TextView titleView = dialog.findViewById(androidx.appcompat.R.id.alertTitle);
        assertEquals(activity.getString(title), titleView.getText().toString());
        ImageView iconView = dialog.findViewById(android.R.id.icon);
        assertEquals(icon, shadowOf(iconView.getDrawable()).getCreatedFromResId());
        TextInputLayout emailLayout = dialog.findViewById(R.id.emailLayout);
        assertEquals(activity.getString(emailHint), emailLayout.getHint().toString());
        // The neutral Help button is shown exactly when the icon is ic_premium, the manage look.
        assertEquals(icon == R.drawable.ic_premium, dialog.getButton(DialogInterface.BUTTON_NEUTRAL).getVisibility() == View.VISIBLE);
        // Cancelling and idling closes the dialog, so the next flow in the same test opens a new
        // one.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
    }
}
