package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

/** Builds the app's alert dialogs: a title, an icon, a custom view and the buttons. */
public class DialogBuilder {
    public final Params params = new Params();
    public View customView;
    private final MaterialAlertDialogBuilder builder;

    /** What is set on the dialog when it is made. */
    public static final class Params {
        public int iconId;
    }

    public DialogBuilder(Context context) {
        builder = new MaterialAlertDialogBuilder(context);
    }

    public DialogBuilder setTitleResource(int titleId) {
        builder.setTitle(titleId);
        return this;
    }

    public DialogBuilder setViewInternal(View view) {
        builder.setView(view);
        return this;
    }

    public DialogBuilder setPositiveButtonResource(int textId, DialogInterface.OnClickListener listener) {
        builder.setPositiveButton(textId, listener);
        return this;
    }

    public DialogBuilder setNegativeButtonResource(int textId, DialogInterface.OnClickListener listener) {
        builder.setNegativeButton(textId, listener);
        return this;
    }

    public AlertDialog create() {
        if (params.iconId != 0) {
            builder.setIcon(params.iconId);
        }
        return builder.create();
    }
}
