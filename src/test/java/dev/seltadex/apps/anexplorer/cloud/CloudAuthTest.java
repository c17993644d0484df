package dev.seltadex.apps.anexplorer.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.widget.PopupMenu;

import dev.seltadex.apps.anexplorer.DocumentsActivity;
import dev.seltadex.apps.anexplorer.DocumentsApplication;
import dev.seltadex.apps.anexplorer.R;
import dev.seltadex.apps.anexplorer.provider.ExplorerProvider;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import cloudserver.LoopbackCloudServer;
import unnamed.CloudAuthManager;
import unnamed.CloudConnectionsFragment;
import unnamed.CredentialEncoder;

/** An OAuth account (OneDrive) added from the cloud root: its sign-in's code traded for a token by CloudAuthManager. */
@RunWith(RobolectricTestRunner.class)
public class CloudAuthTest {
    static LoopbackCloudServer server;
    final DocumentsApplication app = (DocumentsApplication) RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startServer() throws Exception {
        server = new LoopbackCloudServer(1_000_000L);
        System.setProperty("onedrive.auth.url", server.baseUrl() + "/oauth");
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty("onedrive.auth.url");
    }

    @Test
    public void signingInToOneDriveSavesTheAccountWithItsToken() throws Exception {
        ActivityController<DocumentsActivity> controller = MegaCloudTest.openCloudRoot();
        DocumentsActivity activity = controller.get();
        activity.findViewById(R.id.add_connection).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.cloud_onedrive));

        Intent signIn = shadowOf(activity).getNextStartedActivity();
        assertTrue(signIn.getStringExtra("AUTH_URL").startsWith(server.baseUrl() + "/oauth/authorize?client_id="));
        CloudAuthActivity page = Robolectric.buildActivity(CloudAuthActivity.class, signIn).setup().get();
        page.signInButton.performClick();
        page.getConsent().join();
        shadowOf(Looper.getMainLooper()).idle();
        Intent redirect = shadowOf(page).getNextStartedActivity();
        int toasts = ShadowToast.shownToastCount();
        controller.newIntent(redirect);
        for (int i = 0; i < 100 && ShadowToast.shownToastCount() == toasts; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals("Cloud storage added", ShadowToast.getTextOfLatestToast());
        try (Cursor cursor = app.getContentResolver().query(ExplorerProvider.getConnectionsUri(), null, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals("cloud_onedrive", cursor.getString(cursor.getColumnIndexOrThrow("type")));
            // The stored tokens read back into a manager hold the token the server gave out.
            CloudAuthManager restored = newManager();
            restored.loadTokens(CredentialEncoder.decode(cursor.getString(cursor.getColumnIndexOrThrow("password"))));
            assertTrue(server.isValidToken(restored.getAccessToken()));
        }
    }

    static CloudAuthManager newManager() {
        String base = server.baseUrl() + "/oauth";
        return new CloudAuthManager(RuntimeEnvironment.getApplication(), 1, "id", "secret", "https://auth.files-app.example/authentication",
                base + "/token", base + "/authorize", base, "files", "cloud_onedrive");
    }

    @Test
    public void aRedirectWithAnErrorIsRefusedWithItsDescription() {
        CloudAuthManager auth = newManager();
        Intent denied = new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://auth.files-app.example/authentication?error=access_denied&error_description=User%20said%20no"));
        try {
            auth.parseAuthCode(denied);
            throw new AssertionError("no error");
        } catch (Exception e) {
            assertTrue(String.valueOf(e), e instanceof unnamed.AuthErrorException);
            assertEquals("User said no", e.getMessage());
        }
        // A redirect elsewhere carries no code for this sign-in.
        assertEquals("", auth.parseAuthCode(new Intent(Intent.ACTION_VIEW, Uri.parse("https://elsewhere.example/?code=1"))));
    }
}
