/*
 * Mode 0 completes a deferred hover exit from the stored last hover event; any other mode
 * refreshes starting from the view's root.
 */
package unnamed;

import android.view.MotionEvent;

/**
 * Runnable that performs one of the view's deferred actions, chosen by mode.
 */
public final class ViewTask implements Runnable {

  public final int mode;
  public final AccessibilityNode view;

  public ViewTask(AccessibilityNode view, int mode) {
    this.mode = mode;
    this.view = view;
  }

  @Override
  public final void run() {
    switch (mode) {
      case 0:  // HOVER_EXIT
        // Cleared first, so the pending flag resets even when the stored event is not a hover
        // exit.
        view.hoverExitPending = false;
        MotionEvent lastEvent = view.lastHoverEvent;
        if (lastEvent.getActionMasked() == MotionEvent.ACTION_HOVER_EXIT) {
          view.handleHoverExit(lastEvent);
        } else {
          // Reached when the stored event's masked action is anything other than
          // ACTION_HOVER_EXIT.
          Assertions.fail("The ACTION_HOVER_EXIT event was not cleared.");
        }
        break;
      case 1:
        AccessibilityNode.refresh(view.getRoot());
        break;
      default:
        AccessibilityNode.refresh(view.getRoot());
    }
  }
}
