/*
 * Packs many unrelated single-method callbacks into one object: the kind given at construction
 * picks the branch in each method that switches on it, while the rest, such as codec scoring, JSON
 * parsing, input adapting, executor shutdown and window insets, act the same for every kind. The
 * biggest group converts two KMS-backed key types between key parameters, keyset protos,
 * serialized proto keys and built primitives, with each direction on its own kind. Other kinds
 * drive media controller connection steps and view settings. An unlisted kind falls into a
 * method's default branch and runs it, except in handleConnection, which throws.
 */
package unnamed;

import android.os.Build;
import android.os.Looper;
import android.view.View;

import com.google.android.material.carousel.MaskableFrameLayout;

import java.security.GeneralSecurityException;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ExecutorService;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import pk.farimarwat.anrspy.LoggerActivity;

// One class serving many small callbacks; the kind selects the behaviour.
public final class MultiRoleDispatcher implements ResourceConsumer, JsonMapper, ParametersParserFunction, ParametersSerializerFunction, KeyParserFunction, KeySerializerFunction, InputAdapter, CodecScorer, ItemBinder, PrimitiveFactory, ListenerEvent, ControllerTask, InsetsListener {
    /**
     * Fixed at construction; each switch below reads it to pick a branch.
     */
    public final int kind;

    public MultiRoleDispatcher(int kind) {
        this.kind = kind;
    }

    private final void discard(Buffer buf) {}

    /**
     * Always throws; for example (5, 3) gives the message "position=5, limit=3".
     */
    public static void throwPositionOutOfBounds(int position, int limit) {
        String message = "position=" + position + ", limit=" + limit;
        throw new IndexOutOfBoundsException(message);
    }

    /**
     * Joins the prefix and four values with no separators, so ("n=", 1, "/", 2, "") yields
     * "n=1/2"; a null value appears as "null".
     */
    public static void throwIllegalState(String prefix, Object first, Object second, Object third, Object fourth) {
        String message = new StringBuilder(prefix).append(first).append(second).append(third).append(fourth).toString();
        throw new IllegalStateException(message);
    }

    /**
     * Passes the parser so the exception can report its position; no nested cause is given.
     */
    public static void throwParserError(String message, XmlPullParser parser) throws XmlPullParserException {
        throw new XmlPullParserException(message, parser, null);
    }

    /**
     * Always throws, wrapping e in WrappedFailure; the return type is void, so callers still need
     * their own return or throw after the call.
     */
    public static void rethrowWrapped(Throwable e) {
        throw new WrappedFailure(e, 15);
    }

    @Override
    public void handleConnection(ConnectionHost ctx) {
        // Kinds 24, 25 and 26 are the only ones handled; any other kind throws ClassCastException.
        switch (kind) {
            case 26: {
                MediaController2 ctrl = ctx.controller;
                // Fails with NullPointerException when ctx has no controller, before any event is
                // built.
                Objects.requireNonNull(ctrl);
                ConnectionEvent event = new ConnectionEvent(15, ctrl);
                ctrl.postOrRun(event);
                return;
            }
            case 25: {
                ctx.handler.send(26, new MessageArg(27));
                return;
            }
            case 24: {
                // Does nothing unless isConnected is true, so the checks below run only on a
                // connected context.
                if (!ctx.isConnected()) {
                    return;
                }
                MediaController2 ctrl = ctx.controller;
                ctrl.getClass();
                // Passes whether the calling thread's looper is the controller handler's looper to
                // checkState; the getClass calls around it fail fast on a null controller or null
                // callbacks.
                ErrorLogger.checkState(Looper.myLooper() == ctrl.handler.getLooper());
                ctrl.callbacks.getClass();
                return;
            }
            default:
                throw new ClassCastException();
        }
    }

    @Override
    public void accept(Object newValue) {
        // Any value that is not an ExecutorService throws ClassCastException; shutdown lets
        // already submitted tasks finish but refuses new ones.
        ExecutorService svc = (ExecutorService) newValue;
        svc.shutdown();
    }

