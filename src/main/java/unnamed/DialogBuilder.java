package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

/** Builds the app's alert dialogs from the parameters set on it: a title, an icon, a message or a custom view, and the buttons. */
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
        /** A list of rows in place of a message; clickListener, when set, hears a tap on a row. */
        public android.widget.ListAdapter adapter;
        public DialogInterface.OnClickListener clickListener;
    }

    /**
     * Public and final, so callers set fields directly, as CreateFolderDialogFragment sets iconId.
     */
    public final Params params = new Params();
    /**
     * setView and setViewInternal both write this field; the last call wins.
     */
    public View customView;
    private final Context context;

    /**
     * Only create uses the context, and its theme styles the dialog.
     */
    public DialogBuilder(Context context) {
        this.context = context;
    }

    public DialogBuilder setTitle(int titleId) {
        params.titleId = titleId;
        return this;
    }

    /**
     * Same as setTitle.
     */
    public DialogBuilder setTitleResource(int titleId) {
        return setTitle(titleId);
    }

    public DialogBuilder setMessage(int messageId) {
        params.messageId = messageId;
        return this;
    }

    public DialogBuilder setViewInternal(View view) {
        customView = view;
        return this;
    }

    public DialogBuilder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
        params.positiveTextId = textId;
        params.positiveListener = listener;
        return this;
    }

    /**
     * Same as setPositiveButton.
     */
    public DialogBuilder setPositiveButtonResource(int textId, DialogInterface.OnClickListener listener) {
        return setPositiveButton(textId, listener);
    }

    public DialogBuilder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
        params.negativeTextId = textId;
        params.negativeListener = listener;
        return this;
    }

    /**
     * Same as setNegativeButton.
     */
    public DialogBuilder setNegativeButtonResource(int textId, DialogInterface.OnClickListener listener) {
        return setNegativeButton(textId, listener);
    }

    /**
     * Each part is added only when it is set. A resource id of 0 means unset and is never passed
     * on. The dialog is built here but not shown.
     */
    public AlertDialog create() {
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(context);
        if (params.titleId != 0) {
            builder.setTitle(params.titleId);
        }
        // When the id is set, any message text is ignored.
        if (params.messageId != 0) {
            builder.setMessage(params.messageId);
        } else if (messageText != null) {
            builder.setMessage(messageText);
        }
        if (params.iconId != 0) {
            builder.setIcon(params.iconId);
        }
        if (customView != null) {
            builder.setView(customView);
        }
        if (params.positiveTextId != 0) {
            builder.setPositiveButton(params.positiveTextId, params.positiveListener);
        }
        if (params.negativeTextId != 0) {
            builder.setNegativeButton(params.negativeTextId, params.negativeListener);
        }
        // Set after the resource title, so the builder shows the text.
        if (titleText != null) {
            builder.setTitle(titleText);
        }
        // The rows go to clickListener; with no listener, a tap on a row does nothing but close
        // the dialog.
        if (params.adapter != null) {
            builder.setAdapter(params.adapter, params.clickListener);
        }
        if (choiceItems != null) {
            builder.setSingleChoiceItems(choiceItems, checkedItem, choiceListener);
        }
        // The neutral button appears only when its text id is set.
        if (extraTextId != 0) {
            builder.setNeutralButton(extraTextId, extraListener);
        }
        // With cancelable false, a tap outside does not close the dialog either.
        builder.setCancelable(cancelable);
        AlertDialog dialog = builder.create();
        // Only false is applied, since a cancelable dialog closes on a tap outside by default.
        if (!cancelOnTouchOutside) {
            dialog.setCanceledOnTouchOutside(false);
        }
        // The positive button exists only once the dialog is shown, hence the show listener.
        // Replacing the button's own click handler skips the dismiss that would follow a click.
        if (!positiveDismisses) {
            // The positive listener is called with the dialog open and dismisses it itself.
            dialog.setOnShowListener(shown -> dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(
                    button -> params.positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE)));
        }
        return dialog;
    }

    /**
     * Each call builds and shows a new dialog from the current params.
     */
    public AlertDialog show() {
        AlertDialog dialog = create();
        dialog.show();
        return dialog;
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

    public DialogBuilder setView(View view) {
        customView = view;
        return this;
    }

    private CharSequence titleText;
    private CharSequence[] choiceItems;
    private int checkedItem;
    private DialogInterface.OnClickListener choiceListener;
    private int extraTextId;
    private DialogInterface.OnClickListener extraListener;

    /**
     * Same as setTitle.
     */
    public DialogBuilder setTitleRes(int titleId) {
        return setTitle(titleId);
    }

    /** A title given as text; a title set by its resource id is replaced by it. */
    public DialogBuilder setTitleText(CharSequence title) {
        titleText = title;
        return this;
    }

    /** A list of which one entry is checked (none for -1); a tap on an entry goes to listener. */
    public DialogBuilder setSingleChoiceItems(CharSequence[] items, int checked, DialogInterface.OnClickListener listener) {
        choiceItems = items;
        checkedItem = checked;
        choiceListener = listener;
        return this;
    }

    /** A third button beside the positive and negative ones. */
    public DialogBuilder setExtraButton(int textId, DialogInterface.OnClickListener listener) {
        extraTextId = textId;
        extraListener = listener;
        return this;
    }

    /** Whether Back or a tap outside closes the dialog; it does unless set otherwise. */
    public boolean cancelable = true;

    /** Whether a tap outside closes a cancelable dialog. */
    public boolean cancelOnTouchOutside = true;

    /** Whether the positive button closes the dialog once its listener has run; a form that may refuse its input says no. */
    public boolean positiveDismisses = true;

    /**
     * Writes the same field as the public cancelable; create reads it.
     */
    public DialogBuilder setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }
}
