/*
 * Handles a button press in the material color preference dialog. Action 0 takes the picker's
 * color, offers it to the preference's change listener, stores it when accepted and applies it as
 * the theme color. Any other action only closes the dialog.
 */
package unnamed;

import android.content.DialogInterface;

import dev.seltadex.apps.anexplorer.setting.SettingsActivity;
import dev.seltadex.apps.anexplorer.ui.LineColorPicker;
import dev.seltadex.apps.anexplorer.ui.MaterialColorPreference;

public final class ColorPickerClickListener implements DialogInterface.OnClickListener {
    // 0 applies the picked color; any other value only dismisses the dialog
    public final int action;
    public final MaterialColorPreference.ColorPickerDialog dialog;

    public ColorPickerClickListener(MaterialColorPreference.ColorPickerDialog dialog, int action) {
        this.action = action;
        this.dialog = dialog;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        int color;
        switch (this.action) {
            case 0:
                LineColorPicker lineColorPicker = this.dialog.colorPicker;
                if (lineColorPicker != null) {
                    color = lineColorPicker.getColor();
                    MaterialColorPreference materialColorPreference = this.dialog.preference;
                    // If the preference is absent or its listener rejects the color, nothing is
                    // stored, yet the theme color is still set as long as a picker exists.
                    if (materialColorPreference != null && materialColorPreference.callChangeListener(color)) {
                        materialColorPreference.color = color;
                        materialColorPreference.persistColor(color);
                        materialColorPreference.notifyChanged();
                    }
                    SettingsActivity.Companion.setThemeColor(color);
                }
                // The dialog is dismissed even when there is no picker.
                this.dialog.dismiss();
                return;
            default:
                this.dialog.dismiss();
                return;
        }
    }
}