    @Override
    public KeyParameters parseParameters(ProtocolState state) throws GeneralSecurityException {
        // Kind 9 reads KMS AEAD parameters and every other kind reads KMS envelope AEAD
        // parameters; serializeKey kind 8 and its default write the same type URLs.
        switch (kind) {
            case 9: {
                KeysetProto kp = (KeysetProto) state.payload;
                AeadKeyParameters result = null;
                // The type URL must match exactly; otherwise reportValue is called and, if it
                // returns, null comes back.
                if (kp.getTypeUrl().equals("type.googleapis.com/google.crypto.tink.KmsAeadKey")) {
                    KmsAeadKeyFormat format;
                    try {
                        // The value bytes are parsed with the global extension registry, and a
                        // parse failure becomes a GeneralSecurityException that keeps the cause.
                        format = KmsAeadKeyFormat.parseFrom(kp.getValue(), RegistryHolder.getGlobal());
                    } catch (ProtoParseException e) {
                        throw new GeneralSecurityException("Parsing KmsAeadKeyFormat failed: ", e);
                    }
                    String keyUri = format.getKeyUri();
                    // Key material is decoded from the keyset's key data field and stored with the
                    // URI.
                    KeyMaterial material = KeyMaterialCodec.decode(kp.getKeyData());
                    result = new KmsAeadParameters(keyUri, material);
                } else {
                    ErrorReporter.reportValue(kp.getTypeUrl(), "Wrong type URL in call to LegacyKmsAeadProtoSerialization.parseParameters: ");
                }
                return result;
            }
            default: {
                KeysetProto kp = (KeysetProto) state.payload;
                AeadKeyParameters result = null;
                if (kp.getTypeUrl().equals("type.googleapis.com/google.crypto.tink.KmsEnvelopeAeadKey")) {
                    KmsEnvelopeKeyFormat format;
                    try {
                        format = KmsEnvelopeKeyFormat.parseFrom(kp.getValue(), RegistryHolder.getGlobal());
                    } catch (ProtoParseException e) {
                        throw new GeneralSecurityException("Parsing KmsEnvelopeAeadKeyFormat failed: ", e);
                    }
                    // fromProto combines the parsed format with the key data field to form the
                    // parameters.
                    result = KmsEnvelopeKeys.fromProto(format, kp.getKeyData());
                } else {
                    ErrorReporter.reportValue(kp.getTypeUrl(), "Wrong type URL in call to LegacyKmsEnvelopeAeadProtoSerialization.parseParameters: ");
                }
                return result;
            }
        }
    }

    @Override
    public Input adaptInput(Input input) {
        int ignored = MaskableFrameLayout.i;
        // Only a LegacyInput is converted, keeping its value; any other input, null included, is
        // returned unchanged.
        if (input instanceof LegacyInput) {
            LegacyInput legacy = (LegacyInput) input;
            return new ModernInput(legacy.value);
        }
        return input;
    }

    // Prefers the platform software codecs; skips the raw MediaTek decoder before API 26.
    @Override
    public int filterCodec(Object codecInfo) {
        String name = ((CodecInfo) codecInfo).name;
        if (name.startsWith("OMX.google")) {
            return 1;
        }
        if (name.startsWith("c2.android")) {
            return 1;
        }
        // The prefix checks run first and return 1; on API 25 "OMX.MTK.AUDIO.DECODER.RAW" scores
        // -1, while on API 26 it falls through to 0 like any other name.
        if (Build.VERSION.SDK_INT < 26 && name.equals("OMX.MTK.AUDIO.DECODER.RAW")) {
            return -1;
        }
        return 0;
    }

    @Override
    public Object convert(Object raw) throws JSONException {
        // Parses the whole string as one JSON object; malformed text throws JSONException and a
        // non-String argument throws ClassCastException.
        return new JSONObject((String) raw);
    }

    @Override
    public void bind(ItemTarget target, int position) {
        // Both branches only null-check target; neither position nor kind changes the outcome.
        switch (kind) {
            case 28: {
                target.getClass();
                return;
            }
            default: {
                target.getClass();
                return;
            }
        }
    }

