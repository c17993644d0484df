package unnamed;

import android.view.View;
import android.widget.CompoundButton;

/**
 * The connection dialog's switch. Kind 0, anonymous login: the user name and password are hidden
 * while it is on. Kind 1, use a private key (SFTP): the key field shows while it is on.
 */
public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final CreateConnectionDialog dialog;
    public final View view;
    public final int kind;

    public CheckedChangeListener(CreateConnectionDialog dialog, View view, int kind) {
        this.dialog = dialog;
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        // Key mode: the key field takes the password field's place, and the user name stays shown.
        if (kind == 1) {
            view.setVisibility(checked ? View.VISIBLE : View.GONE);
            dialog.passwordContainer.setVisibility(checked ? View.GONE : View.VISIBLE);
            return;
        }
        // Anonymous mode: the user name and password are hidden together and shown again together.
        dialog.usernameContainer.setVisibility(checked ? View.GONE : View.VISIBLE);
        dialog.passwordContainer.setVisibility(checked ? View.GONE : View.VISIBLE);
    }
}
