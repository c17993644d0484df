/*
 * Checks that launching under Robolectric creates the app's own Application and opens
 * DocumentsActivity. It also checks that the drawer and the roots list exist and that the title
 * names internal storage.
 */
package dev.seltadex.apps.anexplorer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherActivityShowsFirstScreen() throws Exception {
        // The instance kept by DocumentsApplication must be the very Application that Robolectric
        // built from the manifest.
        assertSame(RuntimeEnvironment.getApplication(), DocumentsApplication.getInstance());
        Activity activity = StartProgram.startLauncher();
        assertTrue(activity instanceof DocumentsActivity);
        assertNotNull(activity.<DrawerLayout>findViewById(R.id.drawer_layout));
        assertNotNull(activity.findViewById(R.id.container_roots));
        // It shows the device's storage, the default root.
        assertEquals("Internal storage", ((AppCompatActivity) activity).getSupportActionBar().getTitle().toString());
    }
}
