/*
 * Builds a PlaybackControllerDialog when the fragment has a context, and otherwise falls back to
 * the base dialog.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;

public final class ErrorDialogFragment extends DialogFragmentBase {
    public ErrorDialogFragment() {
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        Context context = this.getContext();
        if (context != null) {
            Context current = this.getContext();
            // The first argument is the unwrapped context only when the context is both a
            // ContextWrapper and a BaseActivity; otherwise it is null.
            return new PlaybackControllerDialog(current instanceof ContextWrapper && current instanceof BaseActivity
                    ? ContextHelper.unwrap(current) : null, context);

        } else {
            Dialog dialog = super.onCreateDialog(savedInstanceState);
            dialog.getClass();
            return dialog;

        }
    }
}
