/*
 * Implements several unrelated callback interfaces in one class, choosing behaviour by the int
 * kind given at construction; the static fields are the shared instance for each kind. equivalent,
 * onResult and toString branch on kind, while the other methods ignore it. The static helpers do
 * separate jobs: one parses protobuf-style unknown fields from a CodedInput, recursing into
 * groups, and another makes a metadata decoder for a MIME type. getWindowBounds reads the
 * activity's window bounds through reflection and falls back to a default provider.
 */
package unnamed;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.util.Log;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.concurrent.Executor;

public final class EqualityPolicy implements Callback, WindowBoundsProvider, MutationPolicy, PluginInstaller, ComponentProvider, CompositionStrategy {
    public static final EqualityPolicy ObservableContent = new EqualityPolicy(1);
    public static final EqualityPolicy KIND_2 = new EqualityPolicy(2);
    public static final IndexedHandler HANDLER_1 = new IndexedHandler(1);
    public static final IndexedHandler HANDLER_2 = new IndexedHandler(2);
    public static final EqualityPolicy KIND_4 = new EqualityPolicy(4);
    public static final EqualityPolicy KIND_5 = new EqualityPolicy(5);
    public static final EqualityPolicy KIND_6 = new EqualityPolicy(6);
    public static final EqualityPolicy KIND_7 = new EqualityPolicy(7);
    public static final EqualityPolicy KIND_8 = new EqualityPolicy(8);
    public static final EqualityPolicy KIND_9 = new EqualityPolicy(9);
    public static final EqualityPolicy KIND_10 = new EqualityPolicy(10);
    public static final EqualityPolicy NoDeclaredBrand = new EqualityPolicy(11);
    public static final EqualityPolicy AfterState = new EqualityPolicy(12);
    public static final EqualityPolicy ReferentialEqualityPolicy = new EqualityPolicy(13);
    public static final EqualityPolicy KIND_14 = new EqualityPolicy(14);
    public static final EqualityPolicy KIND_15 = new EqualityPolicy(15);
    public static final EqualityPolicy StructuralEqualityPolicy = new EqualityPolicy(16);
    public static final EqualityPolicy KIND_17 = new EqualityPolicy(17);
    public static final EqualityPolicy KIND_18 = new EqualityPolicy(18);
    public static final EqualityPolicy KIND_19 = new EqualityPolicy(19);
    public static final EqualityPolicy KIND_21 = new EqualityPolicy(21);
    public static final EqualityPolicy KIND_22 = new EqualityPolicy(22);
    public static final EqualityPolicy KIND_23 = new EqualityPolicy(23);
    public static final EqualityPolicy KIND_24 = new EqualityPolicy(24);
    public static final EqualityPolicy KIND_25 = new EqualityPolicy(25);
    public static final EqualityPolicy KIND_26 = new EqualityPolicy(26);
    public static final EqualityPolicy KIND_27 = new EqualityPolicy(27);
    public static final EqualityPolicy KIND_28 = new EqualityPolicy(28);
    public static final EqualityPolicy KIND_29 = new EqualityPolicy(29);
    /**
     * Read only by equivalent, onResult and toString.
     */
    public final int kind;

    public EqualityPolicy(int kind) {
        this.kind = kind;
    }

    public static UnknownFields getMutableUnknownFields(Object value) {
        // Hands back the message's unknown-field set ready for writing. If the message still
        // points at the shared DEFAULT_INSTANCE, a fresh set is created and stored on the message
        // first, so writes land in a set owned by this message.
        TypeToken2 viewContext = (TypeToken2) value;
        UnknownFields unknownFields = viewContext.unknownFields;
        // This is a reference comparison against the shared default, not a contents check.
        if (unknownFields == UnknownFields.DEFAULT_INSTANCE) {
            unknownFields = UnknownFields.newInstance();
            viewContext.unknownFields = unknownFields;
        }
        return unknownFields;
    }

