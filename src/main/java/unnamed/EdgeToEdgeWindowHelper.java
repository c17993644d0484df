package unnamed;

import android.view.Window;

/** {@link WindowHelper} that applies {@link WindowAttributes} to the window's attributes. */
public class EdgeToEdgeWindowHelper extends WindowHelper {

  @Override
  public void applyAttributes(Window window) {
    // The object returned by getAttributes is configured in place.
    WindowAttributes.configure(window.getAttributes());
  }
}
