/*
 * Handles clicks for an ItemHolder in one of two modes, chosen by the constructor. The
 * single-argument form (mode 1) opens the holder's item through PreferenceUtils. The two-argument
 * form (mode 0) toggles a service. It first needs the fragment, its context and its activity, then
 * checks AdsVisibility access and three IntentHelper grants in order. At the first missing one it
 * requests it and stops. When all pass, it starts the service if it is not running. Otherwise it
 * clears the registry, stops the service and refreshes the fragment's data and UI.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import dev.seltadex.apps.anexplorer.DocumentsApplication;

public final class ClickListener implements View.OnClickListener {
    public final int mode;
    public final ItemHolder target;

    /**
     * The ClickMarker argument only selects this constructor; its value is not stored.
     */
    public ClickListener(ItemHolder target, ClickMarker ignored) {
        this.mode = 0;
        this.target = target;
    }

    public ClickListener(ItemHolder target) {
        this.mode = 1;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                ItemHolder owner = this.target;
                HostFragment parentObj = owner.fragment;
                if (parentObj == null) {
                    return;
                }
                Context context = parentObj.getContext();
                if (context == null) {
                    return;
                }
                AppInstance appInstance = DocumentsApplication.appInstance;
                if (!AdsVisibility.isAllowed()) {
                    AdsVisibility.requestAccess(context);
                    return;
                }
                BaseActivity activity = parentObj.hostActivity;
                if (activity == null) {
                    return;
                }
                // Each branch requests one grant and returns, so a click raises at most one
                // prompt; a later click re-checks from the first grant.
                if (!IntentHelper.isPrimaryGranted(context)) {
                    IntentHelper.requestPrimary(activity);
                    return;
                } else if (!IntentHelper.isSecondaryGranted(context)) {
                    IntentHelper.requestSecondary(activity, null);
                    return;
                } else if (!IntentHelper.isTertiaryGranted(context)) {
                    IntentHelper.requestTertiary(activity, null);
                    return;
                }
                
                // The service state is read again inside the else branch before stopping, so the
                // stop call runs only while the service still reports running.
                if (!PreferenceUtils.isServiceRunning(context)) {
                    Context context1 = parentObj.getContext();
                    if (context1 != null) {
                        PreferenceUtils.startService(context1);
                    }
                } else {
                    Context context2 = parentObj.getContext();
                    if (context2 != null) {
                        appInstance.getRegistry().entries.clear();
                        if (PreferenceUtils.isServiceRunning(context2)) {
                            PreferenceUtils.stopService(context2);
                        }
                        parentObj.refreshData();
                        parentObj.updateUi();
                    }
                }
                
                // Reached after a start or a stop, never when a guard above returned early.
                AdsVisibility.onActionPerformed();
                break;
            default:
                PreferenceUtils.open(this.target.item);
                break;
        }
    }
}
