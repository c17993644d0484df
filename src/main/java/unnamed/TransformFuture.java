/*
 * A future whose result is a function applied to another future's result. transformAsync and
 * transformSync build an adapter and register it as a listener on the input, so run fires once the
 * input is done; run then reads the input, applies doTransform and hands the output to setResult.
 * inputFuture and function are cleared as work finishes, which releases them and makes a repeated
 * run do nothing. When this future finishes with a ConcreteTarget value, afterDone cancels the
 * input as well.
 */
package unnamed;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;

public abstract class TransformFuture extends TrustedFutureBase implements Runnable {

    /**
     * Receives the transform's output on success; subclasses decide how it is stored.
     */
    public abstract void setResult(Object result);
    /**
     * Applies function to the input's value; anything it throws becomes this future's exception.
     */
    public abstract Object doTransform(Object function, Object input);

    public ObservableFuture inputFuture;
    public Object function;

    public TransformFuture(ObservableFuture inputFuture, Object function) {
        inputFuture.getClass();
        this.inputFuture = inputFuture;
        this.function = function;
    }

    public static FunctionAdapter transformAsync(ObservableFuture input, ValueTransformer function, Executor executor) {
        FunctionAdapter future = new FunctionAdapter(input, function);
        input.addListener(future, AndroidVersion.wrapExecutor(executor, future));
        return future;
    }

    public static SyncFunctionAdapter transformSync(ObservableFuture input, SyncTransformer function, Executor executor) {
        // Fails fast on a null executor before anything is registered.
        executor.getClass();
        SyncFunctionAdapter future = new SyncFunctionAdapter(input, function);
        input.addListener(future, AndroidVersion.wrapExecutor(executor, future));
        return future;
    }

    @Override
    public final void afterDone() {
        ObservableFuture localInputFuture = this.inputFuture;
        boolean cancelled = value instanceof ConcreteTarget;
        if (cancelled & localInputFuture != null) {
            // Passes on whether this future was interrupted, so the input is cancelled the same
            // way.
            localInputFuture.cancel(wasInterrupted());
        }

        // Drops both references once done so neither is held past the result.
        inputFuture = null;
        function = null;
    }

    /**
     * Input X and function F give "inputFuture=[X], function=[F]" and drop the superclass text;
     * with no function the superclass text follows the input part, and null comes back when both
     * function and superclass text are null.
     */
    @Override
    public final String pendingToString() {
        ObservableFuture localInputFuture = this.inputFuture;
        Object localFunction = this.function;
        String superString = super.pendingToString();
        String resultString = "";

        if (localInputFuture != null) {
            resultString = "inputFuture=[" + localInputFuture + "], ";
        }

        if (localFunction != null) {
            StringBuilder resultBuilder = new StringBuilder(resultString);
            resultBuilder.append("function=[");
            resultBuilder.append(localFunction);
            return resultBuilder.append("]").toString();
        } else if (superString != null) {

            return resultString.concat(superString);
        } else {
            return null;
        }
    }

    @Override
    public final void run() {
        ObservableFuture localInputFuture = this.inputFuture;
        Object localFunction = this.function;
        boolean cancelled = value instanceof ConcreteTarget;
        // Does nothing when the value is a ConcreteTarget or when a reference was cleared by an
        // earlier run or by afterDone.
        if (!(cancelled | localInputFuture == null | localFunction == null)) {
            // Cleared before any work, so a second run stops at the check above.
            this.inputFuture = null;
            if (localInputFuture.isCancelled()) {
                // Takes over the input's cancelled state instead of reading its value.
                setFuture(localInputFuture);
                return;
            }

            Object result;
            try {
                result = PreferenceUtils.getFutureResult(localInputFuture);
            } catch (CancellationException cancellation) {
                // Cancellation seen while reading the input becomes a non-interrupting cancel of
                // this future.
                cancel(false);
                return;
            } catch (ExecutionException executionException) {
                Throwable cause = executionException.getCause();
                // Stores the underlying cause, not the ExecutionException wrapper.
                setException(cause);
                return;
            } catch (Exception exception) {
                setException(exception);
                return;
            } catch (Error error) {
                setException(error);
                return;
            }

            Object transformed;
            try {
                transformed = this.doTransform(localFunction, result);
            } catch (Throwable th) {
                try {
                    // Restores the thread's interrupt flag when the failure calls for it, then
                    // records the failure; function is cleared either way.
                    CommonUtils.restoreInterruptIfNeeded(th);
                    setException(th);
                } finally {
                    this.function = null;
                }

                return;
            }

            // The reference is released before the result is published.
            this.function = null;
            this.setResult(transformed);
        }
    }
}
