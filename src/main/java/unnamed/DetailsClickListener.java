package unnamed;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * The support dialog's message field where the focus moves with a d-pad: the field takes no focus on its own, so a
 * click gives it the focus and the keyboard.
 */
public final class DetailsClickListener implements View.OnClickListener {
    public DetailsClickListener(FeedbackDialogFragment fragment) {
    }

    @Override
    public void onClick(View view) {
        // Focus in touch mode comes first, or requestFocus fails on a touch screen.
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        InputMethodManager keyboard = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Asked only after the view holds focus; flags 0 make it an explicit request.
        keyboard.showSoftInput(view, 0);
    }
}
