/*
 * Wraps a ContextCallback as a ContextAction; apply throws NullPointerException on a null context
 * through getClass, then passes it to the callback.
 */
package unnamed;

public final class ActionAdapter extends ContextAction {
    public final ContextCallback action;

    public ActionAdapter(ContextCallback action) {
        this.action = action;
    }

    @Override
    public final void apply(ActionContext context) {
        context.getClass();
        this.action.invoke(context);
    }
}
