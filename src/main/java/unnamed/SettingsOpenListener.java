/*
 * A dialog click listener that opens the system's application details screen for this package,
 * whichever button was pressed.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/** Kind 14: a dialog button that opens this app's page in the system settings. */
public final class SettingsOpenListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Context context;

    public SettingsOpenListener(int kind, Context context) {
        this.kind = kind;
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The package scheme with the app's own package name selects which app's details page is
        // opened.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        context.startActivity(intent);
    }
}
