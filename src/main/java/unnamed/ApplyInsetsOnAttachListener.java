package unnamed;

import android.view.View;

/**
 * A {@link View.OnAttachStateChangeListener} that will request inset re-application on the view when it is attached to the
 * window, then unregisters itself.
 */
public final class ApplyInsetsOnAttachListener implements View.OnAttachStateChangeListener {
  public final View view;

  public ApplyInsetsOnAttachListener(View view) {
    this.view = view;
  }

  @Override
  public final void onViewAttachedToWindow(View v) {
    view.removeOnAttachStateChangeListener(this);
    view.requestApplyInsets();
  }

  @Override
  public final void onViewDetachedFromWindow(View v) {}
}
