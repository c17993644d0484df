/*
 * Runs one of twenty-five coroutine bodies, selected by the integer kind, through one class that
 * extends a two-argument suspend block. Each instance holds up to three captured values in target,
 * first and second, and each kind reads them back under its own types. invoke first calls create,
 * which builds a new instance for the same kind from those values and, for kinds 7, 16, 17, 18,
 * 19, 22 and 23, stores the coroutine receiver in target. It then runs invokeSuspend on that copy
 * with the unit value. The bodies cover OAuth token exchange, document and root lookups, PDF view
 * setup, file saving, JSON stream decoding, message-builder edits, a database update, mute-reason
 * parsing, URL prefetch and ad-load dispatch.
 */
package unnamed;

import android.content.ContentProvider;
import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimatedImageDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.webkit.Profile;

import com.rajat.pdfviewer.PinchZoomRecyclerView;

import dev.seltadex.apps.anexplorer.DocumentsActivity;
import dev.seltadex.apps.anexplorer.DocumentsApplication;
import dev.seltadex.apps.anexplorer.R;
import dev.seltadex.apps.anexplorer.docs.PdfViewerActivity;
import dev.seltadex.apps.anexplorer.docs.pdf.PdfRendererView;
import dev.seltadex.apps.anexplorer.media.ImageViewerActivity;
import dev.seltadex.apps.anexplorer.media.MediaPlaybackService;
import dev.seltadex.apps.anexplorer.provider.CloudDocumentsProvider;
import dev.seltadex.apps.anexplorer.provider.NetworkDocumentsProvider;
import dev.seltadex.apps.anexplorer.provider.UsbStorageProvider;

import java.io.FileNotFoundException;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.coroutines.Continuation;

import org.json.JSONObject;

/**
 * The superclass receives an arity of 2, matching the receiver and completion that invoke accepts.
 * Every instance keeps all of its inputs in the three untyped fields below, so each kind relies on
 * its own field layout.
 */
public final class CoroutineAction extends SuspendBlock implements TwoArgFunction {
    // Selects which suspend block this instance runs
    public final int kind;
    /**
     * Left non-final because create assigns the coroutine receiver to it after construction for
     * the kinds that act on their receiver, such as the preference store, database or message
     * being edited.
     */
    public Object target;
    /**
     * Holds the first captured value. Its runtime type depends on kind and is cast back in both
     * create and invokeSuspend, so a wrong type fails with ClassCastException when the block is
     * created.
     */
    public final Object first;
    /**
     * Holds the second captured value, cast the same way as first. For kind 20 it holds the object
     * whose reason list and default reason are filled in.
     */
    public final Object second;

    /**
     * Used only for kind 20. The source goes to target, the parsed config to first and the owner
     * to second, which is the layout that invokeSuspend case 20 reads back.
     */
    public CoroutineAction(ads_mobile_sdk.it1 owner, ads_mobile_sdk.wt1 source, JsonObjectValue config, Continuation continuation) {
        super(2, continuation);
        kind = 20;
        target = source;
        first = config;
        second = owner;
    }

    /**
     * General constructor for kinds that capture all three values up front rather than taking
     * target from the receiver.
     */
    public CoroutineAction(Object target, Object first, Object second, Continuation continuation, int kind) {
        super(2, continuation);
        this.kind = kind;
        this.target = target;
        this.first = first;
        this.second = second;
    }

