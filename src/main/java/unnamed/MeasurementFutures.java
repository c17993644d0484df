/*
 * Turns the callback-based MeasurementManager calls into suspend functions. Each instance method
 * delegates to a static Impl that takes the instance explicitly. The status, trigger and Uri-based
 * source calls wrap the caller's continuation in a CancellableContinuation, pass the platform an
 * InlineExecutor and an OutcomeReceiverAdapter around that continuation, and return getResult. The
 * SourceRequest variant instead runs a DownloadApkAction in a coroutine scope.
 */
package unnamed;

import android.adservices.measurement.MeasurementManager;
import android.net.Uri;
import android.view.InputEvent;

import kotlin.coroutines.Continuation;

public abstract class MeasurementFutures {
    public final MeasurementManager measurementManager;

    public MeasurementFutures(MeasurementManager measurementManager) {
        this.measurementManager = measurementManager;
    }

    public static Object deleteRegistrationsImpl(MeasurementFutures measurementFutures, DeletionRequest deletionRequest, Continuation<? super Unit> continuation) {
        new CancellableContinuation(1, AndroidVersion.intercepted(continuation)).initCancellability();
        MeasurementManager measurementManager = measurementFutures.measurementManager;
        // No platform call is made here; this always fails.
        throw null;
    }

    public static Object getMeasurementApiStatusImpl(MeasurementFutures measurementFutures, Continuation<? super Integer> continuation) {
        // Created before the platform call so that the OutcomeReceiverAdapter can be handed this
        // continuation.
        CancellableContinuation cancellableContinuation = new CancellableContinuation(1, AndroidVersion.intercepted(continuation));
        cancellableContinuation.initCancellability();
        measurementFutures.measurementManager.getMeasurementApiStatus(new InlineExecutor(1), new OutcomeReceiverAdapter(cancellableContinuation));
        // getResult returns COROUTINE_SUSPENDED while the platform call is pending; the status
        // Integer itself is the result here, unlike the register calls, which report Unit.
        return cancellableContinuation.getResult();
    }

    public static Object registerSourceImpl(MeasurementFutures measurementFutures, SourceRequest sourceRequest, Continuation<? super Unit> continuation) {
        // The scope's result is discarded unless it signals suspension, so a completed call always
        // yields Unit.
        Object result = ThemeAndFontUtils.coroutineScope(new DownloadApkAction(measurementFutures, null, 17), continuation);
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
    }

    public static Object registerSourceImpl(MeasurementFutures measurementFutures, Uri uri, InputEvent inputEvent, Continuation<? super Unit> continuation) {
        CancellableContinuation cancellableContinuation = new CancellableContinuation(1, AndroidVersion.intercepted(continuation));
        cancellableContinuation.initCancellability();
        // Passes the Uri and InputEvent unchanged to the platform; completion is reported through
        // the adapter, as in the other calls.
        measurementFutures.measurementManager.registerSource(uri, inputEvent, new InlineExecutor(1), new OutcomeReceiverAdapter(cancellableContinuation));
        Object result = cancellableContinuation.getResult();
        // Any value other than COROUTINE_SUSPENDED means the call has finished; it is replaced by
        // Unit.INSTANCE to match the declared Unit result.
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
    }

    public static Object registerTriggerImpl(MeasurementFutures measurementFutures, Uri uri, Continuation<? super Unit> continuation) {
        CancellableContinuation cancellableContinuation = new CancellableContinuation(1, AndroidVersion.intercepted(continuation));
        cancellableContinuation.initCancellability();
        // Same continuation pattern as registerSource, passing only the trigger Uri.
        measurementFutures.measurementManager.registerTrigger(uri, new InlineExecutor(1), new OutcomeReceiverAdapter(cancellableContinuation));
        Object result = cancellableContinuation.getResult();
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
    }

    public static Object registerWebSourceImpl(MeasurementFutures measurementFutures, WebSourceRequest webSourceRequest, Continuation<? super Unit> continuation) {
        new CancellableContinuation(1, AndroidVersion.intercepted(continuation)).initCancellability();
        MeasurementManager measurementManager = measurementFutures.measurementManager;
        // No platform call is made here; this always fails.
        throw null;
    }

    public static Object registerWebTriggerImpl(MeasurementFutures measurementFutures, WebTriggerRequest webTriggerRequest, Continuation<? super Unit> continuation) {
        new CancellableContinuation(1, AndroidVersion.intercepted(continuation)).initCancellability();
        MeasurementManager measurementManager = measurementFutures.measurementManager;
        // No platform call is made here; this always fails.
        throw null;
    }

    /**
     * The instance methods are open for override; by default each forwards to its static Impl with
     * this as the first argument.
     */
    public Object deleteRegistrations(DeletionRequest deletionRequest, Continuation<? super Unit> continuation) {
        return deleteRegistrationsImpl(this, deletionRequest, continuation);
    }

    public Object getMeasurementApiStatus(Continuation<? super Integer> continuation) {
        return getMeasurementApiStatusImpl(this, continuation);
    }

    public Object registerSource(SourceRequest sourceRequest, Continuation<? super Unit> continuation) {
        return registerSourceImpl(this, sourceRequest, continuation);
    }

    public Object registerSource(Uri uri, InputEvent inputEvent, Continuation<? super Unit> continuation) {
        return registerSourceImpl(this, uri, inputEvent, continuation);
    }

    public Object registerTrigger(Uri uri, Continuation<? super Unit> continuation) {
        return registerTriggerImpl(this, uri, continuation);
    }

    public Object registerWebSource(WebSourceRequest webSourceRequest, Continuation<? super Unit> continuation) {
        return registerWebSourceImpl(this, webSourceRequest, continuation);
    }

    public Object registerWebTrigger(WebTriggerRequest webTriggerRequest, Continuation<? super Unit> continuation) {
        return registerWebTriggerImpl(this, webTriggerRequest, continuation);
    }
}
