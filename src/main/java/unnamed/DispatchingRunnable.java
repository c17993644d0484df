/*
 * Bundles many unrelated zero-argument actions behind one Invocable: the constructor stores a kind
 * number and a target object, and invoke() switches on the kind, casts the target to the type that
 * case expects and runs its action. Results differ by case: Unit.INSTANCE for side effects, screen
 * sizes, system services, Booleans from flags.a lookups, or objects found by reflection. The
 * object keeps no state besides kind and target, so every invoke() call repeats its work. Any
 * throwable escaping a case leaves invoke() as the same object through sneakyThrow.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.inputmethodservice.InputMethodService;
import android.os.Build;
import android.os.Bundle;
import android.os.Trace;
import android.view.View;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.InputMethodManager;

import com.google.android.play.core.hsdp.service.HsdpDeepLinkServiceFactory;

import java.io.File;
import java.util.concurrent.CancellationException;

// Each kind selects one deferred action performed on the captured target.
public final class DispatchingRunnable extends LambdaBase implements Invocable {
    /**
     * Picks the switch branch in invoke(); kinds 0 to 20 have their own case and every other value
     * runs the default case.
     */
    public final int kind;
    /**
     * Cast to a different type in each case, so pairing a kind with a target of the wrong type
     * fails with ClassCastException when invoke() runs, not at construction.
     */
    public final Object target;

    public DispatchingRunnable(int kind, Object target) {
        super(0);
        this.kind = kind;
        this.target = target;
    }

    /**
     * Always builds kind 0 with the token as target; the source argument is not stored.
     */
    public DispatchingRunnable(CallbackToken token, TokenSource source) {
        super(0);
        this.kind = 0;
        this.target = token;
    }

    @Override
    public final Object invoke() {
        try {
            int kind = this.kind;
            // enabled stays false unless case 12 sets it, so case 14 can use it as a plain false,
            // and result starts null, which is what case 9 and the default case return when they
            // never assign it.
            boolean enabled = false;
            Context context = null;
            Object result = null;
            switch(kind) {
                // Case 0 only null-checks the token: getClass() throws NullPointerException on
                // null, otherwise Unit is returned.
                case 0: {
                    ((CallbackToken) this.target).getClass();
                    return Unit.INSTANCE;
                }
                case 1: {
                    ViewSizeSource source = (ViewSizeSource) this.target;
                    // The window-measuring path runs only when PackedSizes.equal reports its two
                    // zero arguments equal; otherwise the final two statements of the case return
                    // a zero pixel size with its dp conversion.
                    boolean unspecified = PackedSizes.equal(0L, 0L);
                    View view = source.view;
                    if(unspecified) {
                        Context ctx = view.getContext();
                        ContextWrapper wrapper;
                        // Walk the wrapper chain up to the hosting activity, service or application.
                        for(Context current = ctx; current instanceof ContextWrapper; current = wrapper.getBaseContext()) {
                            if(current instanceof Activity || current instanceof InputMethodService
                                    || current instanceof Application) {
                                context = current;
                                result = context;
                                break;
                            }
                            wrapper = (ContextWrapper) current;
                            // A wrapper with no base context ends the walk with result still null,
                            // as does reaching a context that is not a ContextWrapper, and the
                            // Configuration fallback below is used.
                            if(wrapper.getBaseContext() == null) {
                                break;
                            }
                        }
                        if(result != null) {
                            WindowMetricsHolder.instance.getClass();
                            WindowMetricsConfig config = WindowMetricsDefaults.config;
                            config.getClass();
                            ContextWrapper host = (ContextWrapper) result;
                            int sdk = Build.VERSION.SDK_INT;
                            // The bounds reader is chosen by API level: 34 and up, 30 to 33, or
                            // older; for example SDK_INT 31 uses Api30BoundsReader.
                            WindowBoundsInfo info = (sdk >= 34 ? Api34BoundsReader.instance
                                    : sdk >= 30 ? Api30BoundsReader.instance : LegacyBoundsReader.instance)
                                    .read(host, config.options);
                            int width = info.bounds().width();
                            // Width goes in the upper 32 bits and height in the lower 32; masking
                            // the height with 0xffffffffL keeps sign extension from overwriting
                            // the width bits, so 1080 by 2400 becomes (1080L << 32) | 2400.
                            long size = info.bounds().height() & 0xffffffffL | (long) width << 32;
                            // The dp size is converted with the density of the found host context,
                            // not the view's own context.
                            long dpSize = DensityProvider.of(context).toDpSize(SizeConversions.toFloatSize(size));
                            return new ScreenSize(size, dpSize);
                        }
                        // With no host found, the screen size in dp comes from the current
                        // Configuration and is converted to pixels with the view context's
                        // density.
                        Configuration configuration = ctx.getResources().getConfiguration();
                        DensityConverter density = DensityProvider.of(ctx);
                        long dp = DpSizes.pack(configuration.screenWidthDp, configuration.screenHeightDp);
                        long px = density.toPxSize(dp);
                        // Each 32-bit half of px holds float bits; they are decoded and truncated
                        // toward zero, so a width of 1080.6f becomes 1080, then repacked as
                        // integers in the same width-high, height-low layout.
                        int width = (int) Float.intBitsToFloat((int) (px >> 32));
                        long size = (int) Float.intBitsToFloat((int) (px & 0xffffffffL)) & 0xffffffffL | (long) width << 32;
                        return new ScreenSize(size, dp);
                    }

                    // Pixel size 0 is returned together with whatever dp size the density gives
                    // for it.
                    long dpSize = DensityProvider.of(view.getContext()).toDpSize(SizeConversions.toFloatSize(0L));
                    return new ScreenSize(0L, dpSize);
                }
                case 2: {
                    Object lock = ActiveFileRegistry.lock;
                    File canonicalFile = (File) this.target;
                    // Holding ActiveFileRegistry.lock keeps this removal from interleaving with
                    // other code that synchronizes on the same lock; the key is the file's
                    // absolute path.
                    synchronized(lock) {
                        ActiveFileRegistry.activePaths.remove(canonicalFile.getAbsolutePath());
                    }

                    return Unit.INSTANCE;
                }
                case 3: {
                    Object focusManager1 = this.target;
                    ((FocusCoordinator) focusManager1).refresh();
                    return Unit.INSTANCE;
                }
                case 4: {
                    View interopView = (View) ((ViewReference) this.target).value;
                    // getSystemService can return null; getClass() turns that into an immediate
                    // NullPointerException instead of a null result.
                    Object systemService = interopView.getContext().getSystemService("input_method");
                    systemService.getClass();
                    return (InputMethodManager) systemService;
                }
                case 5: {
                    Object applier = this.target;
                    LayoutStateHolder implicit0 = ((LayoutNodeHost) applier).layout;
                    // A null root owner is skipped; only the measure state is then marked.
                    implicit0.measureState.invalidated = true;
                    RootNodeOwner rootNodeOwner = implicit0.rootOwner;
                    if(rootNodeOwner != null) {
                        rootNodeOwner.invalidated = true;
                    }

                    return Unit.INSTANCE;
                }
                case 6: {
                    ManagedStore store = (ManagedStore) ((StoreInstaller) this.target).holder.value;
                    // A disposed store is ignored; otherwise a second entry is reported through
                    // ComposeChecks.fail, and entered is set only after enter() returns, so an
                    // exception from enter() leaves it false.
                    if(!store.disposed) {
                        if(store.entered) {
                            ComposeChecks.fail("ManagedValuesStore tried to enter composition twice. Did you attempt to install the same store multiple times or into two compositions?");
                        }
                        store.enter();
                        store.entered = true;
                    }
                    return Unit.INSTANCE;
                }
                case 7: {
                    PendingAction launcher = (PendingAction) this.target;
                    launcher.run();
                    return Unit.INSTANCE;
                }
                case 8: {
                    Object wrap = this.target;
                    // Both the activity and its view model store are null-checked with getClass(),
                    // so a null from either raises NullPointerException.
                    HostActivity requireActivity = ((HostFragment) wrap).requireActivity();
                    requireActivity.getClass();
                    ModelStore store = requireActivity.getViewModelStore();
                    store.getClass();
                    return store;
                }
                case 9: {
                    File file = (File) ((FileSupplier) this.target).invoke();
                    // Only an extension exactly equal to preferences_pb (case-sensitive
                    // String.equals) yields the absolute file; otherwise Checks.fail receives the
                    // file and message and result stays null.
                    if(FileExtensions.extension(file).equals("preferences_pb")) {
                        result = file.getAbsoluteFile();
                        result.getClass();
                    } else {
                        Checks.fail("File extension for file: ", file,
                                " does not match required extension for Preferences file: preferences_pb");
                    }

                    return result;
                }
                case 10: {
                    // pendingCallback is cleared before dispatch() runs, so it is null during
                    // dispatch unless dispatch itself sets it again.
                    Object resetHandler = this.target;
                    ((PositionDispatcher) resetHandler).pendingCallback = null;
                    Trace.beginSection("OnPositionedDispatch");
                    try {
                        ((PositionDispatcher) resetHandler).dispatch();
                    }
                    finally {
                        // endSection in finally keeps the trace section balanced even when
                        // dispatch() throws.
                        Trace.endSection();
                    }

                    return Unit.INSTANCE;
                }
                case 11: {
                    // The false argument is BaseInputConnection's fullEditor flag, so the view is
                    // not treated as a full text editor.
                    return new BaseInputConnection(((InputViewHolder) this.target).view, false);
                }
                case 12: {
                    ads_mobile_sdk.c21 factory = (ads_mobile_sdk.c21) this.target;
                    ExtrasHolder extras = factory.d.a();
                    // A true boolean under the bundle key checked here returns true without
                    // consulting flags; with no extras or a false entry the result is the Boolean
                    // flags.a returns for the key below.
                    if(extras == null || !((Bundle) extras.bundle).getBoolean("force_use_cronet")) {
                        ads_mobile_sdk.ov flags = factory.a;
                        flags.getClass();
                        if((Boolean) flags.a("gads:use_cronet_for_http_client:enabled", Boolean.FALSE,
                                ads_mobile_sdk.fo.a)) {
                            enabled = true;
                        }
                    } else {
                        enabled = true;
                    }

                    return enabled;
                }
                case 13: {
                    // flags is null-checked first, then the Boolean from flags.a for the key below
                    // is returned as is.
                    ads_mobile_sdk.ov flags = ((ads_mobile_sdk.ep3) this.target).e;
                    flags.getClass();
                    return (Boolean) flags.a("gads:startup_webview_during_initialization:enabled", Boolean.FALSE,
                            ads_mobile_sdk.fo.a);
                }
                case 14: {
                    ads_mobile_sdk.fo feature7 = ads_mobile_sdk.fo.a;
                    ads_mobile_sdk.p30 provider = (ads_mobile_sdk.p30) this.target;
                    ads_mobile_sdk.mi0 tierManager = provider.g;
                    ads_mobile_sdk.ov flags = provider.b;
                    Boolean useFallback;
                    // Without tierManager the answer is flags.a's Boolean for the first key, or
                    // true when flags is null.
                    if(tierManager == null) {
                        useFallback = flags != null
                                ? ((Boolean) flags.a("gads:use_cronet_fallback_provider_for_offline_client:enabled",
                                Boolean.TRUE, feature7)).booleanValue() : true;
                    } else {
                        // tierManager.b() runs when flags is null or flags.a returns true for this
                        // key; the threshold comparison follows either way.
                        if(flags == null
                                || (Boolean) flags.a("gads:initialize_device_tier_manager_in_cronet_provider:enabled",
                                Boolean.TRUE, feature7)) {
                            tierManager.b();
                        }

                        // The threshold is flags.a's number for the key below, or qr0.B when flags
                        // is null.
                        int threshold = flags != null
                                ? ((Number) flags.a("gads:cronet_fallback_device_memory_threshold",
                                Integer.valueOf(ads_mobile_sdk.qr0.B), ads_mobile_sdk.fo.a$11)).intValue()
                                : ads_mobile_sdk.qr0.B;
                        // True when the number from tierManager.b.get() is at or below the
                        // threshold, otherwise enabled, which is still false here; number 3 with
                        // threshold 4 gives true, 5 gives false.
                        useFallback = ((ads_mobile_sdk.wh0) tierManager.b.get()).getNumber() <= threshold ? true : enabled;
                    }

                    return useFallback;
                }
                case 15: {
                    Context appContext = ((ads_mobile_sdk.ki) this.target).a;
                    // A new ContextClient is built on every call from the target's context and the
                    // constant 1.
                    return new ContextClient(appContext, 1);
                }
                case 16: {
                    ads_mobile_sdk.sy0 container = ((ads_mobile_sdk.ks0) this.target).G;
                    // An unset container makes NullChecks.uninitialized run with the property
                    // name, then throw null raises NullPointerException, so this case never
                    // returns through a null container.
                    if(container == null) {
                        NullChecks.uninitialized("gmaWebViewContainer");
                        throw null;
                    }

                    return container.a;
                }
                case 17: {
                    Object wrap = this.target;
                    // The created client is null-checked with getClass() before it is returned.
                    DeepLinkClient client = HsdpDeepLinkServiceFactory.create(((ads_mobile_sdk.s01) wrap).a);
                    client.getClass();
                    return client;
                }
                case 18: {
                    ads_mobile_sdk.mt0 owner = (ads_mobile_sdk.mt0) this.target;
                    owner.a$1(2);
                    return Unit.INSTANCE;
                }
                case 19: {
                    ScarEvent event;
                    ads_mobile_sdk.u11 holder = (ads_mobile_sdk.u11) this.target;
                    ads_mobile_sdk.c21 factory = holder.a;
                    // factory.e's value picks whether supplier c or b provides the event; the
                    // supplied object is null-checked and cast to ScarEvent.
                    if((Boolean) factory.e.getValue()) {
                        Object standalone = factory.c.get();
                        standalone.getClass();
                        event = (ScarEvent) standalone;
                    }
                    else {
                        Object regular = factory.b.get();
                        regular.getClass();
                        event = (ScarEvent) regular;
                    }

                    ads_mobile_sdk.d91 adShieldData = holder.c;
                    // Each extra is added only when non-null, adShieldData first and listener
                    // second; the supplied event itself is returned after these additions.
                    if(adShieldData != null) {
                        event.add(adShieldData);
                    }

                    ads_mobile_sdk.ws listener = holder.b;
                    if(listener != null) {
                        event.add(listener);
                    }

                    return event;
                }
                case 20: {
                    ads_mobile_sdk.ov flags = ((ads_mobile_sdk.yq3) this.target).c;
                    flags.getClass();
                    return (Boolean) flags.a("gads:use_gma_profile:enabled", Boolean.FALSE, ads_mobile_sdk.fo.a);
                }
                default: {
                    // Every kind other than 0 to 20 lands here; both branches below run the same
                    // lookup and differ only in how the span is created.
                    ads_mobile_sdk.fo feature6 = ads_mobile_sdk.fo.a;
                    ads_mobile_sdk.bn0 holder = (ads_mobile_sdk.bn0) this.target;
                    ads_mobile_sdk.ux2 tracer = holder.c;
                    ads_mobile_sdk.fw0 spanName = ads_mobile_sdk.fw0.CUI_NAME_INIT_FIREBASE_ANALYTICS;
                    EmptyAttributes attributes = EmptyAttributes.instance;
                    ads_mobile_sdk.kh3 options = new ads_mobile_sdk.kh3(new ads_mobile_sdk.eq2(),
                            new ads_mobile_sdk.ih1(), new ads_mobile_sdk.dt2(), new ads_mobile_sdk.s8());
                    // Looks up the Firebase Analytics instance reflectively inside a traced span.
                    if(ads_mobile_sdk.hh3.b().a == null) {
                        ads_mobile_sdk.rg3 span = ads_mobile_sdk.ux2.a(tracer, spanName, attributes, options);
                        l2: {
                            l3: {
                                try {
                                    try {
                                        ads_mobile_sdk.ov flags = holder.d;
                                        flags.getClass();
                                        // When flags.a returns false for this key, break l3 skips
                                        // the lookup and the span is closed with result still
                                        // null.
                                        if(!(Boolean) flags.a("gads:firebase_analytics_integration:enabled",
                                                Boolean.TRUE, feature6)) {
                                            break l3;
                                        }
                                        // getInstance is static, so Method.invoke gets null as
                                        // receiver and holder.a as the Context argument; the class
                                        // name comes from holder.d.N().
                                        result = Class.forName(holder.d.N()).getMethod("getInstance", Context.class)
                                                .invoke(null, holder.a);
                                    } catch(Exception e) {
                                        // Any Exception from the flags call or the reflective
                                        // lookup is handed to xh3.a and not rethrown, so result
                                        // stays null and the case returns null instead of failing.
                                        ads_mobile_sdk.xh3.a("Exception while getting Firebase Analytics SDK instance",
                                                e, 4);
                                    }
                                    // A result that is an av0 is also passed to xh3.a with false
                                    // before returning.
                                    if(result instanceof ads_mobile_sdk.av0) {
                                        ads_mobile_sdk.xh3.a((ads_mobile_sdk.av0) result, false);
                                    }
                                    // break l2 skips the first span.close(); the close after the
                                    // l2 block runs instead and result is returned at the end of
                                    // the case, so normal paths close the span once.
                                    break l2;
                                } catch(Throwable e) {
                                    try {
                                        // Only throwables escaping the inner handler reach here,
                                        // such as Errors or failures from the xh3.a calls. Each
                                        // goes to span.b; ControlFlowException is rethrown
                                        // unchanged and skips span.a, the rest pass through span.a
                                        // and are wrapped: TimedOutException into uw0,
                                        // CancellationException into ou0, mv0 kept, anything else
                                        // into tu0.
                                        span.b(e);
                                        if(e instanceof ControlFlowException) {
                                            throw e;
                                        }
                                        span.a(e);
                                        if(e instanceof TimedOutException) {
                                            throw new ads_mobile_sdk.uw0((TimedOutException) e);
                                        }
                                        if(e instanceof CancellationException) {
                                            throw new ads_mobile_sdk.ou0((CancellationException) e);
                                        }
                                        if(e instanceof ads_mobile_sdk.mv0) {
                                            throw e;
                                        }
                                        throw new ads_mobile_sdk.tu0(e);
                                    } catch(Throwable e1) {
                                        try {
                                            throw e1;
                                        } finally {
                                            // The rethrow or wrapper thrown above lands here, and
                                            // closeFinally(span, e1) runs in finally, so every
                                            // throwing path closes the span before the throwable
                                            // leaves.
                                            CoroutineLauncher.closeFinally(span, e1);
                                        }
                                    }
                                }
                            }
                            // Reached only through break l3, when the integration key is off.
                            span.close();
                            return result;
                        }
                        span.close();
                    } else {
                        // Same body as the branch above, except the span comes from hh3.a and the
                        // options object built earlier is unused.
                        ads_mobile_sdk.rg3 span = ads_mobile_sdk.hh3.a(spanName, attributes, true);
                        l4: {
                            l5: {
                                try {
                                    try {
                                        ads_mobile_sdk.ov flags = holder.d;
                                        flags.getClass();
                                        if(!(Boolean) flags.a("gads:firebase_analytics_integration:enabled",
                                                Boolean.TRUE, feature6)) {
                                            break l5;
                                        }
                                        result = Class.forName(holder.d.N()).getMethod("getInstance", Context.class)
                                                .invoke(null, holder.a);
                                    } catch(Exception e) {
                                        ads_mobile_sdk.xh3.a("Exception while getting Firebase Analytics SDK instance",
                                                e, 4);
                                    }
                                    if(result instanceof ads_mobile_sdk.av0) {
                                        ads_mobile_sdk.xh3.a((ads_mobile_sdk.av0) result, false);
                                    }
                                    break l4;
                                } catch(Throwable e) {
                                    try {
                                        span.b(e);
                                        if(e instanceof ControlFlowException) {
                                            throw e;
                                        }
                                        span.a(e);
                                        if(e instanceof TimedOutException) {
                                            throw new ads_mobile_sdk.uw0((TimedOutException) e);
                                        }
                                        if(e instanceof CancellationException) {
                                            throw new ads_mobile_sdk.ou0((CancellationException) e);
                                        }
                                        if(e instanceof ads_mobile_sdk.mv0) {
                                            throw e;
                                        }
                                        throw new ads_mobile_sdk.tu0(e);
                                    } catch(Throwable e1) {
                                        try {
                                            throw e1;
                                        } finally {
                                            CoroutineLauncher.closeFinally(span, e1);
                                        }
                                    }
                                }
                            }
                            span.close();
                            return result;
                        }
                        span.close();
                    }

                    return result;
                }
            }
        } catch(Throwable thrown) {
            // sneakyThrow never returns; the throw only satisfies the compiler, and the original
            // throwable propagates as is.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased at runtime, so no ClassCastException occurs and
        // checked exceptions pass through invoke() undeclared.
        throw (T) thrown;
    }
}
