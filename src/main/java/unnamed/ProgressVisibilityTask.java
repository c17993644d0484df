/*
 * Sets the progress views of the purchase screen to one state and finishes at once without
 * suspending.
 */
package unnamed;

import android.view.View;

import dev.seltadex.apps.anexplorer.PurchaseActivity;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

/** Shows or hides the purchase screen's progress, run on the screen's lifecycle scope. */
public final class ProgressVisibilityTask implements Function2<Object, Continuation<? super Unit>, Object> {
    public final PurchaseActivity activity;
    public final boolean visible;
    public final int arity;

    /**
     * The completion is not kept, and arity is stored but nothing here reads it.
     */
    public ProgressVisibilityTask(PurchaseActivity activity, boolean visible, Continuation<?> completion, int arity) {
        this.activity = activity;
        this.visible = visible;
        this.arity = arity;
    }

    @Override
    public Object invoke(Object scope, Continuation<? super Unit> completion) {
        // Hiding uses GONE rather than INVISIBLE, so the hidden views give up their layout space.
        int visibility = visible ? View.VISIBLE : View.GONE;
        // Each view is checked for null on its own, so a screen that has only one of them still
        // updates that one.
        if (activity.progress != null) {
            activity.progress.setVisibility(visibility);
        }
        if (activity.progressBar != null) {
            activity.progressBar.setVisibility(visibility);
        }
        return Unit.INSTANCE;
    }
}