    // Wire types: 0 varint, 1 fixed64, 2 length-delimited, 3 start group, 4 end group, 5 fixed32.
    public static boolean mergeFieldFrom(int depth, OperationState state, Object target) throws IOException {
        CodedInput input = (CodedInput) state.input;
        // A tag holds the field number above the low three bits and the wire type in those bits.
        // Tag 26 gives field 3 with wire type 2.
        int tag = state.tag;
        int fieldNumber = tag >>> 3;
        int wireType = tag & 7;
        // Returns true once a field has been stored into target. It returns false only for an
        // end-group tag inside a group, which ends the caller's read loop.
        if (wireType != 0) {
            if (wireType != 1) {
                if (wireType != 2) {
                    if (wireType != 3) {
                        if (wireType != 4) {
                            if (wireType == 5) {
                                state.requireWireType(5);
                                int value = input.readFixed32();
                                ((UnknownFields) target).storeField(5 | fieldNumber << 3, value);
                                return true;
                            }
                            // Wire types 6 and 7 have no meaning and are rejected.
                            WireFormatErrors.throwInvalidWireType();
                            return false;
                        }
                        // At depth 0 there is no open group, so an end-group tag is an error;
                        // deeper down it just closes the current group.
                        if (depth != 0) {
                            return false;
                        }
                        ThrowHelpers.throwCustomException("Protocol message end-group tag did not match expected tag.");
                        return false;
                    }
                    // A start-group field collects its inner fields into a fresh set. Reading
                    // stops when readFieldNumber returns Integer.MAX_VALUE or an inner call
                    // returns false.
                    UnknownFields nested = UnknownFields.newInstance();
                    int fieldBase = fieldNumber << 3;
                    int nextDepth = depth + 1;
                    // Groups may nest at most 99 levels below the top call before reading is
                    // refused.
                    if (nextDepth < 100) {
                        while (state.readFieldNumber() != Integer.MAX_VALUE && mergeFieldFrom(nextDepth, state, nested)) {}
                        // The group must close with the same field number and wire type 4. A group
                        // for field 5 opens with tag 43 and must end with tag 44.
                        if ((fieldBase | 4) == state.tag) {
                            // The nested set is marked no longer mutable before it is stored in
                            // the parent.
                            if (nested.mutable) {
                                nested.mutable = false;
                            }
                            ((UnknownFields) target).storeField(fieldBase | 3, nested);
                            return true;
                        }
                        ThrowHelpers.throwCustomException("Protocol message end-group tag did not match expected tag.");
                        return false;
                    }
                    ThrowHelpers.throwCustomException("Protocol message had too many levels of nesting.  May be malicious.  Use setRecursionLimit() to increase the recursion depth limit.");
                    return false;
                }
                // Each stored key is rebuilt from the field number and the wire type, so it equals
                // the original tag.
                ByteSequence bytes = state.readBytes();
                ((UnknownFields) target).storeField(fieldNumber << 3 | 2, bytes);
                return true;
            }
            state.requireWireType(1);
            long longValue = input.readFixed64();
            ((UnknownFields) target).storeField(fieldNumber << 3 | 1, longValue);
            return true;
        }
        state.requireWireType(0);
        long longValue = input.readVarint64();
        ((UnknownFields) target).storeField(fieldNumber << 3, longValue);
        return true;
    }

    /**
     * Returns a parser for the five supported metadata MIME types. A null or unlisted type reaches
     * Failures.fail, and null is returned if that call comes back.
     */
    public MetadataParser createDecoder(TrackFormat format) {
        String mimeType = format.mimeType;
        if (mimeType != null) {
            switch (mimeType) {
                case "application/vnd.dvb.ait":
                    return new SimpleMetadataParser(0);
                case "application/x-icy":
                    return new IcyMetadataParser();
                case "application/id3":
                    return new Id3MetadataParser(null);
                case "application/x-emsg":
                    return new SimpleMetadataParser(1);
                case "application/x-scte35":
                    return new SpliceMetadataParser();
                default:
                    break;
            }
        }
        Failures.fail(DeviceUtils.concat("Attempted to create decoder for unsupported MIME type: ", mimeType));
        return null;
    }

    @Override
    public boolean equivalent(Object first, Object second) {
        // Kind 13 compares by identity. Every other kind, 16 included, defers to
        // ActivityOptionsFactory.areEqual.
        switch (kind) {
            case 13:
                return first == second;
            default:
                return ActivityOptionsFactory.areEqual(first, second);
        }
    }

    /**
     * Registers an attach-state listener on the view and a release listener in the view's listener
     * holder. The returned ViewCleanupAction keeps the view and both listeners.
     */
    public ViewCleanupAction observeAttach(ContainerView view) {
        ViewAttachListener listener = new ViewAttachListener(6, view);
        view.addOnAttachStateChangeListener(listener);
        ContainerReleaseListener releaseListener = new ContainerReleaseListener(view);
        ResultUtils.listenerHolder(view).listeners.add(releaseListener);
        return new ViewCleanupAction(view, listener, releaseListener, 0);
    }

