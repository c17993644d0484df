/*
 * A base callback for view attach, detach and value changes, with attach defaulting to nothing.
 */
package unnamed;

import android.view.View;

public abstract class ViewCallback {
    public void onAttached(View view) {
    }

    public abstract void onDetached(View view);

    public abstract void onChanged(View view, int value);
}