    @Override
    public Object buildKey(CryptoKey docs) {
        try {
            // Kind 6 pairs a KMS client with built options, kind 7 pairs an envelope AEAD on that
            // client with built options, and any other kind turns a legacy proto key into a
            // prefixed primitive.
            switch (kind) {
                case 6: {
                    KmsAeadKeyRequest request = (KmsAeadKeyRequest) docs;
                    KeyValidator.validateKey(request.key.keyUri);
                    KmsClientHandle client = KeyTypes.lookup(request.key.keyUri);
                    KeyOptions opts = request.options;
                    return new KeyWithParams(client, opts.build());
                }
                case 7: {
                    KmsEnvelopeKeyRequest request = (KmsEnvelopeKeyRequest) docs;
                    KmsEnvelopeKeyParams envKey = request.key;
                    String kekUri = envKey.keyName;
                    AeadKeyParameters dekParameters = envKey.keyBytes;
                    KeyValidator.validateKey(kekUri);
                    // The client for the KEK URI wraps the data encryption keys.
                    KmsClientHandle client = KeyTypes.lookup(kekUri);
                    Set allowed = AeadKeyTypes.allowed;
                    KeysetProto dekTemplate;
                    try {
                        // The DEK parameters are serialized and reparsed as a keyset proto so
                        // their type URL can be checked and their prefix type replaced.
                        dekTemplate = KeysetProto.parseFrom(ProtoBytes.toBytes(dekParameters), RegistryHolder.getGlobal());
                    } catch (ProtoParseException e) {
                        throw new GeneralSecurityException(e);
                    }
                    String templateType = dekTemplate.getTypeUrl();
                    // Only type URLs in AeadKeyTypes.allowed pass; if Failures.fail returns, throw
                    // null still stops with a NullPointerException.
                    if (!AeadKeyTypes.allowed.contains(templateType)) {
                        Failures.fail("Unsupported DEK key type: ", dekTemplate.getTypeUrl(), ". Only Tink AEAD key types are supported.");
                        throw null;
                    }
                    KeysetProtoBuilder b = KeysetProto.toBuilder(dekTemplate);
                    // The template is rebuilt with a RAW output prefix before the envelope AEAD
                    // gets it, whatever prefix the given parameters had.
                    b.setOutputPrefixType(OutputPrefixType.RAW);
                    KeysetProto rawDekTemplate = (KeysetProto) b.build();
                    ProtoBytes.check(rawDekTemplate.toByteArray());
                    // The envelope AEAD makes each DEK from the template and wraps it with the
                    // KEK client.
                    AeadKeyTypes aeadTypes = new AeadKeyTypes(rawDekTemplate, client);
                    KeyOptions dekOpts = request.options;
                    return new KeyWithParams(aeadTypes, dekOpts.build());
                }
                default: {
                    ProtoKey protoKey = ((LegacyProtoKey) docs).serialization;
                    Integer idReq = protoKey.idRequirement;
                    protoKey.keyMaterialType.ordinal();
                    // The key manager registered for the type URL builds the inner primitive from
                    // the key's value bytes.
                    KeyPrimitive wrapped = (KeyPrimitive) KeyManagerRegistry.GLOBAL.getKeyManager(KeyPrimitive.class, protoKey.typeUrl).newPrimitive(protoKey.value);
                    OutputPrefixType opt = protoKey.outputPrefixType;
                    byte[] prefixBytes;
                    // Prefix bytes by ordinal: 1 uses tink(idReq), 2 and 4 use legacy(idReq), and
                    // 3 uses the raw prefix; any other ordinal is reported and null is returned if
                    // report returns.
                    switch (opt.ordinal()) {
                        case 1:
                            prefixBytes = OutputPrefixes.tink(idReq).toBytes();
                            break;
                        case 2:
                            prefixBytes = OutputPrefixes.legacy(idReq).toBytes();
                            break;
                        case 3:
                            prefixBytes = OutputPrefixes.RAW.toBytes();
                            break;
                        case 4:
                            prefixBytes = OutputPrefixes.legacy(idReq).toBytes();
                            break;
                        default:
                            ErrorReporter.report("unknown output prefix type");
                            return null;
                    }
                    KeyWithPrefix result = new KeyWithPrefix(wrapped, opt, prefixBytes);
                    return result;
                }
            }
        } catch (Throwable throwable) {
            // Any throwable, checked ones like GeneralSecurityException included, leaves unchanged
            // through sneakyRethrow, since this method declares no checked exceptions.
            throw sneakyRethrow(throwable);
        }
    }

