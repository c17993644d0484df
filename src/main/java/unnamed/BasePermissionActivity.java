/*
 * Activity base that runs runtime permission requests through three result launchers and reports
 * outcomes to one stored listener. A request stores the first permission in currentPermission and
 * the listener in currentCallback, then checks each permission. If all are granted, the listener
 * is told so at once. Otherwise the code either shows a rationale whose action re-requests, or
 * runs the supplied request runnable. onPermissionResult reads the same stored pair to choose
 * labels and to pick a success, failure or retry prompt. Each new request overwrites the pair, so
 * only one request is tracked at a time.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.compose.ui.platform.ComposeView;

import dev.seltadex.apps.anexplorer.R;
import dev.seltadex.apps.anexplorer.setting.SettingsActivity;

import java.util.List;
import java.util.Set;

import kotlin.jvm.internal.Intrinsics;

public abstract class BasePermissionActivity extends BaseActivity {
    public static final int $stable = 8;
    public boolean handleMenuAction = true;
    /**
     * Permission whose result is pending; while empty, requestCurrentPermission launches nothing.
     */
    public String currentPermission = "";
    /**
     * Listener for the pending request; may be null, and every notify site here checks for that
     * before calling it.
     */
    public StateListener currentCallback;
    /**
     * Launchers are created in field initializers, so they exist from construction on; the integer
     * picks the contract and callback variant. This one takes a single permission string, the next
     * an array, and the third an Intent.
     */
    private final ResultLauncher requestPermissionLauncher =
            registerForActivityResult(new ResultContract(1), new PermissionResultCallback((DocumentHost) this, 0));

    private final ResultLauncher requestMultiplePermissionLauncher =
            registerForActivityResult(new ResultContract(0), new PermissionResultCallback((DocumentHost) this, 1));

    private final ResultLauncher requestResultLauncher =
            registerForActivityResult(new ResultContract(2), new PermissionResultCallback((DocumentHost) this, 2));

    public boolean tintToolbar;
    public boolean tintMenuItems;

    public void again() {
    }

    public void applyOverrideConfiguration(Configuration overrideConfiguration) {
        Intrinsics.checkNotNullParameter(overrideConfiguration, "overrideConfiguration");
        super.applyOverrideConfiguration(overrideConfiguration);
    }

    public void attachBaseContext(Context newBase) {
        Intrinsics.checkNotNullParameter(newBase, "newBase");
        // With the default-locale flag set, the base context is used unchanged; otherwise it is
        // wrapped using its own current configuration.
        if (FeatureFlags.instance.useDefaultLocale()) {
            super.attachBaseContext(newBase);
            return;
        }
        List locales = StringResources.localeList;
        super.attachBaseContext(StringResources.wrapContext(newBase.getResources().getConfiguration(), newBase));
    }

    public final void checkPermission(final String permission, StateListener callback) {
        Intrinsics.checkNotNullParameter(permission, "permission");
        // The runnable is what requestPermissions runs, or offers through the rationale prompt,
        // when this permission is not yet granted.
        requestPermissions(new String[]{permission}, callback, new PermissionRunnable(this, 0));
    }

    public final void checkPermissions(final String[] permissions, StateListener callback) {
        Intrinsics.checkNotNullParameter(permissions, "permissions");
        // Same flow for several permissions; the bound runnable gets the whole array, while only
        // the first entry is stored as currentPermission.
        requestPermissions(permissions, callback, new BoundRunnable(15, this, permissions));
    }

    public final void checkResultPermission(String permission, Intent intent, StateListener callback) {
        Intrinsics.checkNotNullParameter(permission, "permission");
        Intrinsics.checkNotNullParameter(intent, "intent");
        // Stored before launching so that onPermissionResult can resolve the label and mandatory
        // flag for this permission.
        this.currentPermission = permission;
        this.currentCallback = callback;

        try {
            this.requestResultLauncher.launch(intent);
        } catch (Throwable error) {
            // A failed launch is only logged; nothing here notifies the stored listener.
            ErrorLogger.logError(error, false);
        }

    }

    public final void requestPermissions(final String[] permissions, StateListener listener, Runnable requestPermission) {
        // An empty array returns at once, leaving the stored permission and listener untouched and
        // notifying no one.
        if (permissions.length != 0) {
            this.currentPermission = permissions[0];
            this.currentCallback = listener;
            int count = permissions.length;

            // The loop stops at the first permission that is not granted, but the rationale
            // decision and prompt use currentPermission, which is always the first entry. For
            // example, with ["A","B"], A granted and B denied, the rationale check and message are
            // about A.
            for (int i = 0; i < count; ++i) {
                String perm = permissions[i];
                // Any result other than 0 (granted) counts as denied.
                boolean denied = Permissions.checkSelfPermission((Context) this, perm) != 0;
                if (denied) {
                    if (this.shouldShowPermissionRationale(this.currentPermission)) {
                        this.showRetryRequestMessage(this.currentPermission, requestPermission);
                    } else {
                        requestPermission.run();
                    }

                    // Returns after the first denied permission, so the remaining entries are not
                    // checked.
                    return;
                }
            }

            // Everything is already granted
            ActivityResult result = new ActivityResult(null, -1);
            // Result code -1 is Activity.RESULT_OK, and there is no data intent.
            StateListener callback = this.currentCallback;
            if (callback != null) {
                callback.onStateChanged(true, result);
            }

        }
    }

    /**
     * There are three outcomes. Granted: the listener gets true, then a success message. Denied
     * for a mandatory permission with no rationale available: only the retry prompt is shown and
     * the listener is not called yet. Any other denial: the listener gets false, then an error
     * message.
     */
    public final void onPermissionResult(boolean granted, ActivityResult result) {
        PermissionSpec permissionInfo = IntentHelper.getPermissionInfo(this.currentPermission);
        String permissionLabel = StringResources.getString((Context) this, permissionInfo.getTitleRes());
        if (granted) {
            StateListener listener = this.currentCallback;
            if (listener != null) {
                listener.onStateChanged(true, result);
            }

            String message = StringResources.getFormattedString(R.string.permission_success, (Context) this, permissionLabel);
            ActivityStates.showSuccess(this, message);
        } else if (permissionInfo.isMandatory() && !this.shouldShowPermissionRationale(this.currentPermission)) {
            this.showRetryRequestMessage(this.currentPermission, new PermissionRunnable(this, 1));
        } else {
            StateListener listener = this.currentCallback;
            if (listener != null) {
                listener.onStateChanged(false, result);
            }

            String message = StringResources.getFormattedString(R.string.permission_failed, (Context) this, permissionLabel);
            ActivityStates.showError(this, message);
        }

    }

    public final void requestCurrentPermission() {
        // Launches nothing while no permission is stored.
        if (!TextUtils.isEmpty((CharSequence) this.currentPermission)) {
            this.requestPermissionLauncher.launch(this.currentPermission);
        }

    }

    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        ComposeView composeView = (ComposeView) this.findViewById(R.id.compose_view);
    }

    public final void requestMultiplePermission(String[] permissions) {
        Intrinsics.checkNotNullParameter(permissions, "permissions");
        this.requestMultiplePermissionLauncher.launch(permissions);
    }

    public final boolean shouldShowPermissionRationale(String permission) {
        Intrinsics.checkNotNullParameter(permission, "permission");

        // Any exception from the rationale query is logged and treated as false, which leads
        // requestPermissions to run the request runnable directly.
        try {
            boolean showRationale = ActivityHelper.shouldShowRationale(this, permission);
            return showRationale;
        } catch (Exception error) {
            ErrorLogger.logError(error, false);
            return false;
        }

    }

    public final boolean shouldTintMenuItems() {
        // Menu items are tinted when the global setting colors the toolbar or when this activity
        // set tintMenuItems.
        return SettingsActivity.Companion.isToolbarColored((Context) this) || this.tintMenuItems;
    }

    public final void showRetryRequestMessage(String permission, final Runnable requestPermission) {
        Intrinsics.checkNotNullParameter(permission, "permission");
        Intrinsics.checkNotNullParameter(requestPermission, "requestPermission");
        PermissionSpec permissionInfo = IntentHelper.getPermissionInfo(permission);
        // If the permission's title resolves to empty text, no prompt is shown and
        // requestPermission never runs from here.
        if (!TextUtils.isEmpty((CharSequence) StringResources.getString((Context) this, permissionInfo.getTitleRes()))) {
            // The snackbar is used only for non-mandatory permissions and only when the flag
            // prefers it; mandatory permissions always get the dialog.
            if (FeatureFlags.instance.preferSnackbar() && !permissionInfo.isMandatory()) {
                int messageRes = permissionInfo.getMessageRes();
                String buttonText = StringResources.getString((Context) this, R.string.give_access);
                ClickListener2 onClickListener = new ClickListener2(2, requestPermission);
                Set activeMessages = ActivityStates.activeMessages;
                // -2 keeps the message until it is acted on
                ActivityStates.showSnackbar(this, StringResources.getString((Context) this, messageRes), -2, buttonText,
                        onClickListener);
            } else {
                DialogBuilder builder = new DialogBuilder(this);
                builder.setTitle(permissionInfo.getTitleRes());
                builder.setIcon(permissionInfo.getIconRes());
                builder.setMessage(permissionInfo.getMessageRes());
                builder.setPositiveButton(R.string.give_access, new DialogClickListener(4, requestPermission));
                builder.setNegativeButton(R.string.cancel, new CancelClickListener(0));
                builder.show();
            }
        }

    }
}
