/*
 * Robolectric tests of the support form that the purchase screen's contact button opens. The first
 * test presses the send button with bad input and reads the error each field shows. The second
 * points the support address preference at a loopback server, sends a valid form and inspects the
 * one message the server receives. Every send goes through `send`, which presses the dialog's
 * positive button and then idles the main looper, so that errors, dismissal and posted work are
 * visible before any assertion.
 */
package dev.seltadex.apps.anexplorer.purchase;

import static dev.seltadex.apps.anexplorer.purchase.PurchaseTestSupport.idle;
import static dev.seltadex.apps.anexplorer.purchase.PurchaseTestSupport.openPurchase;
import static dev.seltadex.apps.anexplorer.purchase.PurchaseTestSupport.supportDialog;
import static dev.seltadex.apps.anexplorer.purchase.PurchaseTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.textfield.TextInputLayout;

import dev.seltadex.apps.anexplorer.PurchaseActivity;
import dev.seltadex.apps.anexplorer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import supportserver.LoopbackSupportServer;
import unnamed.ActivityStates;
import unnamed.PreferenceManager2;

/** The support dialog's form, opened by the purchase screen's contact button: its checks and its send. */
@RunWith(RobolectricTestRunner.class)
public class SupportDialogTest {

    /**
     * At 68 characters this passes the length check that the 9-character "It fails." fails; the
     * length error is formatted with 50.
     */
    private static final String MESSAGE = "My yearly plan from the other store is not active on this phone yet.";

    @Test
    public void refusesAnEmptyOrInvalidEmailAndAShortMessage() throws Exception {
        PurchaseActivity activity = openPurchase();
        activity.findViewById(R.id.contact_button).performClick();
        AlertDialog dialog = supportDialog(activity);
        TextInputLayout emailLayout = dialog.findViewById(R.id.emailLayout);
        TextInputLayout messageLayout = dialog.findViewById(R.id.textLayout);

        // With both fields empty, only the email error is checked here.
        send(dialog);
        assertEquals(activity.getString(R.string.error_email_empty), emailLayout.getError().toString());

        // Text with no "@" is not empty, so the check moves on and reports an invalid email
        // instead.
        emailLayout.getEditText().setText("reader.example.com");
        send(dialog);
        assertEquals(activity.getString(R.string.error_email_invalid), emailLayout.getError().toString());

        emailLayout.getEditText().setText("reader@example.com");
        messageLayout.getEditText().setText("It fails.");
        send(dialog);
        // Once the email is accepted its error is cleared to null, and the message length is
        // checked next. A failed check leaves the dialog open rather than dismissing it.
        assertEquals(null, emailLayout.getError());
        assertEquals(activity.getString(R.string.error_message_length, 50), messageLayout.getError().toString());
        assertTrue(dialog.isShowing());
    }

    @Test
    public void sendsTheEmailDetailsAndMessageToSupport() throws Exception {
        LoopbackSupportServer server = new LoopbackSupportServer();
        try {
            PurchaseActivity activity = openPurchase();
            // Committed before the form is sent, so the send goes to the loopback server and not
            // to a real address.
            PreferenceManager2.getDefaultPreferences(activity).edit().putString("support_url", server.url()).commit();
            activity.findViewById(R.id.contact_button).performClick();
            AlertDialog dialog = supportDialog(activity);
            ((EditText) dialog.findViewById(R.id.email)).setText("Reader@Example.com");
            ((EditText) dialog.findViewById(android.R.id.text1)).setText(MESSAGE);
            send(dialog);
            assertFalse(dialog.isShowing());

            // The send finishes in the background, so the test polls for the success toast before
            // it reads what the server collected.
            waitFor(() -> activity.getString(R.string.message_sent_success).equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(1, server.messages.size());
            String received = server.messages.get(0);
            // The mixed-case email arrives lowercased. The message has a header line and the email
            // line first, the activity's support details somewhere after them, and the user's text
            // last, after a newline.
            assertTrue(received.startsWith("AnExplorer Manage Purchase\nEmail: reader@example.com\n"));
            assertTrue(received.contains(ActivityStates.getSupportDetails(activity)));
            assertTrue(received.endsWith("\n" + MESSAGE));
        } finally {
            // Runs even when an assertion fails, so the server's socket is always released.
            server.stop();
        }
    }

    /**
     * Idling after the click runs what the click posted, so field errors, dismissal and the
     * network send have started before the caller asserts.
     */
    private static void send(AlertDialog dialog) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }
}
