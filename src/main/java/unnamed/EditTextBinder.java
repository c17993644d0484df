/*
 * Moves an input layout's text watcher and delegate from its current EditText to the one a host
 * supplies. When the host gives the EditText already attached, nothing happens. Otherwise the old
 * field loses the watcher, and also its focus listener if that listener is the delegate's. The new
 * field then gets the watcher, and the delegate is updated.
 */
package unnamed;

import android.widget.EditText;

public final class EditTextBinder {
    public final TextInputHost inputLayout;

    public EditTextBinder(TextInputHost inputLayout) {
        this.inputLayout = inputLayout;
    }

    public final void attachEditText(EditTextHost textHost) {
        TextInputHost layoutHolder = this.inputLayout;
        TextWatcherAdapter adapter = layoutHolder.watcher;
        EditText editComponent = textHost.getEditText();

        if (layoutHolder.editText == editComponent) {
            return;
        }

        if (layoutHolder.editText != null) {
            layoutHolder.editText.removeTextChangedListener(adapter);

            // Only a focus listener that the delegate supplied is cleared, so a listener set by
            // other code stays in place.
            if (layoutHolder.editText.getOnFocusChangeListener() == layoutHolder.getDelegate().getFocusListener()) {
                layoutHolder.editText.setOnFocusChangeListener(null);
            }
        }

        layoutHolder.editText = textHost.getEditText();

        if (layoutHolder.editText != null) {
            EditText updatedEdit = layoutHolder.editText;
            updatedEdit.addTextChangedListener(adapter);
        }

        // Runs even when the new EditText is null, so the delegate is told about a missing field
        // as well.
        layoutHolder.getDelegate().setEditText(layoutHolder.editText);
        layoutHolder.updateDelegate(layoutHolder.getDelegate());
    }
}
