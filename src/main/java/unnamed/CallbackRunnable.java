/*
 * Base Runnable that runs a subclass's perform() and routes any Exception it throws to an optional
 * ResultCallback2 instead of letting it escape run().
 */
package unnamed;

public abstract class CallbackRunnable implements Runnable {

    public CallbackRunnable() {
        this.callback = null;
    }

    public CallbackRunnable(ResultCallback2 resultCallback2) {
        this.callback = resultCallback2;
    }

    public abstract void perform();

    @Override
    public final void run() {
        try {
            perform();
        } catch (Exception e) {
            ResultCallback2 resultCallback2 = this.callback;
            if (resultCallback2 != null) {
                resultCallback2.onError(e);
            }
        }
    }
    public final ResultCallback2 callback;
}
