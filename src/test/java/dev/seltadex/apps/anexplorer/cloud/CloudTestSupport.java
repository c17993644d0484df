package dev.seltadex.apps.anexplorer.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ExpandableListView;
import android.widget.PopupMenu;

import androidx.fragment.app.Fragment;

import dev.seltadex.apps.anexplorer.DocumentsActivity;
import dev.seltadex.apps.anexplorer.DocumentsApplication;
import dev.seltadex.apps.anexplorer.R;
import dev.seltadex.apps.anexplorer.files.FilesTestSupport;
import dev.seltadex.apps.anexplorer.fragment.DirectoryFragment;
import dev.seltadex.apps.anexplorer.fragment.RootsFragment;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import unnamed.CloudConnectionsFragment;
import unnamed.RootItem;

/** Opens the drawer's cloud root and signs in to a service from its Add menu, as the cloud tests do. */
final class CloudTestSupport {
    private CloudTestSupport() {
    }

    /**
     * Polls at most 100 times, 50 ms apart (about 5 s), running the main looper each time. It
     * returns without failing when time runs out.
     */
    static void idleUntil(java.util.function.BooleanSupplier done) throws Exception {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            // Work posted to the main thread only runs when the paused looper is idled.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Starts the program and opens the drawer's cloud root. */
    static ActivityController<DocumentsActivity> openCloudRoot() {
        DocumentsApplication app = (DocumentsApplication) RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // setup() runs create, start and resume. visible() attaches the views so clicks and layout
        // take effect.
        ActivityController<DocumentsActivity> controller = Robolectric.buildActivity(DocumentsActivity.class, launch).setup().visible();
        pickCloudRoot(controller.get());
        return controller;
    }

    /** Picks the drawer's cloud root, as a tap on it does; gives the accounts' list that it shows. */
    static CloudConnectionsFragment pickCloudRoot(DocumentsActivity activity) {
        RootsFragment roots = (RootsFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container_roots);
        ExpandableListView list = roots.mList;
        for (int group = 0; group < roots.mAdapter.getGroupCount(); group++) {
            for (int child = 0; child < roots.mAdapter.getChildrenCount(group); child++) {
                RootItem item = (RootItem) roots.mAdapter.getChild(group, child);
                // The cloud root is found by its root id, so the drawer's order of groups and
                // items doesn't matter.
                if ("cloud_connections".equals(item.root.rootId)) {
                    // performItemClick takes a flat list position, so the group and child are
                    // packed and converted first.
                    list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child)), 0);
                }
            }
        }
        Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.container_directory);
        // The message names whatever fragment is shown instead, when it isn't the accounts' list.
        assertTrue(String.valueOf(shown), shown instanceof CloudConnectionsFragment);
        return (CloudConnectionsFragment) shown;
    }

    /** Opens the cloud root and picks the service (its menu item) from the Add menu; gives the sign-in page it starts. */
    static CloudAuthActivity startSignIn(ActivityController<DocumentsActivity> controller, int service) {
        DocumentsActivity activity = controller.get();
        activity.findViewById(R.id.add_connection).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // Calls the popup's own listener with the item, as a tap on it would.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(service));
        return signInPage(activity);
    }

    /** The sign-in page that the program started last. */
    static CloudAuthActivity signInPage(DocumentsActivity activity) {
        Intent signIn = shadowOf(activity).getNextStartedActivity();
        // Fails if the program started any activity other than the sign-in page.
        assertEquals(CloudAuthActivity.class.getName(), signIn.getComponent().getClassName());
        return Robolectric.buildActivity(CloudAuthActivity.class, signIn).setup().get();
    }

    /** Hands the sign-in page's redirect back to the program, and waits for the toast that tells how it went. */
    static void finishSignIn(ActivityController<DocumentsActivity> controller, CloudAuthActivity page) throws Exception {
        // The consent may still be running. Joining it ensures the redirect has been started
        // before it is read. When it is null, nothing waits.
        if (page.getConsent() != null) page.getConsent().join();
        shadowOf(Looper.getMainLooper()).idle();
        Intent redirect = shadowOf(page).getNextStartedActivity();
        // Toasts are counted before the redirect, so the wait is for a new toast and not one shown
        // earlier.
        int toasts = ShadowToast.shownToastCount();
        // newIntent hands the redirect to the running activity, as the return from the sign-in
        // page would.
        controller.newIntent(redirect);
        idleUntil(() -> ShadowToast.shownToastCount() > toasts);
    }

    /** Signs in to MEGA from the cloud root's Add menu. */
    static ActivityController<DocumentsActivity> addMegaAccount(String email, String password) throws Exception {
        ActivityController<DocumentsActivity> controller = openCloudRoot();
        CloudAuthActivity page = startSignIn(controller, R.id.cloud_mega);
        page.emailInput.setText(email);
        page.passwordInput.setText(password);
        page.signInButton.performClick();
        finishSignIn(controller, page);
        return controller;
    }

    /** Signs in to an OAuth service (its Add menu item) and allows the program on its consent page. */
    static ActivityController<DocumentsActivity> addAccount(int service) throws Exception {
        ActivityController<DocumentsActivity> controller = openCloudRoot();
        CloudAuthActivity page = startSignIn(controller, service);
        page.signInButton.performClick();
        finishSignIn(controller, page);
        return controller;
    }

    static List<String> shownNames(DirectoryFragment directory) throws Exception {
        FilesTestSupport.directoryList(directory.requireActivity());
        List<String> names = new ArrayList<>();
        // Names are read from the adapter, not the views, so rows that aren't laid out count too.
        for (int i = 0; i < directory.mAdapter.getCount(); i++) names.add(directory.mAdapter.getItem(i).displayName);
        return names;
    }
}