    @Override
    public void invoke(Object p1) {
        // Every kind other than 22 takes the alpha branch.
        switch (kind) {
            case 22: {
                ViewConfigurator viewcfg = (ViewConfigurator) p1;
                viewcfg.setLevel(1);
                return;
            }
            default: {
                ViewConfigurator viewcfg = (ViewConfigurator) p1;
                viewcfg.setAlpha(0.0F);
                return;
            }
        }
    }

    @Override
    public ProtocolState serializeKey(KeyParameters key) throws GeneralSecurityException {
        // Kind 8 writes KMS AEAD parameters as a keyset proto and any other kind writes KMS
        // envelope parameters, the shapes that parseParameters reads back.
        switch (kind) {
            case 8: {
                KmsAeadParameters params = (KmsAeadParameters) key;
                KeysetProtoBuilder b = KeysetProto.newBuilder();
                b.setTypeUrl("type.googleapis.com/google.crypto.tink.KmsAeadKey");
                ProtoBuilder formatBuilder = KmsAeadKeyFormat.newBuilder();
                String uri = params.keyUri;
                formatBuilder.clear();
                ((KmsAeadKeyFormat) formatBuilder.instance).setKeyUri(uri);
                b.setValue(((KmsAeadKeyFormat) formatBuilder.build()).toByteString());
                b.setOutputPrefixType(KeyMaterialCodec.encode(params.keyMaterial));
                return ProtocolState.wrap((KeysetProto) b.build());
            }
            default: {
                KmsEnvelopeKeyParams envParams = (KmsEnvelopeKeyParams) key;
                KeysetProtoBuilder b = KeysetProto.newBuilder();
                b.setTypeUrl("type.googleapis.com/google.crypto.tink.KmsEnvelopeAeadKey");
                b.setValue(KmsEnvelopeKeys.toProto(envParams).toByteString());
                // For envelope keys the output prefix comes from encodeUri on the key URI rather
                // than from key material.
                b.setOutputPrefixType(KmsEnvelopeKeys.encodeUri(envParams.keyUri));
                return ProtocolState.wrap((KeysetProto) b.build());
            }
        }
    }

    @Override
    public ProtoKey toProtoKey(CryptoKey key) throws GeneralSecurityException {
        // Both branches mark the key REMOTE and pass idRequirement through unchanged; kind 10
        // nests a format holding only the URI in the key message, the default nests the envelope
        // format, and parseKey kind 11 and its default take these back.
        KeyMaterialType materialType = KeyMaterialType.REMOTE;
        switch (kind) {
            case 10: {
                KmsAeadKeyRequest request = (KmsAeadKeyRequest) key;
                ProtoBuilder keyBuilder = KmsAeadKeyMessage.newBuilder();
                ProtoBuilder formatBuilder = KmsAeadKeyFormat.newBuilder();
                String uri = request.key.keyUri;
                formatBuilder.clear();
                ((KmsAeadKeyFormat) formatBuilder.instance).setKeyUri(uri);
                KmsAeadKeyFormat format = (KmsAeadKeyFormat) formatBuilder.build();
                keyBuilder.clear();
                ((KmsAeadKeyMessage) keyBuilder.instance).setKeyFormat(format);
                return ProtoKey.create("type.googleapis.com/google.crypto.tink.KmsAeadKey", ((KmsAeadKeyMessage) keyBuilder.build()).toByteString(), materialType,
                        KeyMaterialCodec.encode(request.key.keyMaterial), request.idRequirement);
            }
            default: {
                KmsEnvelopeKeyRequest request = (KmsEnvelopeKeyRequest) key;
                ProtoBuilder keyBuilder = KmsEnvelopeKeyMessage.newBuilder();
                KmsEnvelopeKeyFormat format = KmsEnvelopeKeys.toProto(request.key);
                keyBuilder.clear();
                ((KmsEnvelopeKeyMessage) keyBuilder.instance).setKeyFormat(format);
                return ProtoKey.create("type.googleapis.com/google.crypto.tink.KmsEnvelopeAeadKey", ((KmsEnvelopeKeyMessage) keyBuilder.build()).toByteString(), materialType,
                        KmsEnvelopeKeys.encodeUri(request.key.keyUri), request.idRequirement);
            }
        }
    }

