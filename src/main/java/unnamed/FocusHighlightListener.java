package unnamed;

import android.view.View;

/** Enlarges the on-screen control that holds the d-pad focus, so it can be told from the others. */
public final class FocusHighlightListener implements View.OnFocusChangeListener {

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // Losing focus returns to scale 1, so only the focused control stays enlarged.
        float scale = hasFocus ? 1.2f : 1.0f;
        view.animate().scaleX(scale).scaleY(scale).setDuration(150L).start();
    }
}