    @Override
    public Rect getWindowBounds(Activity activity) throws ClassNotFoundException, IllegalAccessException, InstantiationException,
            NoSuchFieldException, NoSuchMethodException, InvocationTargetException {
        Configuration configuration = activity.getResources().getConfiguration();
        try {
            // Configuration's windowConfiguration field is read reflectively and its getBounds
            // method invoked. The result is copied into a new Rect, so callers do not share the
            // object that was read.
            Field declaredField = Configuration.class.getDeclaredField("windowConfiguration");
            declaredField.setAccessible(true);
            Object windowConfiguration = declaredField.get(configuration);
            Object bounds = windowConfiguration.getClass().getDeclaredMethod("getBounds", null).invoke(windowConfiguration, null);
            bounds.getClass();
            Rect rect = (Rect) bounds;
            return new Rect(rect);
        } catch (Exception e) {
            // Only these four reflection failures fall back to the default provider; any other
            // exception is rethrown.
            if (!(e instanceof NoSuchFieldException) && !(e instanceof NoSuchMethodException)
                    && !(e instanceof IllegalAccessException) && !(e instanceof InvocationTargetException)) {
                throw e;
            }
            WindowBoundsProvider.Companion.getClass();
            Log.w(WindowBoundsDefaults.TAG, e);
            return WebFileIndex.DEFAULT.getWindowBounds(activity);
        }
    }

    @Override
    public void onResult(HttpClient2 client, SuspendLambda2 continuation) {
        // Kind 1 adds an "ObservableContent" phase after renderStage in the request pipeline. Kind
        // 14 adds an "AfterState" phase after stateStageA in the receive pipeline. Kind 15
        // intercepts the existing monitoringStage of the send pipeline. Any other kind intercepts
        // transformStageB of the response pipeline, and its continuation must be a
        // ResponsePipelinePlugin.
        switch (kind) {
            case 1:
                {
                    PipelinePlugin function = (PipelinePlugin) continuation;
                    RtspBodyEncoder encoder = new RtspBodyEncoder("ObservableContent", 6);
                    EnumBase state = client.requestPipeline;
                    // The new phase is inserted first, so the following intercept call targets a
                    // phase that is already in the pipeline.
                    state.insertPhaseAfter(StageDescriptors.renderStage, encoder);
                    state.intercept(encoder, new OptionalResultMapper(function, null, 0));
                    return;
                }
            case 14:
                {
                    PipelinePlugin function = (PipelinePlugin) continuation;
                    RtspBodyEncoder encoder = new RtspBodyEncoder("AfterState", 6);
                    EnumBase stateBase = client.receivePipeline;
                    stateBase.insertPhaseAfter(StageDescriptors.stateStageA, encoder);
                    stateBase.intercept(encoder, new ErrorRecoveryBlock(function, null, 4));
                    return;
                }
            case 15:
                {
                    PipelinePlugin function = (PipelinePlugin) continuation;
                    client.sendPipeline.intercept(StageDescriptors.monitoringStage, new ErrorRecoveryBlock(function, null, 6));
                    return;
                }
            default:
                {
                    ResponsePipelinePlugin function = (ResponsePipelinePlugin) continuation;
                    client.responsePipeline.intercept(StageDescriptors.transformStageB, new PluginInterceptBlock(function, null, 5));
                    return;
                }
        }
    }

    /**
     * Covers the same five MIME types that createDecoder handles, so any format accepted here has
     * a decoder there.
     */
    public boolean isMetadataMimeType(TrackFormat format) {
        String mimeType = format.mimeType;
        return "application/id3".equals(mimeType) || "application/x-emsg".equals(mimeType) || "application/x-scte35".equals(mimeType)
                || "application/x-icy".equals(mimeType) || "application/vnd.dvb.ait".equals(mimeType);
    }

    @Override
    public Object createExecutor(DependencyContainer container) {
        // Looks up the Executor registered under WorkerQualifier. getClass throws
        // NullPointerException if the container returns null, and otherwise the executor is
        // wrapped as a coroutine dispatcher.
        Object executor = container.get(new CipherKey(WorkerQualifier.class, Executor.class));
        executor.getClass();
        return CoroutineContextFactory.asCoroutineDispatcher((Executor) executor);
    }

    @Override
    public String toString() {
        // Only kinds 11, 13 and 16 have readable names; the others use Object's default text.
        switch (kind) {
            case 11:
                return "NoDeclaredBrand";
            case 13:
                return "ReferentialEqualityPolicy";
            case 16:
                return "StructuralEqualityPolicy";
            default:
                return super.toString();
        }
    }
}
