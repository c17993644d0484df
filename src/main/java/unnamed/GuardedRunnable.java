/*
 * Runs a task and sends any Exception it throws to the result holder found in the completer's
 * value, with mode choosing what else happens. Mode 0 records the exception and rethrows it. Mode
 * 1 records it and returns normally. Any other mode also completes the holder with null on
 * success.
 */
package unnamed;

public final class GuardedRunnable implements Runnable {

    public final int mode;
    public final Runnable task;
    public final ActionHandler completer;

    public GuardedRunnable(final Runnable _task, final ActionHandler _completer, final int mode_) {
        mode = mode_;
        task = _task;
        completer = _completer;
    }

    @Override
    public final void run() {
        final int _mode = mode;
        final ActionHandler _completer = completer;
        final Runnable _task = task;

        switch (_mode) {
            case 0: {
                try {
                    _task.run();
                } catch (Exception e) {
                    // The holder is cast only after a failure, so in modes 0 and 1 a successful
                    // task never touches the completer's value.
                    final ResultFuture resultHolder = (SettableResult) _completer.value;
                    resultHolder.setException(e);
                    // The rethrow comes after the exception is recorded, so the holder sees the
                    // failure before the executing thread does.
                    throw e;
                }
                return;
            }

            case 1: {
                try {
                    _task.run();
                } catch (Exception e) {
                    final ResultFuture resultHolder = (SettableResult) _completer.value;
                    resultHolder.setException(e);
                }
                return;
            }

            default: {
                // In this mode the cast happens before the task runs, so a completer with the
                // wrong value type fails without running the task.
                final ResultFuture resultHolder = (SettableResult) _completer.value;
                try {
                    _task.run();
                    resultHolder.set(null);
                } catch (Exception e) {
                    resultHolder.setException(e);
                }
                return;
            }
        }
    }
}