    @Override
    public CryptoKey parseKey(SerializedKey key) throws GeneralSecurityException {
        AeadCryptoKey result = null;
        ProtoKey protoKey = (ProtoKey) key;
        switch (kind) {
            case 11:
                if (protoKey.typeUrl.equals("type.googleapis.com/google.crypto.tink.KmsAeadKey")) {
                    try {
                        KmsAeadKeyMessage message = KmsAeadKeyMessage.parseFrom(protoKey.value, RegistryHolder.getGlobal());
                        // Only version 0 is accepted; a message with version 1, for example,
                        // throws with the whole message text in the error.
                        if (message.getVersion() != 0) {
                            throw new GeneralSecurityException("KmsAeadKey are only accepted with version 0, got " + message);
                        }
                        String keyUri = message.getKeyFormat().getKeyUri();
                        KeyMaterial keyMaterial = KeyMaterialCodec.decode(protoKey.outputPrefixType);
                        result = KmsAeadKeyRequest.create(new KmsAeadParameters(keyUri, keyMaterial), protoKey.idRequirement);
                    } catch (ProtoParseException e) {
                        throw new GeneralSecurityException("Parsing KmsAeadKey failed: ", e);
                    }
                } else {
                    // A wrong type URL goes to Assertions.fail; if it returns, null is returned.
                    Assertions.fail("Wrong type URL in call to LegacyKmsAeadProtoSerialization.parseKey");
                }
                return result;
            default:
                if (protoKey.typeUrl.equals("type.googleapis.com/google.crypto.tink.KmsEnvelopeAeadKey")) {
                    try {
                        KmsEnvelopeKeyMessage envelopeMessage = KmsEnvelopeKeyMessage.parseFrom(protoKey.value, RegistryHolder.getGlobal());
                        if (envelopeMessage.getVersion() != 0) {
                            throw new GeneralSecurityException("KmsEnvelopeAeadKeys are only accepted with version 0, got "
                                    + envelopeMessage);
                        }
                        // The envelope format and the output prefix field are combined into
                        // parameters, then paired with the key's id requirement.
                        result = KmsEnvelopeKeyRequest.create(KmsEnvelopeKeys.fromProto(envelopeMessage.getKeyFormat(), protoKey.outputPrefixType), protoKey.idRequirement);
                    } catch (ProtoParseException e) {
                        throw new GeneralSecurityException("Parsing KmsEnvelopeAeadKey failed: ", e);
                    }
                } else {
                    Assertions.fail("Wrong type URL in call to LegacyKmsEnvelopeAeadProtoSerialization.parseKey");
                }
                return result;
        }
    }

    @Override
    public ReveryCallback applyWindowInsets(View view, ReveryCallback insetsReq) {
        int ignored = LoggerActivity.a;
        view.getClass();
        // The insets chosen by 519 become the view's padding on all four sides, replacing any
        // padding it had, and the request is returned as it came in.
        InsetValues insets = insetsReq.impl.getInsets(519);
        insets.getClass();
        view.setPadding(insets.left, insets.top, insets.right, insets.bottom);
        return insetsReq;
    }

    // Throws a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyRethrow(Throwable error) throws T {
        // T is inferred at the call site as an unchecked type, so callers need no throws clause,
        // and the return type lets them write throw sneakyRethrow(e) to end the path.
        throw (T) error;
    }
}
