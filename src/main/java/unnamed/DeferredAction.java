/*
 * Runnable that runs one of two TaskHandler operations, chosen by a fixed action code, so the call
 * can be posted to run later.
 */
package unnamed;

public final class DeferredAction implements Runnable {
    public final int action;
    public final TaskHandler handler;

    public DeferredAction(TaskHandler taskHandler, int i) {
        this.action = i;
        this.handler = taskHandler;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.action;
        TaskHandler taskHandler = this.handler;
        // Only 0 selects update(false); every other code runs execute().
        switch (i) {
            case 0:
                taskHandler.update(false);
                return;
            default:
                taskHandler.execute();
                return;
        }
    }
}
