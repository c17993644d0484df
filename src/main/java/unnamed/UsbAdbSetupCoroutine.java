package unnamed;

import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.webkit.WebSettings;

import java.util.concurrent.CancellationException;

import kotlin.coroutines.Continuation;

/**
 * One class serves four suspend lambdas, chosen by stage. Stage 0 opens a USB bulk channel, stage
 * 1 reads the WebView default user agent, and stages 2 and 3 hand a ge1 wrapper of the listener to
 * firstArg.
 */
public final class UsbAdbSetupCoroutine extends SuspendLambda2 implements ListContinuation {
    public final int stage;

    public final Object firstArg;
    public final Object secondArg;

    public UsbAdbSetupCoroutine(Object first, Object second, Continuation continuation, int stage) {
        // Arity 1: the lambda's only argument is the continuation.
        super(1, continuation);
        this.stage = stage;
        this.firstArg = first;
        this.secondArg = second;
    }

    @Override
    public final Continuation create(Continuation continuation) {
        int stage = this.stage;
        Object second = this.secondArg;
        Object first = this.firstArg;
        // Builds a fresh instance with the same stage and arguments. Stages 1 to 3 pass
        // DefaultDispatchers.instance as the continuation rather than the one given.
        switch (stage) {
            case 0:
                return new UsbAdbSetupCoroutine((UsbDeviceConnection) first, (UsbDevice) second, continuation, 0);
            case 1:
                Dispatcher dispatcher = DefaultDispatchers.instance;
                return new UsbAdbSetupCoroutine((ads_mobile_sdk.im3) first, (dh1) second, dispatcher, 1);
            case 2:
                Dispatcher dispatcher2 = DefaultDispatchers.instance;
                return new UsbAdbSetupCoroutine((ads_mobile_sdk.jp2) first, (Listener5) second, dispatcher2, 2);
            default:
                Dispatcher dispatcher3 = DefaultDispatchers.instance;
                return new UsbAdbSetupCoroutine((ads_mobile_sdk.xn2) first, (Listener5) second, dispatcher3, 3);
        }
    }

