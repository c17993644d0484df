package unnamed;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

/** Builds an alert dialog from the parameters set on it. */
public class DialogBuilder {

    /** What the dialog shows; the caller may set these directly. */
    public static final class Params {
        public int titleId;
        public int messageId;
        public int iconId;
        public int positiveTextId;
        public DialogInterface.OnClickListener positiveListener;
        public int negativeTextId;
        public DialogInterface.OnClickListener negativeListener;
    }

    public final Params params = new Params();
    private final Context context;

    public DialogBuilder(Context context) {
        this.context = context;
    }

    public DialogBuilder setTitle(int titleId) {
        params.titleId = titleId;
        return this;
    }

    public DialogBuilder setMessage(int messageId) {
        params.messageId = messageId;
        return this;
    }

    public DialogBuilder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
        params.positiveTextId = textId;
        params.positiveListener = listener;
        return this;
    }

    public DialogBuilder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
        params.negativeTextId = textId;
        params.negativeListener = listener;
        return this;
    }

    public AlertDialog show() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (params.titleId != 0) {
            builder.setTitle(params.titleId);
        }
        if (params.messageId != 0) {
            builder.setMessage(params.messageId);
        } else if (messageText != null) {
            builder.setMessage(messageText);
        }
        if (params.iconId != 0) {
            builder.setIcon(params.iconId);
        }
        if (params.positiveTextId != 0) {
            builder.setPositiveButton(params.positiveTextId, params.positiveListener);
        }
        if (params.negativeTextId != 0) {
            builder.setNegativeButton(params.negativeTextId, params.negativeListener);
        }
        return builder.show();
    }

    private CharSequence messageText;

    public Context getContext() {
        return context;
    }

    /** A message given as text; a message set by its resource id goes first. */
    public DialogBuilder setMessage(CharSequence message) {
        messageText = message;
        return this;
    }

    public DialogBuilder setIcon(int iconId) {
        params.iconId = iconId;
        return this;
    }
}
