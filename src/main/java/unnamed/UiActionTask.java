package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** A coroutine body that runs one UI action; launched on the screen's main scope. */
public final class UiActionTask implements Function2<Object, Object, Object> {
    public final Runnable action;
    public final int kind;

    public UiActionTask(Runnable action, Object continuation, int kind) {
        this.action = action;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        // Runs inline on the invoking thread and never suspends, so the result is always Unit.
        action.run();
        return Unit.INSTANCE;
    }
}