    @Override
    public final Object invoke(Object arg) {
        int i = this.stage;
        Object second = this.secondArg;
        Object first = this.firstArg;
        // Stages 2 and 3 ignore what invokeSuspend returns and return qt8.a.
        Object unit = qt8.a;
        switch (i) {
            case 0:
                // Only stage 0 goes through create; the other stages construct with the given
                // continuation directly.
                return ((UsbAdbSetupCoroutine) create((Continuation) arg)).invokeSuspend(unit);
            case 1:
                Continuation continuation = (Continuation) arg;
                return new UsbAdbSetupCoroutine((ads_mobile_sdk.im3) first, (dh1) second, continuation, 1).invokeSuspend(unit);
            case 2:
                Continuation continuation2 = (Continuation) arg;
                new UsbAdbSetupCoroutine((ads_mobile_sdk.jp2) first, (Listener5) second, continuation2, 2).invokeSuspend(unit);
                return unit;
            default:
                Continuation continuation3 = (Continuation) arg;
                new UsbAdbSetupCoroutine((ads_mobile_sdk.xn2) first, (Listener5) second, continuation3, 3).invokeSuspend(unit);
                return unit;
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        try {
            switch (this.stage) {
                case 0: {
                    // If resumed with a failure result, this throws before any USB work is done.
                    ResultUtils.throwIfFailure(result);
                    UsbDeviceConnection usbDeviceConnection = (UsbDeviceConnection) this.firstArg;
                    UsbDevice usbDevice = (UsbDevice) this.secondArg;
                    UsbBulkChannel usbBulkChannel = null;
                    int interfaceCount = usbDevice.getInterfaceCount();
                    UsbInterface usbInterface = null;
                    // Takes the first matching interface; later matches are ignored.
                    for (int i = 0; i < interfaceCount; i++) {
                        UsbInterface candidate = usbDevice.getInterface(i);
                        // Throws NullPointerException if the device returns a null interface.
                        candidate.getClass();
                        // ADB interface: vendor-specific class 255, subclass 66, protocol 1
                        if (candidate.getInterfaceClass() == 255 && candidate.getInterfaceSubclass() == 66 && candidate.getInterfaceProtocol() == 1) {
                            usbInterface = candidate;
                            break;
                        }
                    }
                    if (usbInterface != null) {
                        int endpointCount = usbInterface.getEndpointCount();
                        UsbEndpoint usbEndpoint = null;
                        UsbEndpoint usbEndpoint2 = null;
                        // If several bulk endpoints share a direction, the last one scanned is
                        // kept.
                        for (int i2 = 0; i2 < endpointCount; i2++) {
                            UsbEndpoint endpoint = usbInterface.getEndpoint(i2);
                            // type 2 is a bulk endpoint; direction 128 is IN, 0 is OUT
                            if (endpoint.getType() == 2) {
                                int direction = endpoint.getDirection();
                                if (direction != 0) {
                                    if (direction == 128) {
                                        usbEndpoint2 = endpoint;
                                    }
                                } else {
                                    usbEndpoint = endpoint;
                                }
                            }
                        }
                        // A channel is built only when both endpoints exist and the claim
                        // succeeds. Otherwise null is returned, unless the reporting call throws.
                        if (usbEndpoint2 != null) {
                            if (usbEndpoint == null) {
                                Assertions.error("USB ADB interface has no bulk OUT endpoint");
                            } else if (usbDeviceConnection.claimInterface(usbInterface, true)) {
                                // Argument order is IN endpoint, then OUT endpoint.
                                usbBulkChannel = new UsbBulkChannel(usbDeviceConnection, usbInterface, usbEndpoint2, usbEndpoint);
                            } else {
                                Assertions.warn("Failed to claim USB interface for ADB");
                            }
                        } else {
                            Assertions.error("USB ADB interface has no bulk IN endpoint");
                        }
                    } else {
                        Assertions.error("Device has no ADB interface");
                    }
                    return usbBulkChannel;
                }
                case 1: {
                    ResultUtils.throwIfFailure(result);
                    String defaultUserAgent;
                    // The finally block calls firstArg.i.Z() whether the lookup succeeds or fails.
                    try {
                        ads_mobile_sdk.im3 owner = (ads_mobile_sdk.im3) this.firstArg;
                        ads_mobile_sdk.ux2 traceCreator = owner.f;
                        // Fails if rootTraceCreator was never set before this stage runs.
                        if (traceCreator == null) {
                            PropertyChecks.throwUninitialized("rootTraceCreator");
                            throw null;
                        }
                        ads_mobile_sdk.fw0 traceName = ads_mobile_sdk.fw0.CUI_NAME_WEBVIEW_USER_AGENT;
                        TraceTags tags = TraceTags.none;
                        ads_mobile_sdk.kh3 traceOptions = new ads_mobile_sdk.kh3(new ads_mobile_sdk.eq2(),
                                new ads_mobile_sdk.ih1(), new ads_mobile_sdk.dt2(), new ads_mobile_sdk.s8());
                        ads_mobile_sdk.rg3 trace;
                        if (ads_mobile_sdk.hh3.b().a == null) {
                            trace = ads_mobile_sdk.ux2.a(traceCreator, traceName, tags, traceOptions);
                        } else {
                            trace = ads_mobile_sdk.hh3.a(traceName, tags, true);
                        }
                        try {
                            defaultUserAgent = WebSettings.getDefaultUserAgent(owner.a);
                        } catch (Throwable e) {
                            // Every failure is recorded on the trace first. UntracedThrowable is
                            // rethrown before trace.a is called. ConvertibleFailure and
                            // CancellationException are wrapped, mv0 passes through, and anything
                            // else goes into tu0. Whatever leaves this block is passed to ly6.i
                            // with the trace, then rethrown.
                            try {
                                trace.b(e);
                                if (e instanceof UntracedThrowable) {
                                    throw e;
                                }
                                trace.a(e);
                                if (e instanceof ConvertibleFailure) {
                                    throw new ads_mobile_sdk.uw0((ConvertibleFailure) e);
                                }
                                if (e instanceof CancellationException) {
                                    throw new ads_mobile_sdk.ou0((CancellationException) e);
                                }
                                if (e instanceof ads_mobile_sdk.mv0) {
                                    throw e;
                                }
                                throw new ads_mobile_sdk.tu0(e);
                            } catch (Throwable e2) {
                                ly6.i(trace, e2);
                                throw e2;
                            }
                        }
                        // The trace is closed here only on success. Failures reach ly6.i instead.
                        trace.close();
                    } finally {
                        ((ads_mobile_sdk.im3) this.firstArg).i.Z();
                    }
                    // After a successful lookup, a CoroutineTaskLambda carrying the user agent is
                    // handed to ly6.I on coroutineScope, and the user agent is returned.
                    dh1 coroutineScope = (dh1) this.secondArg;
                    CoroutineTaskLambda coroutineTaskLambda = new CoroutineTaskLambda((ads_mobile_sdk.im3) this.firstArg, defaultUserAgent, null, 19);
                    ly6.I(coroutineScope, dg2.a, null, new StateUpdateWrapper(coroutineTaskLambda, null, 2), 2);
                    return defaultUserAgent;
                }
                case 2:
                    ResultUtils.throwIfFailure(result);
                    ((ads_mobile_sdk.jp2) this.firstArg).a(new ads_mobile_sdk.ge1((Listener5) this.secondArg, 0));
                    return qt8.a;
                default:
                    ResultUtils.throwIfFailure(result);
                    ((ads_mobile_sdk.xn2) this.firstArg).a(new ads_mobile_sdk.ge1((Listener5) this.secondArg, 1));
                    return qt8.a;
            }
        } catch (Throwable thrown) {
            // Any throwable leaves unchanged, including checked ones, without being declared.
            throw rethrowUnchecked(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // T is inferred as an unchecked type at the call site, and the cast is erased, so the
        // original object is thrown. The return type only lets callers write throw.
        throw (T) thrown;
    }
}
