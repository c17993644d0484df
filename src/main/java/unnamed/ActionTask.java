/*
 * Runs one action on a TaskTarget, picked by the opcode given at construction: mark the length
 * known, try to finish preparing, or ask the callback to continue loading.
 */
package unnamed;

public final class ActionTask implements Runnable {

    public final int opcode;
    public final TaskTarget target;

    public ActionTask(TaskTarget target, int opcode) {
        this.opcode = opcode;
        this.target = target;
    }

    @Override
    public final void run() {
        int op = opcode;
        TaskTarget t = target;
        switch (op) {
            case 0:
                t.lengthKnown = true;
                return;
            case 1:
                t.maybeFinishPrepare();
                return;
            // Any opcode other than 0 or 1 ends here; once the target is released, nothing is
            // requested.
            default:
                if (!t.released) {
                    t.callback.onContinueLoadingRequested(t);
                }
        }
    }
}