    /**
     * Leaves target null. Each caller in create sets it to the receiver immediately afterwards, so
     * invokeSuspend never sees it unset for these kinds.
     */
    public CoroutineAction(Object first, Object second, Continuation continuation, int kind) {
        super(2, continuation);
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    // Same as above with the two values given in swapped order
    public CoroutineAction(Object second, Object first, Continuation continuation, int kind, boolean swapped) {
        // The boolean only selects this overload and is never read. Kinds 17 and 19 use it so the
        // value passed first ends up in second, for example the array lands in first and the
        // parser in second for kind 17.
        super(2, continuation);
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    /**
     * Body for kind 21, with a Profile as target, a URL as first, and as second an object whose
     * g.d field supplies the executor. The prefetch is attempted only while the shared flag
     * ads_mobile_sdk.ho3.d is true.
     */
    private final Object prefetchUrl(Object result) {
        // Rethrows the earlier result if it holds a failure, so a failed resume never runs the
        // body. Every branch below starts the same way.
        ResultSupport.throwOnFailure(result);
        Profile profile = (Profile) this.target;
        String url = (String) this.first;
        ads_mobile_sdk.pw executor = ((ads_mobile_sdk.yq3) second).g.d;
        if (ads_mobile_sdk.ho3.d.get()) {
            try {
                // The profile calls back through a PrefetchCallback on the given executor. The
                // returned unit value does not wait for the prefetch to finish.
                profile.prefetchUrlAsync(url, null, executor, new PrefetchCallback(0));
            } catch (Throwable e) {
                // stop prefetching once the profile rejects it
                ads_mobile_sdk.ho3.d.set(false);
            }
        }
        return UnitValue.INSTANCE;
    }

    /**
     * Rebuilds a block of the same kind bound to a new continuation, casting each captured value
     * to the type its body expects. For kinds 7, 16, 17, 18, 19, 22 and 23 the value argument,
     * which is the coroutine receiver, becomes the new target. Every other kind ignores value.
     */
    @Override
    public final Continuation create(Object value, Continuation continuation) {
        int kind = this.kind;
        Object second = this.second;
        Object first = this.first;
        switch (kind) {
            case 0:
                return new CoroutineAction((Drawable) this.target, (SimpleCallback) first, (SimpleCallback) second, continuation, 0);
            case 1:
                return new CoroutineAction((String) this.target, (OAuthCloudClient) first, (String) second, continuation, 1);
            case 2:
                return new CoroutineAction((CloudAccount) this.target, (String) first, (CloudDocumentsProvider) second, continuation, 2);
            case 3:
                return new CoroutineAction((CloudDocumentsProvider) this.target, (CloudRootRef) first, (String) second, continuation, 3);
            case 4:
                return new CoroutineAction((ContentResolver) this.target, (Uri) first, (ContentValues) second, continuation, 4);
            case 5:
                return new CoroutineAction((DocumentsActivity) this.target, (Uri) first, (Uri) second, continuation, 5);
            case 6:
                return new CoroutineAction((Bitmap) this.target, (ImageView) first, (ImageViewerActivity) second, continuation, 6);
            case 7:
                {
                    // For kind 7 the preference key and the Long travel in first and second, while
                    // the mutable preferences object passed as receiver becomes target.
                    CoroutineAction action = new CoroutineAction((PrefKey) first, (Long) second, continuation, 7);
                    action.target = value;
                    return action;
                }
            case 8:
                return new CoroutineAction((ByteSource) this.target, (TypeInfo) first, (JsonFormat) second, continuation, 8);
            case 9:
                return new CoroutineAction((FileListing) this.target, (String[]) first, (EntryMapper) second, continuation, 9);
            case 10:
                return new CoroutineAction((PlayerFragment) this.target, (BitmapDrawable) first, (BitmapDrawable) second, continuation, 10);
            case 11:
                return new CoroutineAction((NetworkDocumentsProvider) this.target, (NetworkRootRef) first, (String) second, continuation, 11);
            case 12:
                return new CoroutineAction((Uri) this.target, (String) first, (UriCallback) second, continuation, 12);
            case 13:
                return new CoroutineAction((PdfRendererView) this.target, (PdfPageRenderer) first, (Uri) second, continuation, 13);
            case 14:
                return new CoroutineAction((Uri) this.target, (TextFileSaver) first, (String) second, continuation, 14);
            case 15:
                return new CoroutineAction((MediaPlaybackService) this.target, (Uri) first, (SettableResult) second, continuation, 15);
            case 16:
                {
                    CoroutineAction action = new CoroutineAction((String) first, (ads_mobile_sdk.tv0) second, continuation, 16);
                    action.target = value;
                    return action;
                }
            case 17:
                {
                    JsonArrayValue array = (JsonArrayValue) first;
                    // The swapped-order constructor puts the array in first and the parser in
                    // second, which is the order that invokeSuspend case 17 reads.
                    CoroutineAction action = new CoroutineAction((ads_mobile_sdk.jx1) second, array, continuation, 17, false);
                    action.target = value;
                    return action;
                }
            case 18:
                {
                    CoroutineAction action = new CoroutineAction((ads_mobile_sdk.j42) first, (String) second, continuation, 18);
                    action.target = value;
                    return action;
                }
            case 19:
                {
                    String id = (String) first;
                    CoroutineAction action = new CoroutineAction((ads_mobile_sdk.o03) second, id, continuation, 19, false);
                    action.target = value;
                    return action;
                }
            case 20:
                {
                    ads_mobile_sdk.wt1 source = (ads_mobile_sdk.wt1) this.target;
                    JsonObjectValue config = (JsonObjectValue) first;
                    // Kind 20 is rebuilt through its dedicated constructor, which places owner,
                    // source and config back into second, target and first.
                    return new CoroutineAction((ads_mobile_sdk.it1) second, source, config, continuation);
                }
            case 21:
                return new CoroutineAction((Profile) this.target, (String) first, (ads_mobile_sdk.yq3) second, continuation, 21);
            case 22:
                {
                    CoroutineAction action = new CoroutineAction((JsonArrayValue) first, (ads_mobile_sdk.w8) second, continuation, 22);
                    action.target = value;
                    return action;
                }
            case 23:
                {
                    CoroutineAction action = new CoroutineAction((String) first, (String) second, continuation, 23);
                    action.target = value;
                    return action;
                }
            default:
                // Every kind not matched above, including 24, is rebuilt as kind 24, so the
                // ad-load body round-trips through create unchanged.
                return new CoroutineAction((AdRequestSpec) this.target, (ads_mobile_sdk.cd3) first, (LoadContinuation) second, continuation, 24);
        }
    }

    /**
     * Creates a fresh copy through create and runs its body at once with unit as the prior result,
     * so no state carries over from this instance. Kinds whose bodies produce a value return it.
     * Kinds 0, 4, 6, 7, 10, 12, 14, 15, 18, 20, 21 and 24 discard whatever invokeSuspend returns
     * and report unit instead.
     */
    @Override
    public final Object invoke(Object receiver, Object completion) {
        int kind = this.kind;
        UnitValue unit = UnitValue.INSTANCE;
        switch (kind) {
            case 0:
                {
                    ((CoroutineAction) create((TaskScope) receiver, (Continuation) completion)).invokeSuspend(unit);
                    return unit;
                }
            case 1:
                return ((CoroutineAction) create((TaskScope) receiver, (Continuation) completion)).invokeSuspend(unit);
            case 2:
                return ((CoroutineAction) create((TaskScope) receiver, (Continuation) completion)).invokeSuspend(unit);
            case 3:
                return ((CoroutineAction) create((TaskScope) receiver, (Continuation) completion)).invokeSuspend(unit);
            case 4:
                {
                    ((CoroutineAction) create((TaskScope) receiver, (Continuation) completion)).invokeSuspend(unit);
                    return unit;
                }
            case 5:
                return ((CoroutineAction) create((TaskScope) receiver, (Continuation) completion)).invokeSuspend(unit);
            case 6:
                {
                    ((CoroutineAction) create((TaskScope) receiver, (Continuation) completion)).invokeSuspend(unit);
                    return unit;
                }
            case 7:
                {
                    ((CoroutineAction) create((MutablePrefs) receiver, (Continuation) completion)).invokeSuspend(unit);
                    return unit;
                }
            case 8:
                return ((CoroutineAction) create((TaskScope) receiver, (Continuation) completion)).invokeSuspend(unit);
            case 9:
                return ((CoroutineAction) create((TaskScope) receiver, (Continuation) completion)).invokeSuspend(unit);
            case 10:
                {
                    ((CoroutineAction) create((TaskScope) receiver, (Continuation) completion)).invokeSuspend(unit);
                    return unit;
                }
            case 11:
                return ((CoroutineAction) create((TaskScope) receiver, (Continuation) completion)).invokeSuspend(unit);
            case 12:
                {
                    ((CoroutineAction) create((TaskScope) receiver, (Continuation) completion)).invokeSuspend(unit);
                    return unit;
                }
            case 13:
                return ((CoroutineAction) create((TaskScope) receiver, (Continuation) completion)).invokeSuspend(unit);
            case 14:
                {
                    ((CoroutineAction) create((TaskScope) receiver, (Continuation) completion)).invokeSuspend(unit);
                    return unit;
                }
            case 15:
                {
                    ((CoroutineAction) create((TaskScope) receiver, (Continuation) completion)).invokeSuspend(unit);
                    return unit;
                }
            case 16:
                // Kind 16 takes the message being edited as its receiver and returns the rebuilt
                // message from invokeSuspend.
                return ((CoroutineAction) create((ads_mobile_sdk.af) receiver, (Continuation) completion)).invokeSuspend(unit);
            case 17:
                return ((CoroutineAction) create((TaskScope) receiver, (Continuation) completion)).invokeSuspend(unit);
            case 18:
                {
                    ((CoroutineAction) create((SQLiteDatabase) receiver, (Continuation) completion)).invokeSuspend(unit);
                    return unit;
                }
            case 19:
                // Kind 19 takes the state message as its receiver and returns the rebuilt copy.
                return ((CoroutineAction) create((ads_mobile_sdk.i03) receiver, (Continuation) completion)).invokeSuspend(unit);
            case 20:
                {
                    ((CoroutineAction) create((TaskScope) receiver, (Continuation) completion)).invokeSuspend(unit);
                    return unit;
                }
            case 21:
                {
                    ((CoroutineAction) create((TaskScope) receiver, (Continuation) completion)).invokeSuspend(unit);
                    return unit;
                }
            case 22:
                return ((CoroutineAction) create((TaskScope) receiver, (Continuation) completion)).invokeSuspend(unit);
            case 23:
                // Kind 23 takes the extras message as its receiver and returns the rebuilt copy.
                return ((CoroutineAction) create((ads_mobile_sdk.jq0) receiver, (Continuation) completion)).invokeSuspend(unit);
            default:
                {
                    ((CoroutineAction) create((TaskScope) receiver, (Continuation) completion)).invokeSuspend(unit);
                    return unit;
                }
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Kotlin callees may throw checked exceptions they do not declare
        try {
            // Each case reads only the fields its constructor filled. A case that returns null or
            // unit still counts as completion, so callers tell outcomes apart by the type of the
            // returned value.
            int kind = this.kind;
            switch (kind) {
                case 0:
                    {
                        ResultSupport.throwOnFailure(result);
                        // The target must really be an AnimatedImageDrawable, because the double
                        // cast throws ClassCastException for any other Drawable.
                        AnimatedImageDrawable drawable = (AnimatedImageDrawable) (Drawable) this.target;
                        SimpleCallback onStart = (SimpleCallback) this.first;
                        SimpleCallback onEnd = (SimpleCallback) this.second;
                        // Both callbacks are wrapped in one adapter registered on the drawable,
                        // and the block returns at once without waiting for the animation.
                        drawable.registerAnimationCallback(new AnimationCallbacks(onStart, onEnd));
                        return UnitValue.INSTANCE;
                    }
                case 1:
                    {
                        // Kind 1 exchanges the authorization code held in target for tokens. It
                        // returns a ResultBox whose content is either the sign-in outcome or a
                        // failure marker, so errors come back as values rather than being thrown.
                        OAuthCloudClient client = (OAuthCloudClient) this.first;
                        ResultSupport.throwOnFailure(result);
                        Object outcome;
                        try {
                            // exchange the authorization code for tokens
                            FormBodyBuilder form = new FormBodyBuilder();
                            form.add("grant_type", "authorization_code");
                            form.add("code", (String) this.target);
                            form.add("client_id", client.clientId);
                            form.add("client_secret", client.clientSecret);
                            form.add("redirect_uri", client.redirectUri);
                            // The builder's parallel name and value lists become the URL-encoded
                            // POST body, keeping the five fields in the order they were added.
                            UrlEncodedBody body = new UrlEncodedBody(form.names, form.values);
                            HttpRequestBuilder requestBuilder = new HttpRequestBuilder(16);
                            String tokenUrl = (String) this.second;
                            // A non-null second overrides the client's default token endpoint for
                            // this one request.
                            requestBuilder.url(tokenUrl == null ? client.tokenUrl : tokenUrl);
                            requestBuilder.method("POST", body);
                            HttpRequest request = new HttpRequest(requestBuilder);
                            HttpClient httpClient = client.httpClient;
                            // The call runs synchronously on whichever thread runs this block, so
                            // the exchange blocks until the server answers or the client fails.
                            HttpResponse response = new HttpCall(httpClient, request, false).execute();
                            if (response.successful) {
                                String text = null;
                                HttpResponseBody responseBody = response.body;
                                if (responseBody != null) {
                                    text = responseBody.string();
                                }
                                // A missing body becomes an empty string, and JSONObject then
                                // throws on it. The catch below turns that into
                                // TokenRequestFailed, the same as a network error.
                                if (text == null) {
                                    text = "";
                                }
                                JSONObject object = new JSONObject(text);
                                // getString throws when access_token is absent, which also ends in
                                // TokenRequestFailed. The other three fields fall back to an empty
                                // string or zero.
                                String accessToken = object.getString("access_token");
                                String refreshToken = object.optString("refresh_token", "");
                                long expiresIn = object.optLong("expires_in", 0L);
                                String hostname = object.optString("hostname", "");
                                // Converts the relative lifetime into an absolute deadline. For
                                // example, expires_in 3600 gives now plus 3,600,000 ms, while a
                                // missing value gives 0 and so a token that already counts as
                                // expired.
                                long expiresAt = expiresIn * 1000L + System.currentTimeMillis();
                                client.token = new OAuthToken(expiresAt, accessToken, refreshToken, hostname);
                                // The token is stored on the client before completeSignIn runs, so
                                // sign-in completion can read it.
                                outcome = client.completeSignIn();
                            } else {
                                // A non-success HTTP status yields TokenRequestRejected, which
                                // stays distinct from TokenRequestFailed for thrown errors.
                                outcome = ResultSupport.createFailure(TokenRequestRejected.INSTANCE);
                            }
                        } catch (Exception e) {
                            // Thrown errors are logged with the non-fatal flag before being turned
                            // into a failure value.
                            CrashReporter.logException(e, false);
                            outcome = ResultSupport.createFailure(TokenRequestFailed.INSTANCE);
                        }
                        return new ResultBox(outcome);
                    }
                case 2:
                    {
                        // Kind 2 refreshes the storage quota of one cloud account. It returns null
                        // when the account has no client or the client reports no quota, unit
                        // after storing the quota, and the boxed value returned by Log.w when
                        // fetching throws.
                        String accountId = (String) this.first;
                        ResultSupport.throwOnFailure(result);
                        Object outcome = null;
                        try {
                            CloudClient client = ((CloudAccount) this.target).client;
                            StorageQuota quota;
                            if (client != null) {
                                quota = client.fetchQuota();
                            } else {
                                quota = null;
                            }
                            if (quota != null) {
                                ((CloudDocumentsProvider) this.second).quotas.put(accountId, quota);
                                outcome = UnitValue.INSTANCE;
                            }
                        } catch (Exception e) {
                            int logged = Log.w("CloudDocsProvider", "Failed to fetch quota for ".concat(accountId), e);
                            outcome = Integer.valueOf(logged);
                        }
                        return outcome;
                    }
                case 3:
                    {
                        ResultSupport.throwOnFailure(result);
                        CloudDocumentsProvider provider = (CloudDocumentsProvider) this.target;
                        // Looks up the client by the root's id. A root with no client gives null
                        // instead of throwing.
                        String rootId = ((CloudRootRef) this.first).rootId;
                        CloudClient client = provider.getClient(rootId);
                        return client != null ? client.lookup((String) this.second) : null;
                    }
                case 4:
                    ResultSupport.throwOnFailure(result);
                    try {
                        ((ContentResolver) this.target).insert((Uri) this.first, (ContentValues) this.second);
                    } catch (Exception e) {
                        // insert failures are ignored
                    }
                    return UnitValue.INSTANCE;
                case 5:
                    {
                        // Kind 5 resolves a document and a root from two optional Uris and returns
                        // them as a pair of root and document. Either side may be null.
                        Uri documentUri = (Uri) this.first;
                        Uri rootUri = (Uri) this.second;
                        DocumentsActivity activity = (DocumentsActivity) this.target;
                        ResultSupport.throwOnFailure(result);
                        try {
                            RootInfo homeRoot = AppCompanion.from(activity).homeRoot;
                            // A missing home root, or one with an empty path, triggers the home
                            // setup screen, and resolution then continues without waiting for it.
                            if (homeRoot == null || TextUtils.isEmpty(homeRoot.path)) {
                                activity.showHomeSetup();
                            }
                            // With no document Uri the document half of the pair stays null, and
                            // no query is made.
                            DocumentInfo document = documentUri != null ? DocumentInfo.fromUri(activity.getContentResolver(), documentUri) : null;
                            Object root;
                            if (rootUri == null) {
                                root = null;
                            } else {
                                try {
                                    // Tries the in-memory roots cache first, matching by root id
                                    // and authority. Any exception falls back to a
                                    // content-resolver query for the root.
                                    String rootId = DocumentIds.getRootId(rootUri);
                                    root = DocumentsApplication.companion.getRootsCache().getRoot(rootId, rootUri.getAuthority());
                                } catch (Exception e) {
                                    root = RootInfo.fromUri(activity.getContentResolver(), rootUri);
                                }
                            }
                            // Succeeds even when the cache has no entry for the root, in which
                            // case root may be null.
                            return new ValuePair(root, document);
                        } catch (Exception e) {
                            // only a missing root or document is handled here
                            if (!(e instanceof FileNotFoundException)) {
                                // Any exception other than FileNotFoundException is rethrown and
                                // goes through rethrow below without being wrapped.
                                throw e;
                            }
                            Log.w("Documents", "Failed to find root", e);
                            CrashReporter.logException(e, false);
                            // Returning null instead of a pair tells the caller that lookup
                            // failed.
                            return null;
                        }
                    }
                case 6:
                    {
                        ImageViewerActivity activity = (ImageViewerActivity) this.second;
                        ResultSupport.throwOnFailure(result);
                        Bitmap bitmap = (Bitmap) this.target;
                        ImageView imageView = (ImageView) this.first;
                        // A null bitmap means decoding failed. The view then shows a centred
                        // placeholder icon, so the icon is not stretched, and a toast reports the
                        // error.
                        if (bitmap != null) {
                            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                            imageView.setImageBitmap(bitmap);
                        } else {
                            imageView.setScaleType(ImageView.ScaleType.CENTER);
                            imageView.setImageResource(R.drawable.ic_doc_image);
                            UiUtils.showToast(activity, R.string.error_loading_media);
                        }
                        return UnitValue.INSTANCE;
                    }
                case 7:
                    {
                        ResultSupport.throwOnFailure(result);
                        MutablePrefs prefs = (MutablePrefs) this.target;
                        PrefKey key = (PrefKey) this.first;
                        Long value = (Long) this.second;
                        // Writes the Long under the key into the preferences object that was
                        // supplied as receiver. The block returns unit and nothing else.
                        prefs.set(key, value);
                        return UnitValue.INSTANCE;
                    }
                case 8:
                    {
                        ResultSupport.throwOnFailure(result);
                        ByteSource source = (ByteSource) this.target;
                        // Wraps the byte source as a character stream input. The reader is kept in
                        // a holder so the lexer can pull characters from it in chunks.
                        SourceStreamAdapter stream = new SourceStreamAdapter(0, source);
                        TypeInfo type = TypeReflection.resolve((TypeInfo) this.first);
                        JsonFormat json = (JsonFormat) this.second;
                        // Looks up the deserializer for the resolved element type in the JSON
                        // format's serializers module. Each decoded value is read with it.
                        Deserializer deserializer = (Deserializer) SerializerLookup.serializer(json.module, type);
                        ReaderHolder holder = new ReaderHolder();
                        holder.reader = new StreamCharReader(stream, TextEncoding.DEFAULT);
                        // The lexer refills this 16384-char buffer from the reader, so memory
                        // stays bounded no matter how long the stream is.
                        char[] buffer = new char[16384];
                        JsonConfig config = json.config;
                        JsonReaderLexer lexer = new JsonReaderLexer(holder, buffer, config);
                        // a leading '[' means the values are wrapped in an array
                        SequenceMode mode;
                        if (lexer.peekToken() == 8) {
                            lexer.consumeToken((byte) 8);
                            mode = SequenceMode.ARRAY_WRAPPED;
                        } else {
                            mode = SequenceMode.WHITESPACE_SEPARATED;
                        }
                        // Ordinal 0 builds a whitespace-separated iterator and ordinal 1 an
                        // array-wrapped one. Ordinal 2 fails with the determineFormat message, and
                        // any other ordinal hits the unreachable branch.
                        int ordinal = mode.ordinal();
                        Iterator iterator;
                        if (ordinal != 0) {
                            if (ordinal != 1) {
                                if (ordinal != 2) {
                                    Unreachable.fail();
                                    return null;
                                }
                                Throws.argument("AbstractJsonLexer.determineFormat must be called beforehand.");
                                return null;
                            }
                            iterator = new ArrayWrappedIterator(json, lexer, deserializer);
                        } else {
                            iterator = new WhitespaceSeparatedIterator(json, lexer, deserializer);
                        }
                        // toList drains the iterator at once, so the whole stream is decoded
                        // before the block returns, and a malformed element throws from here.
                        return SequenceOps.toList(new IteratorSequence(iterator, 0));
                    }
                case 9:
                    {
                        ResultSupport.throwOnFailure(result);
                        // Kind 9 turns the listing's entries into a lazy sequence, filters it with
                        // a lambda built from the given names, and maps each remaining entry
                        // through the mapper. toArrayList then runs the whole chain once.
                        ArrayList entries = ((FileListing) this.target).getEntries();
                        IterableSequence sequence = new IterableSequence(1, entries);
                        String[] names = (String[]) this.first;
                        SequenceLambda filter = new SequenceLambda(22, names);
                        FilterSequence filtered = new FilterSequence(sequence, true, filter);
                        EntryMapper mapper = (EntryMapper) this.second;
                        SequenceLambda transform = new SequenceLambda(23, mapper);
                        return SequenceOps.toArrayList(new MappingSequence(filtered, transform));
                    }
                case 10:
                    {
                        ResultSupport.throwOnFailure(result);
                        PlayerView playerView = ((PlayerFragment) this.target).playerView;
                        // throwUninitialized always throws, so the throw null after it only
                        // satisfies the compiler. The same pattern guards each late-initialised
                        // field below.
                        if (playerView == null) {
                            LateInit.throwUninitialized("playerView");
                            throw null;
                        }
                        BitmapDrawable artwork = (BitmapDrawable) this.first;
                        // Falls back to the second drawable when the first is null, so the player
                        // always gets an artwork, unless both are null.
                        playerView.setDefaultArtwork(artwork == null ? (BitmapDrawable) this.second : artwork);
                        return UnitValue.INSTANCE;
                    }
                case 11:
                    {
                        ResultSupport.throwOnFailure(result);
                        NetworkDocumentsProvider provider = (NetworkDocumentsProvider) this.target;
                        String rootId = ((NetworkRootRef) this.first).rootId;
                        // Kind 11 mirrors kind 3 for network roots: it finds the connection by
                        // root id and returns null when none exists.
                        ConnectionConfig connection = provider.getConnection(rootId);
                        return connection != null ? connection.lookup((String) this.second) : null;
                    }
                case 12:
                    {
                        ResultSupport.throwOnFailure(result);
                        Uri childUri = (Uri) this.target;
                        String name = (String) this.first;
                        // The outcome is only logged here. The callback receives childUri either
                        // way, so it must handle null as the failure case.
                        if (childUri != null) {
                            Log.d("OperationManager", "Successfully created document: " + name);
                        } else {
                            Log.w("OperationManager", "Failed to create document: " + name + " (childUri is null)");
                        }
                        ((UriCallback) this.second).invoke(childUri);
                        return UnitValue.INSTANCE;
                    }
                case 13:
                    {
                        ResultSupport.throwOnFailure(result);
                        // Kind 13 installs a new page renderer into the PDF view, builds the page
                        // list and its listeners, and then tells a PdfViewerActivity listener that
                        // loading finished. It returns unit only when a status listener exists and
                        // null otherwise.
                        PdfRendererView rendererView = (PdfRendererView) this.target;
                        PdfPageRenderer renderer = (PdfPageRenderer) this.first;
                        // tear down a previous document before showing the new one
                        if (rendererView.initialized) {
                            // Re-initialising closes the old renderer, cancels its job, and makes
                            // a fresh job and IO-dispatcher scope. Page work launched for the
                            // previous document therefore cannot keep running against the new one.
                            rendererView.closeRenderer();
                            rendererView.job.cancel(null);
                            JobHandle job = rendererView.job = CoroutineFactories.newJob();
                            rendererView.scope = CoroutineFactories.newScope(CommonUtils.combine(job, IoDispatcher.INSTANCE));
                            rendererView.removeAllViews();
                            if (rendererView.attachedRecyclerView != null) {
                                // Detaches the old adapter only when a recycler view was attached,
                                // so the first-ever setup skips this step.
                                rendererView.getRecyclerView().setAdapter(null);
                            }
                        }
                        rendererView.pdfRendererCore = renderer;
                        // Set right after the renderer is assigned, so the next call through this
                        // path takes the teardown branch above.
                        rendererView.initialized = true;
                        // Inflates without attaching and then adds the result explicitly, so the
                        // recycler view and page-number views can be looked up by id just below.
                        rendererView.addView(LayoutInflater.from(rendererView.getContext()).inflate(R.layout.pdf_rendererview, rendererView, false));
                        View recyclerViewChild = rendererView.findViewById(R.id.recyclerView);
                        rendererView.setRecyclerView((PinchZoomRecyclerView) recyclerViewChild);
                        View pageNumberChild = rendererView.findViewById(R.id.pageNumber);
                        rendererView.pageNo = (TextView) pageNumberChild;
                        Context context = rendererView.getContext();
                        PdfPageRenderer pdfRendererCore = rendererView.pdfRendererCore;
                        if (pdfRendererCore == null) {
                            LateInit.throwUninitialized("pdfRendererCore");
                            throw null;
                        }
                        // The adapter captures the view's page spacing and loading-indicator
                        // setting at this moment, so changing those fields later does not affect
                        // the pages already built.
                        rendererView.pdfViewAdapter = new PdfPageAdapter(context, pdfRendererCore, rendererView, rendererView.pageSpacing, rendererView.showPageLoading);
                        PinchZoomRecyclerView recyclerView = rendererView.getRecyclerView();
                        PdfPageAdapter pdfViewAdapter = rendererView.pdfViewAdapter;
                        if (pdfViewAdapter == null) {
                            LateInit.throwUninitialized("pdfViewAdapter");
                            throw null;
                        }
                        recyclerView.setAdapter(pdfViewAdapter);
                        recyclerView.setItemAnimator(new PageItemAnimator());
                        // A divider is added only when enabled, and a custom drawable replaces the
                        // decoration's own only when one is set.
                        if (rendererView.showDivider) {
                            DividerDecoration decoration = new DividerDecoration(recyclerView.getContext());
                            Drawable divider = rendererView.divider;
                            if (divider != null) {
                                decoration.drawable = divider;
                            }
                            recyclerView.h(decoration);
                        }
                        recyclerView.setZoomEnabled(rendererView.zoomEnabled);
                        recyclerView.setMaxZoomScale(rendererView.maxZoomScale);
                        RecyclerView pagesView = rendererView.getRecyclerView();
                        TextView pageNo = rendererView.pageNo;
                        if (pageNo == null) {
                            LateInit.throwUninitialized("pageNo");
                            throw null;
                        }
                        pagesView.i(new PageScrollListener(pageNo, new IndexedCallback(26, rendererView), new PdfViewCallback(rendererView, 0), new PdfViewCallback(rendererView, 1)));
                        // Starts the delayed runnable 500 ms after setup, which gives the list
                        // time to lay out first.
                        rendererView.getRecyclerView().postDelayed(new PdfViewRunnable(rendererView, 0), 500L);
                        rendererView.getRecyclerView().setOnZoomChangeListener(new ZoomChangeHandler(7, rendererView));
                        rendererView.getRecyclerView().post(new PostLayoutRunnable(rendererView));
                        // A page requested before the renderer was ready is applied now and then
                        // cleared, so it is not applied again on the next setup.
                        Number pendingPage = rendererView.pendingPage;
                        if (pendingPage != null) {
                            PdfRendererView.jumpToPage(rendererView, pendingPage.intValue());
                            rendererView.pendingPage = null;
                        }
                        // Launched in the newly created scope, so the teardown branch cancels it
                        // on the next re-initialisation.
                        CoroutineHelpers.launch(rendererView.scope, null, null, new ViewSuspendTask(rendererView, null, 9), 3);
                        PdfStatusListener statusListener = ((PdfRendererView) this.target).getStatusListener();
                        Object outcome = null;
                        if (statusListener != null) {
                            Objects.toString((Uri) this.second);
                            // The status listener must be a PdfViewerActivity, because the cast
                            // throws for any other listener type.
                            PdfViewerActivity activity = (PdfViewerActivity) statusListener;
                            activity.showLoading(false);
                            PdfRendererView pdfView = activity.pdfView;
                            if (pdfView == null) {
                                LateInit.throwUninitialized("pdfView");
                                throw null;
                            }
                            // The page count is cached on the activity right after the adapter is
                            // in place.
                            activity.pageCount = pdfView.getTotalPageCount();
                            activity.gestureDetector = new GestureDetector(activity, new PdfGestureListener(0, activity));
                            // If setting up the page view throws, an error is shown and the block
                            // is left, which skips the page restore. updateSystemUi and
                            // onPdfLoaded below still run in both cases.
                            setUpPages: {
                                try {
                                    PdfRendererView touchView = activity.pdfView;
                                    if (touchView == null) {
                                        LateInit.throwUninitialized("pdfView");
                                        throw null;
                                    }
                                    View pages = touchView.getRecyclerView();
                                    try {
                                        PdfRendererView paddedView = activity.pdfView;
                                        if (paddedView == null) {
                                            LateInit.throwUninitialized("pdfView");
                                            throw null;
                                        }
                                        View paddedPages = paddedView.getRecyclerView();
                                        int topPadding;
                                        // Top padding keeps the first page clear of the top bar.
                                        // It is a fixed 36 dp, converted to pixels, on devices
                                        // with a fixed top inset, otherwise the toolbar's current
                                        // height, or 0 when there is no toolbar.
                                        if (DeviceType.INSTANCE.hasFixedTopInset()) {
                                            topPadding = UiUtils.dpToPx(36);
                                        } else {
                                            View toolbar = activity.toolbar;
                                            topPadding = toolbar != null ? toolbar.getHeight() : 0;
                                        }
                                        paddedPages.setPadding(0, topPadding, 0, paddedPages.getPaddingBottom());
                                        activity.updatePageNumber();
                                        activity.updateSystemUi();
                                    } catch (Exception e) {
                                        // padding is best effort
                                    }
                                    // Installed even when the padding step failed, because that
                                    // failure is caught inside the inner try.
                                    pages.setOnTouchListener(new TouchHandler(1, activity));
                                    pages.requestFocus();
                                } catch (Exception e) {
                                    activity.showError(R.string.error_failed_to_open, e.getMessage());
                                    break setUpPages;
                                }
                                try {
                                    // reopen at the last page that was viewed
                                    int lastPage = PageBookmarks.getLastPage(activity.documentUri);
                                    // Restores the page only when 1 <= lastPage < page count. For
                                    // example, with 10 pages a stored 9 jumps and a stored 10 is
                                    // ignored, and so is 0.
                                    if (1 <= lastPage) {
                                        PdfRendererView countView = activity.pdfView;
                                        if (countView == null) {
                                            LateInit.throwUninitialized("pdfView");
                                            throw null;
                                        }
                                        if (lastPage < countView.getTotalPageCount()) {
                                            activity.currentPage = lastPage;
                                            PdfRendererView jumpView = activity.pdfView;
                                            if (jumpView == null) {
                                                LateInit.throwUninitialized("pdfView");
                                                throw null;
                                            }
                                            PdfRendererView.jumpToPage(jumpView, lastPage);
                                            activity.updatePageNumber();
                                        }
                                    }
                                } catch (Exception e) {
                                    // restoring the page is best effort
                                }
                            }
                            activity.updateSystemUi();
                            activity.onPdfLoaded();
                            outcome = UnitValue.INSTANCE;
                        }
                        return outcome;
                    }
                case 14:
                    {
                        // Kind 14 writes the text in second to the Uri in target as UTF-8 bytes.
                        // USB-storage documents go through a separate path.
                        String text = (String) this.second;
                        ResultSupport.throwOnFailure(result);
                        Uri uri = (Uri) this.target;
                        boolean usbDocument = StringMatch.equals(uri.getAuthority(), "dev.seltadex.apps.anexplorer.usbstorage.documents", true);
                        TextFileSaver saver = (TextFileSaver) this.first;
                        if (usbDocument) {
                            // USB documents are written through the provider directly
                            ContentResolver resolver = saver.contentResolver;
                            // The USB branch needs the provider to run in this process, because
                            // getLocalContentProvider returns the local provider instance only in
                            // that case.
                            ContentProviderClient client = resolver.acquireUnstableContentProviderClient("dev.seltadex.apps.anexplorer.usbstorage.documents");
                            String documentId = DocumentIds.getDocumentId(uri);
                            try {
                                ContentProvider localContentProvider = client.getLocalContentProvider();
                                UsbFileEntry file = ((UsbStorageProvider) localContentProvider).getFileForDocId(documentId);
                                // requireNonNull throws NullPointerException when the document id
                                // maps to no file, before any bytes are written.
                                UsbFileOutputStream stream = new UsbFileOutputStream(Objects.requireNonNull(file), 0);
                                try {
                                    Charset charset = StandardCharsets.UTF_8;
                                    byte[] bytes = text.getBytes(charset);
                                    stream.write(bytes);
                                } catch (Throwable e) {
                                    // On a write error the stream is closed with the error
                                    // attached and the error rethrown. The success path closes it
                                    // normally just below.
                                    CoroutineHelpers.closeFinally(stream, e);
                                    throw e;
                                }
                                stream.close();
                            } finally {
                                // The provider client is released in every case, including when
                                // the lookup or the write throws.
                                ProviderClients.release(client);
                            }
                            return UnitValue.INSTANCE;
                        }
                        // Every other Uri goes through the saver's own stream opener, which
                        // receives two callbacks built from the saver.
                        OutputStream stream = (OutputStream) saver.openStream(uri, new SaverCallback(saver, 2), new SaverCallback(saver, 3));
                        if (stream == null) {
                            // A null stream ends the block with an error carrying this message.
                            // The return only satisfies the compiler.
                            Throws.state("Unable to save file");
                            return null;
                        }
                        try {
                            Charset charset = StandardCharsets.UTF_8;
                            byte[] bytes = text.getBytes(charset);
                            stream.write(bytes);
                        } finally {
                            // The stream is closed quietly even when the write throws, and the
                            // write error still propagates.
                            CommonUtils.closeQuietly(stream);
                        }
                        return UnitValue.INSTANCE;
                    }
                case 15:
                    {
                        // Kind 15 decodes artwork for the media service and always completes this
                        // settable result, with either the bitmap or the exception, so a waiter
                        // never hangs.
                        AbstractResult future = (SettableResult) this.second;
                        ResultSupport.throwOnFailure(result);
                        try {
                            Bitmap bitmap = BitmapLoader.decode((MediaPlaybackService) this.target, (Uri) this.first, null, 12);
                            if (bitmap == null) {
                                // A null decode is turned into an exception here, so the catch
                                // reports it on the future like any other decode failure.
                                throw new IllegalStateException("Could not decode image data");
                            }
                            future.set(bitmap);
                        } catch (Exception e) {
                            future.setException(e);
                        }
                        return UnitValue.INSTANCE;
                    }
                case 16:
                    {
                        ResultSupport.throwOnFailure(result);
                        ads_mobile_sdk.ku0 message = (ads_mobile_sdk.af) this.target;
                        String key = (String) this.first;
                        ads_mobile_sdk.tv0 value = (ads_mobile_sdk.tv0) this.second;
                        // Builds an edited copy of the message in target with the entry for key
                        // set to value. The b$1 call runs before builder.b is read, and a()
                        // produces the returned message.
                        ads_mobile_sdk.iu0 builder = (AdParamsBuilder) message.n();
                        builder.b$1();
                        ads_mobile_sdk.af params = (ads_mobile_sdk.af) builder.b;
                        ads_mobile_sdk.gn1 map = ads_mobile_sdk.af.c(params);
                        // copy the map before changing it when it is not mutable
                        if (!map.a) {
                            ads_mobile_sdk.af.d(params, map.b());
                        }
                        // The map is fetched again after the possible replacement, so the put goes
                        // into the map that is currently set on params.
                        ads_mobile_sdk.af.c(params).put(key, value);
                        return (ads_mobile_sdk.af) builder.a();
                    }
                case 17:
                    {
                        ResultSupport.throwOnFailure(result);
                        TaskScope scope = (TaskScope) this.target;
                        JsonArrayValue array = (JsonArrayValue) this.first;
                        ads_mobile_sdk.jx1 parser = (ads_mobile_sdk.jx1) this.second;
                        // Kind 17 starts one async child per array element in the receiver scope
                        // and returns the list of handles without awaiting them. The list keeps
                        // element order, and its initial capacity is the array size, or 10 when no
                        // size is known.
                        ArrayList list = new ArrayList<>(CollectionSizes.sizeOrDefault(array, 10));
                        for (JsonValue element : (ArrayList<JsonValue>) array.elements) {
                            list.add(CoroutineHelpers.async(scope, null, new ElementTask(parser, element, null, 22), 3));
                        }
                        return list;
                    }
                case 18:
                    {
                        ResultSupport.throwOnFailure(result);
                        SQLiteDatabase db = (SQLiteDatabase) this.target;
                        ads_mobile_sdk.j42 store = (ads_mobile_sdk.j42) this.first;
                        // The id is bound as a selection argument rather than placed into the
                        // WHERE text.
                        String[] args = {(String) this.second};
                        ContentValues values = new ContentValues();
                        values.put("event_state", Integer.valueOf(1));
                        // Every buffered ping row whose gws_query_id equals the given id gets
                        // event_state 1. The store's static a method then runs with the same
                        // database.
                        db.update("offline_buffered_pings", values, "gws_query_id = ?", args);
                        ads_mobile_sdk.j42.a(store, db);
                        return UnitValue.INSTANCE;
                    }
                case 19:
                    {
                        ResultSupport.throwOnFailure(result);
                        ads_mobile_sdk.ku0 message = (ads_mobile_sdk.i03) this.target;
                        String id = (String) this.first;
                        // Builds an edited copy of the state message: it sets the id, ORs 2 into
                        // the value read through c while keeping any bits already set, and stores
                        // the current time. b$1 runs before each access to builder.b.
                        ads_mobile_sdk.iu0 builder = (AdStateBuilder) message.n();
                        builder.b$1();
                        ((ads_mobile_sdk.i03) builder.b).b(id);
                        long currentTimeMillis = System.currentTimeMillis();
                        builder.b$1();
                        ads_mobile_sdk.i03 state = (ads_mobile_sdk.i03) builder.b;
                        ads_mobile_sdk.i03.d(state, ads_mobile_sdk.i03.c(state) | 2);
                        ads_mobile_sdk.i03.f(state, currentTimeMillis);
                        return (ads_mobile_sdk.i03) builder.a();
                    }
                case 20:
                    {
                        // Kind 20 reads the mute section of the config twice: first for its list
                        // of reasons, which are appended to owner.p, and then for its default
                        // reason, which is stored in owner.q.
                        ads_mobile_sdk.it1 owner = (ads_mobile_sdk.it1) this.second;
                        ResultSupport.throwOnFailure(result);
                        JsonObjectValue config = (JsonObjectValue) this.first;
                        JsonObjectValue mute = null;
                        try {
                            mute = config.getObject("mute");
                        } catch (Exception e) {
                            // missing or malformed "mute" section
                        }
                        JsonArrayValue reasons;
                        List list;
                        // A missing mute section or a missing reasons array gives an empty list,
                        // so owner.p receives nothing.
                        if (mute != null && (reasons = ads_mobile_sdk.fl1.e(mute, "reasons")) != null) {
                            ArrayList parsed = new ArrayList<>();
                            list = parsed;
                            for (JsonValue element : (ArrayList<JsonValue>) reasons.elements) {
                                ads_mobile_sdk.wf1 reason;
                                try {
                                    JsonObjectValue item = element.asObject();
                                    String text = ads_mobile_sdk.fl1.a(item, "reason", "");
                                    String pingUrl = ads_mobile_sdk.fl1.a(item, "ping_url", "");
                                    // An element counts only when both reason and ping_url are
                                    // non-blank. Blank, missing or malformed elements are dropped
                                    // one by one without stopping the loop.
                                    if (!TextChecks.isBlank(text) && !TextChecks.isBlank(pingUrl)) {
                                        reason = new ads_mobile_sdk.wf1(text, pingUrl);
                                    } else {
                                        reason = null;
                                    }
                                } catch (Exception e) {
                                    reason = null;
                                }
                                if (reason != null) {
                                    parsed.add(reason);
                                }
                            }
                        } else {
                            list = EmptyItems.LIST;
                        }
                        for (ads_mobile_sdk.wf1 reason : (List<ads_mobile_sdk.wf1>) list) {
                            // Appends to whatever owner.p already holds, so running this twice
                            // adds the same reasons twice.
                            owner.p.add(reason);
                        }
                        ads_mobile_sdk.wf1 defaultReason = null;
                        JsonObjectValue muteSection = null;
                        try {
                            muteSection = config.getObject("mute");
                        } catch (Exception e) {
                            // missing or malformed "mute" section
                        }
                        if (muteSection != null) {
                            JsonObjectValue defaultSection = null;
                            try {
                                defaultSection = muteSection.getObject("default_reason");
                            } catch (Exception e) {
                                // missing or malformed default reason
                            }
                            if (defaultSection != null) {
                                String text = ads_mobile_sdk.fl1.a(defaultSection, "reason", "");
                                String pingUrl = ads_mobile_sdk.fl1.a(defaultSection, "ping_url", "");
                                if (!TextChecks.isBlank(text) && !TextChecks.isBlank(pingUrl)) {
                                    defaultReason = new ads_mobile_sdk.wf1(text, pingUrl);
                                }
                            }
                        }
                        // Assigned even when no valid default reason exists, so an earlier default
                        // is replaced with null.
                        owner.q = defaultReason;
                        return UnitValue.INSTANCE;
                    }
                case 21:
                    // Delegated to prefetchUrl, which keeps the same field layout: profile, URL,
                    // and the object carrying the executor.
                    return prefetchUrl(result);
                case 22:
                    {
                        ResultSupport.throwOnFailure(result);
                        TaskScope scope = (TaskScope) this.target;
                        JsonArrayValue array = (JsonArrayValue) this.first;
                        // Kind 22 works like kind 17, but each element is handed to an l5 task
                        // together with this parser.
                        ads_mobile_sdk.w8 parser = (ads_mobile_sdk.w8) this.second;
                        ArrayList list = new ArrayList<>(CollectionSizes.sizeOrDefault(array, 10));
                        for (JsonValue element : (ArrayList<JsonValue>) array.elements) {
                            list.add(CoroutineHelpers.async(scope, null, new ads_mobile_sdk.l5(element, parser, null, 13), 3));
                        }
                        return list;
                    }
                case 23:
                    {
                        ResultSupport.throwOnFailure(result);
                        ads_mobile_sdk.ku0 message = (ads_mobile_sdk.jq0) this.target;
                        String value = (String) this.first;
                        String key = (String) this.second;
                        // Builds an edited copy of the extras message, either setting or removing
                        // key. The mutable-map check runs on both paths before the map is changed.
                        ads_mobile_sdk.iu0 builder = (AdExtrasBuilder) message.n();
                        // an empty value removes the entry
                        if (value != null && value.length() != 0) {
                            builder.b$1();
                            ads_mobile_sdk.jq0 extras = (ads_mobile_sdk.jq0) builder.b;
                            ads_mobile_sdk.gn1 map = ads_mobile_sdk.jq0.f(extras);
                            if (!map.a) {
                                ads_mobile_sdk.jq0.m(extras, map.b());
                            }
                            ads_mobile_sdk.jq0.f(extras).put(key, value);
                        } else {
                            builder.b$1();
                            ads_mobile_sdk.jq0 extras = (ads_mobile_sdk.jq0) builder.b;
                            ads_mobile_sdk.gn1 map = ads_mobile_sdk.jq0.f(extras);
                            if (!map.a) {
                                ads_mobile_sdk.jq0.m(extras, map.b());
                            }
                            // Removing a key that is absent leaves the map as it was, and the
                            // copied message is still returned.
                            ads_mobile_sdk.jq0.f(extras).remove(key);
                        }
                        return (ads_mobile_sdk.jq0) builder.a();
                    }
                default:
                    {
                        UnitValue unit = UnitValue.INSTANCE;
                        // Kind 24, and any kind not listed, starts an ad load and returns unit at
                        // once. The outcome reaches the caller through this continuation rather
                        // than through the return value.
                        AdRequestSpec request = (AdRequestSpec) this.target;
                        LoadContinuation continuation = (LoadContinuation) this.second;
                        ads_mobile_sdk.cd3 loader = (ads_mobile_sdk.cd3) this.first;
                        ads_mobile_sdk.a2 settings = loader.f;
                        ads_mobile_sdk.n13 tracker = loader.h;
                        ResultSupport.throwOnFailure(result);
                        // guards against resuming the continuation twice
                        AtomicBoolean resumed = new AtomicBoolean(false);
                        try {
                            // Chooses the loading path by the request's runtime type. A request
                            // matching none of the three types starts no load, and nothing here
                            // resumes the continuation.
                            if (request instanceof ads_mobile_sdk.ko1) {
                                loader.l.a(tracker, settings, request, new ads_mobile_sdk.o01(resumed, continuation));
                            } else if (request instanceof ads_mobile_sdk.ly2) {
                                loader.m.a(tracker, settings, request, new ads_mobile_sdk.o01(resumed, continuation));
                            } else if (request instanceof ads_mobile_sdk.z42) {
                                ((NativeAdLoader) loader.n.get()).load(tracker, settings, request, new ads_mobile_sdk.o01(resumed, continuation));
                            }
                        } catch (Throwable e) {
                            // getAndSet both checks and sets the flag, so this catch can resume
                            // the continuation at most once and only while it has not been marked
                            // resumed.
                            if (!resumed.getAndSet(true)) {
                                String message = e.getMessage();
                                // Reports an error with the code at index 1, using the exception's
                                // message or its toString when the message is null.
                                continuation.resumeWith(new ads_mobile_sdk.dv0(new AdFailure(ErrorCodeType.forIndex(1).code,
                                        message == null ? e.toString() : message,
                                        "com.google.android.libraries.ads.mobile.sdk")));
                            }
                        }
                        return unit;
                    }
            }
        } catch (Throwable thrown) {
            // Every throwable caught from the bodies leaves unchanged through rethrow, checked
            // exceptions included, rather than being wrapped.
            throw rethrow(thrown);
        }
    }

    /**
     * With no other constraint, T is inferred as RuntimeException at the call site, so the
     * compiler accepts throwing any throwable undeclared. The method never returns, so the throw
     * at its call site exists only to satisfy control-flow checking.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
