/*
 * Finishes dialog setup when the dialog is shown. The positive button gets a SwitchClickListener
 * with selector 3. On newer SDKs with the feature flag on, the window attributes are also adjusted
 * and the dialog is centered.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.Window;
import android.view.WindowManager;

public final class DialogShowListener implements DialogInterface.OnShowListener {
    public final AppAlertDialog dialog;
    public final DialogActionHandler listener;

    public DialogShowListener(AppAlertDialog dialog, DialogActionHandler listener) {
        this.dialog = dialog;
        this.listener = listener;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        AppAlertDialog dialog = this.dialog;
        DialogActionHandler listener = this.listener;
        
        // -1 is DialogInterface.BUTTON_POSITIVE; the click listener captures both the handler and
        // this dialog.
        dialog.getButton(-1).setOnClickListener(new SwitchClickListener(3, listener, dialog));
        
        Window window = dialog.getWindow();
        if (window != null && AndroidVersion.isNewerSdk() && FeatureFlags.INSTANCE.isEnabled()) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            WindowHelper.adjustAttributes(layoutParams);
            // 17 is Gravity.CENTER, that is CENTER_HORIZONTAL (1) combined with CENTER_VERTICAL
            // (16).
            layoutParams.gravity = 17;
            window.setAttributes(layoutParams);
        }
    }
}
