/*
 * Keeps a shared AtomicBoolean in step with whether the ime inset type appears in the mask of
 * controllable inset types on each callback.
 */
package unnamed;

import android.view.WindowInsets;
import android.view.WindowInsetsController;

import java.util.concurrent.atomic.AtomicBoolean;

public final class ImeVisibilityListener implements WindowInsetsController.OnControllableInsetsChangedListener {

	public final AtomicBoolean imeVisible;

	public ImeVisibilityListener(AtomicBoolean imeVisible) {
		this.imeVisible = imeVisible;
	}

	@Override
	public final void onControllableInsetsChanged(WindowInsetsController controller, int mask) {
		imeVisible.set((mask & WindowInsets.Type.ime()) != 0);
	}
}
