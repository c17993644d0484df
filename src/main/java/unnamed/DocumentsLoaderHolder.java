/*
 * Acts as one holder for many unrelated roles, chosen by the int kind that each constructor sets,
 * with the untyped slots primary, secondary and tertiary holding different objects per kind. Each
 * group of methods casts the slots to what its own kind stored, so a method called on a holder of
 * another kind fails with a cast or null error. The largest role (kind 8) maps request paths onto
 * storage roots and document providers, caches the resolved documents, lists them as JSON and runs
 * open, copy, move, delete, rename and create requests. Other kinds control a background load
 * task, apply edits to a tree of UI nodes, measure layout widgets, post lifecycle events, build a
 * component registry, send an HTTP GET, build an RSA public key or swap a placeholder view.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.hardware.usb.UsbDevice;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.util.LruCache;
import android.view.View;
import android.view.ViewGroup;

import com.google.firebase.components.ComponentRegistrar;

import dev.seltadex.apps.anexplorer.DocumentsApplication;
import dev.seltadex.apps.anexplorer.R;
import dev.seltadex.apps.anexplorer.model.FileInfo;
import dev.seltadex.apps.anexplorer.provider.AppsProvider;
import dev.seltadex.apps.anexplorer.provider.DocumentIdResolver;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.net.URL;
import java.net.URLEncoder;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DocumentsLoaderHolder implements ThumbnailLoader, ChangeListener, ResultCallback, SessionContext,
        CompletionListener {

    /**
     * Shared load-info constants that differ only in their first argument; the other two arguments
     * are the same in all three.
     */
    public static final ShellBuilder DEFAULT_LOAD_INFO = new ShellBuilder(0, -9223372036854775807L, false);
    public static final ShellBuilder ONE_SHOT_LOAD_INFO = new ShellBuilder(2, -9223372036854775807L, false);
    public static final ShellBuilder THREE_SHOT_LOAD_INFO = new ShellBuilder(3, -9223372036854775807L, false);

    // Selects the role of this holder; the meaning of the three slots below depends on it.
    public int kind;
    /**
     * Untyped slots filled by the constructors per kind; read the matching constructor before
     * using a slot, because the same slot holds a Context in one role and a list, a node or a key
     * part in another.
     */
    public Object primary;
    public Object secondary;
    public Object tertiary;

    /**
     * Kind 7 gets three int arrays of length 10. Any other kind becomes a component-registry
     * builder, with primary as the list of registrar providers, secondary as the list of extra
     * components and tertiary as the default registrar processor, which is the layout
     * buildComponentRegistry reads.
     */
    public DocumentsLoaderHolder(int kind) {
        this.kind = kind;
        switch (kind) {
            case 7:
                primary = new int[10];
                secondary = new int[10];
                tertiary = new int[10];
                break;
            default:
                MainThreadExecutor mainThread = MainThreadExecutor.INSTANCE;
                this.primary = new ArrayList();
                this.secondary = new ArrayList();
                this.tertiary = RegistrarProcessor.DEFAULT;
                break;
        }
    }

    /**
     * Sets only the kind and leaves all three slots null, so the holder has no state until its
     * fields are assigned directly.
     */
    public DocumentsLoaderHolder(int kind, boolean flag) {
        this.kind = kind;
    }

    /**
     * Kind 2 stores the name, the Context and the USB device; the getClass call makes a null
     * context fail here with a NullPointerException rather than on later use.
     */
    public DocumentsLoaderHolder(Context context, String name, UsbDevice usbDevice) {
        this.kind = 2;
        context.getClass();
        this.secondary = context;
        this.primary = name;
        this.tertiary = usbDevice;
    }

    /**
     * Kind 8 document browser: primary is the Context, secondary a separate copy of the storage
     * roots so later edits to the caller's list are not seen, and tertiary a cache of up to 256
     * resolved documents keyed by request path.
     */
    public DocumentsLoaderHolder(Context context, ArrayList roots) {
        this.kind = 8;
        this.primary = context;
        this.secondary = new ArrayList(roots);
        this.tertiary = new LruCache<String, BaseDocumentFile>(256);
    }

    /**
     * Kind 20: secondary and tertiary are lazy suppliers for the directory and the file name that
     * getOutputFile joins into a path ending in .pb.
     */
    public DocumentsLoaderHolder(FileContext fileContext, String name) {
        this.kind = 20;
        this.primary = BaseNCodec.DEFAULT_VALUE;
        this.secondary = ErrorLogger.toSerializable(new LazyValue(this, fileContext, 1));
        this.tertiary = ErrorLogger.toSerializable(new LazyValue(this, name, 0));
    }

    /**
     * Kind 1 loader: primary is the executor. Secondary (the running task) and tertiary (a fatal
     * IOException) stay null until startLoading runs and a load fails.
     */
    public DocumentsLoaderHolder(LoaderExecutor executor) {
        this.kind = 1;
        this.primary = executor;
    }

    /**
     * Kind 16 node applier: primary is the fixed root, secondary the stack of parents saved by
     * down, and tertiary the current node that insertBottomUp, move and remove act on. The walk
     * starts at the root.
     */
    public DocumentsLoaderHolder(UiNode root) {
        this.kind = 16;
        this.primary = root;
        this.secondary = new ArrayList();
        this.tertiary = root;
    }

    /**
     * Builds a kind 1 loader on a new single-thread executor whose thread name ends with the given
     * name, plus a releaser for that executor.
     */
    public DocumentsLoaderHolder(String name) {
        this(new LoaderExecutor(Executors.newSingleThreadExecutor(new NamedThreadFactory("ExoPlayer:Loader:"
                .concat(name))), new ExecutorReleaser(16)));
        this.kind = 1;
    }

    /**
     * Kind 9 HTTP GET: primary is the base URL, secondary the query parameters and tertiary a
     * fresh header map that addHeader fills before fetchUrl runs.
     */
    public DocumentsLoaderHolder(String url, HashMap queryParams) {
        this.kind = 9;
        this.primary = url;
        this.secondary = queryParams;
        this.tertiary = new HashMap();
    }

    /**
     * Kind 0 credentials: Arrays.copyOf stores a separate copy of the secret, so clearing the
     * caller's array later leaves this copy unchanged. An empty secret gives an empty copy, but a
     * null array throws here.
     */
    public DocumentsLoaderHolder(String user, char[] secret, String host) {
        this.kind = 0;
        this.primary = user;
        this.tertiary = Arrays.copyOf(secret, secret.length);
        this.secondary = host;
    }

    /**
     * Kind 4: primary is the component bundle that the getters below read. Secondary stays null
     * until getLazyComponent creates and keeps a component.
     */
    public DocumentsLoaderHolder(ComponentBundle bundle, ScopeHandle scope) {
        this.kind = 4;
        this.primary = bundle;
        this.tertiary = scope;
    }

    /**
     * Kind 12: the placeholder view, its parent and the host whose controller gets the replacement
     * view in onSuccess.
     */
    public DocumentsLoaderHolder(MediaRouteHost host, View placeholder, ViewGroup parent) {
        this.kind = 12;
        this.tertiary = host;
        this.primary = placeholder;
        this.secondary = parent;
    }

    public DocumentsLoaderHolder(ValueHolder first, ValueHolder second, Object value) {
        this.kind = 10;
        this.primary = first;
        this.secondary = second;
        this.tertiary = value;
    }

    /**
     * Kind 18: the counter starts at the low 16 bits of a random long times 10000, so it lies
     * between 0 and 655350000. A random value whose low bits are 3 starts it at 30000.
     */
    public DocumentsLoaderHolder(RequestTracker tracker) {
        this.kind = 18;
        this.tertiary = tracker;
        this.secondary = new AtomicLong((RandomSource.RANDOM.nextLong() & 65535) * 10000);
    }

    /**
     * Kind 3 layout measurer: primary collects widgets in collectLoadingItems, secondary is one
     * MeasureSpec that every computeMeasure call reuses, and tertiary is the container that
     * applyLayoutSize lays out.
     */
    public DocumentsLoaderHolder(WidgetContainer container) {
        this.kind = 3;
        this.primary = new ArrayList();
        this.secondary = new MeasureSpec();
        this.tertiary = container;
    }

    /**
     * Kind 14: events go to the lifecycle tracker through a Handler on the main looper; tertiary
     * keeps the last runnable posted by dispatchLifecycle.
     */
    public DocumentsLoaderHolder(ServiceOwner owner) {
        this.kind = 14;
        this.primary = new LifecycleTracker(owner);
        this.secondary = new Handler(Looper.getMainLooper());
    }

    /**
     * Kind 17: ties a request id to its timeout future, so onComplete can drop the request and
     * cancel the timer.
     */
    public DocumentsLoaderHolder(MessagingConstants constants, String requestId, ScheduledFuture timeout) {
        this.kind = 17;
        this.secondary = constants;
        this.primary = requestId;
        this.tertiary = timeout;
    }

    public DocumentsLoaderHolder(AudioProcessor[] processors) {
        this.kind = 6;
        // The silence processor starts with zero state and sizes and both buffers empty; the speed
        // processor below starts at speed and pitch 1.0 with every format unset and empty buffers.
        SilenceProcessor silenceProcessor = new SilenceProcessor();
        silenceProcessor.state = 0;
        silenceProcessor.maybeSilenceBufferSize = 0;
        silenceProcessor.paddingSize = 0;
        silenceProcessor.paddingBuffer = silenceProcessor.maybeSilenceBuffer = BundleUtils.EMPTY_BYTES;
        SpeedProcessor speedProcessor = new SpeedProcessor();
        speedProcessor.speed = 1.0f;
        speedProcessor.pitch = 1.0f;
        AudioFormatInfo notSet = AudioFormatInfo.NOT_SET;
        speedProcessor.pendingInputFormat = notSet;
        speedProcessor.pendingOutputFormat = notSet;
        speedProcessor.inputFormat = notSet;
        speedProcessor.outputFormat = notSet;
        speedProcessor.outputBuffer = speedProcessor.buffer = AudioProcessor.EMPTY_BUFFER;
        // The chain is two slots longer than the input: the given processors come first, then
        // silence, then speed. With two given processors the chain has four slots and the added
        // ones sit at indices 2 and 3.
        AudioProcessor[] chain = new AudioProcessor[processors.length + 2];
        this.primary = chain;
        System.arraycopy(processors, 0, chain, 0, processors.length);
        this.secondary = silenceProcessor;
        this.tertiary = speedProcessor;
        chain[processors.length] = silenceProcessor;
        chain[processors.length + 1] = speedProcessor;
    }

    /**
     * Returns the leading part of the path up to and including the slash found by the search, or
     * null for paths of at most one character or with no slash found.
     */
    public static String extractRootPrefix(String path) {
        if (path.length() <= 1) {
            return null;
        }
        int lastSlash = StringUtils2.lastIndexOf(StringFormat.slice(1, 0, path), '/', 0, 6);
        if (lastSlash < 0) {
            return null;
        }
        String prefix = path.substring(0, lastSlash + 1);
        String rootPrefix = WebPaths.ROOT_PREFIX;
        // For a root-prefixed path, rootPart runs through the first slash after ROOT_PREFIX. A
        // prefix shorter than that would point above the root, so null is returned instead.
        if (StringUtils.startsWith(path, rootPrefix, false)) {
            int rootEnd = StringUtils2.indexOf(path, '/', rootPrefix.length(), false, 4);
            if (rootEnd > 0) {
                String rootPart = path.substring(0, rootEnd + 1);
                if (prefix.length() < rootPart.length()) {
                    return null;
                }
            }
        }
        return prefix;
    }

    /**
     * Normalises a client-supplied relative path: surrounding whitespace and slashes are trimmed
     * and the segments are joined again with single slashes. An all-slash or blank input gives "",
     * and a rejected segment gives null. For example " /a/b/ " becomes "a/b".
     */
    public static String sanitizePath(String path) {
        String trimmed = StringUtils2.trimChar(StringUtils2.trim(path).toString(), '/');
        if (trimmed.length() == 0) {
            return "";
        }
        Iterable segments = (Iterable) StringUtils2.splitByChars(trimmed, new char[]{'/'});
        // An empty segment collection skips the check. An iterable that is not a Collection is
        // always walked.
        if (!(segments instanceof Collection) || !((Collection) segments).isEmpty()) {
            Iterator it = segments.iterator();
            while (it.hasNext()) {
                String segment = (String) it.next();
                // Doubled slashes yield empty segments, so "a//b" is rejected just like "a/../b",
                // "./a" or any segment holding a backslash. A single bad segment makes the whole
                // path null.
                if (segment.length() == 0 || segment.equals(".") || segment.equals("..") ||
                        StringUtils2.containsChar(segment, '\\', false)) {
                    return null;
                }
            }
        }
        return CollectionUtils.joinToString(segments, "/", null, null, 0, null, 62);
    }

    @Override
    public StateRegistry getStateRegistry() {
        // This getter and the other bundle getters below read fields of the kind 4 component
        // bundle in primary.
        return ((ComponentBundle) this.primary).stateRegistry;
    }

    @Override
    public void insertBottomUp(int index, Object instance) {
        // Inserts the child into the current node (tertiary), not the root.
        UiNode node = (UiNode) instance;
        ((UiNode) this.tertiary).insertAt(index, node);
    }

    @Override
    public void throwPendingError() throws IOException {
        // A fatal error stored in tertiary is thrown first. Otherwise the running task's current
        // error is thrown only after the task has failed more often than its minimum retry count.
        IOException pendingError = (IOException) this.tertiary;
        if (pendingError != null) {
            throw pendingError;
        }
        LoadTask task = (LoadTask) this.secondary;
        if (task != null) {
            int minRetryCount = task.defaultMinRetryCount;
            IOException currentError = task.currentError;
            // With a minimum retry count of 3, the first three errors are kept silent and the
            // fourth one is thrown.
            if (currentError != null && task.errorCount > minRetryCount) {
                throw currentError;
            }
        }
    }

    @Override
    public void down(Object node) {
        ((ArrayList) this.secondary).add(this.tertiary);
        // Saves the current node on the stack before moving into the child; up pops it back, so
        // down and up calls must pair.
        this.tertiary = node;
    }

    @Override
    public ChangeListener getChangeListener() {
        return ((ComponentBundle) this.primary).getChangeListener();
    }

    @Override
    public LifecycleRef getLifecycleRef() {
        return ((ComponentBundle) this.primary).lifecycleRef;
    }

    @Override
    public void move(int from, int to, int count) {
        // Moves count children one at a time inside the current node; from equal to to does
        // nothing.
        UiNode node = (UiNode) this.tertiary;
        RtspMessageBody children = node.children;
        if (from != to) {
            for (int offset = 0; offset < count; offset++) {
                // Moving backward, each step removes at from + offset and inserts at to + offset,
                // so from 5 to 1 with count 2 moves index 5 to 1 and then index 6 to 2. Moving
                // forward, each step removes at from and inserts at to + count - 2, so from 0 to 3
                // with count 1 lands at index 2, because the removal shifted later children down
                // by one.
                int fromIndex = from > to ? from + offset : from;
                int toIndex = from > to ? to + offset : (to + count) - 2;
                NodeVector vector = (NodeVector) children.vector;
                DispatchingRunnable onChanged = (DispatchingRunnable) children.onVectorMutated;
                Object removed = vector.removeAt(fromIndex);
                // The mutation listener fires after both the removal and the insertion, not only
                // once per move.
                onChanged.invoke();
                UiNode moved = (UiNode) removed;
                ((NodeVector) children.vector).add(toIndex, moved);
                onChanged.invoke();
            }
            // Child order, measurements and layout are invalidated once after all steps, not per
            // child.
            node.invalidateChildOrder();
            node.invalidateMeasurements();
            node.requestRelayout();
        }
    }

    /**
     * A missing document gives the JSON of an empty list rather than an object, so callers get
     * valid JSON either way.
     */
    public String getDocumentJson(String path) {
        BaseDocumentFile document = findDocument(path);
        if (document == null) {
            String listJson = FileInfo.listToJSON(new ArrayList());
            listJson.getClass();
            return listJson;
        }
        String json = FileInfo.toJSON(toFileInfo(path, document));
        json.getClass();
        return json;
    }

    @Override
    public void remove(int index, int count) {
        UiNode node = (UiNode) this.tertiary;
        RtspMessageBody children = node.children;
        // A negative count throws. A count of zero leaves last below index, so nothing is removed.
        if (count < 0) {
            Preconditions.throwIllegalArgument("count (" + count + ") must be greater than 0");
        }
        // Removes from the highest index down to index, calling onChildRemoved on each child
        // before it leaves the vector. Index 2 with count 3 removes 4, then 3, then 2.
        int last = (index + count) - 1;
        if (index <= last) {
            while (true) {
                node.onChildRemoved((UiNode) ((NodeVector) children.vector).content[last]);
                ((NodeVector) children.vector).removeAt(last);
                ((DispatchingRunnable) children.onVectorMutated).invoke();
                if (last != index) {
                    last--;
                } else {
                    return;
                }
            }
        }
    }

    @Override
    public void up() {
        // Restores the parent saved by the matching down call. Calling up with an empty stack
        // throws IndexOutOfBoundsException.
        ArrayList stack = (ArrayList) this.secondary;
        this.tertiary = stack.remove(stack.size() - 1);
    }

    @Override
    public ContextHandle getContextHandle() {
        return (ContextHandle) this.tertiary;
    }

    @Override
    public void insertTopDown(int index, Object instance) {
    }

    @Override
    public LazyComponent getLazyComponent() {
        // Created on first use and stored in secondary, so later calls return the same component.
        LazyComponent component = (LazyComponent) this.secondary;
        if (component == null) {
            component = new LazyComponent(this);
            this.secondary = component;
        }
        return component;
    }

    @Override
    public ViewStore getViewStore() {
        return ((ComponentBundle) this.primary).viewStore;
    }

    @Override
    public FragmentHost getFragmentHost() {
        return ((ComponentBundle) this.primary).fragmentHost;
    }

    @Override
    public DispatcherRef getDispatcherRef() {
        return ((ComponentBundle) this.primary).dispatcherRef;
    }

    /**
     * Resolves a request path to a document. Paths without ROOT_PREFIX are tried under every
     * storage root, while root-prefixed paths name their root and go through the document
     * provider. Found documents that exist are cached by the exact path string. A null path gives
     * null.
     */
    public BaseDocumentFile findDocument(String path) {
        LruCache cache = (LruCache) this.tertiary;
        Context context = (Context) this.primary;
        BaseDocumentFile result = null;
        if (path == null) {
            return null;
        }
        // A cache hit skips every provider query; performOperation clears the cache after each
        // successful change so these entries stay current.
        BaseDocumentFile cached = (BaseDocumentFile) cache.get(path);
        if (cached != null) {
            return cached;
        }
        boolean isRootPath = StringUtils.startsWith(path, WebPaths.ROOT_PREFIX, false);
        String basePath = "/";
        if (!isRootPath) {
            // One leading slash is dropped so the path joins each root path as a relative part.
            String relativePath = StringUtils.startsWith(path, basePath, false) ? path.substring(1) : path;
            Iterator it = ((ArrayList) this.secondary).iterator();
            while (it.hasNext()) {
                StorageRoot root = (StorageRoot) it.next();
                String rootPath = root.path;
                if (rootPath != null) {
                    // Roots are tried in list order and the first existing file wins, so when two
                    // roots hold the same relative path, the earlier root hides the later one.
                    String fullPath = PathUtils.buildPath(rootPath, relativePath);
                    boolean rootRequired = StorageHelper.isRootRequired(context, root.path);
                    BaseDocumentFile candidate;
                    if (TextUtils.isEmpty(fullPath)) {
                        candidate = null;
                    } else {
                        candidate = ResultUtils.fromFile(context, new File(fullPath), rootRequired, true);
                    }
                    if (candidate != null && candidate.exists()) {
                        result = candidate;
                        break;
                    }
                }
            }
        } else {
            // Unparsable paths and unknown root ids give null before any provider query.
            RootPath parsed = PathUtils.parseRootPath(path);
            if (parsed == null) {
                return null;
            }
            StorageRoot rootInfo = findRoot(parsed.rootId);
            if (rootInfo == null) {
                return null;
            }
            // A root without a path uses "/" as its base.
            if (!TextUtils.isEmpty(rootInfo.path)) {
                basePath = rootInfo.path;
            }
            basePath.getClass();
            String fullPath = PathUtils.buildPath(basePath, parsed.path);
            // Resolves the provider's document id and authority for the full path; null means the
            // provider found nothing.
            RootInfo document = resolveDocument(rootInfo, fullPath);
            if (document == null) {
                return null;
            }
            boolean remote = rootInfo.isRemoteRoot();
            String authority = document.authority;
            // Remote, cloud, server and storage roots are addressed through a tree document URI
            // built from the document id. Tree and app roots use a plain document URI instead.
            if ((remote || rootInfo.isCloudRoot() || rootInfo.isServerRoot() || rootInfo.isStorageRoot())) {
                String documentId = document.documentId;
                IntKeyMap map = StorageHelper.CACHE;
                Uri treeUri = DocumentUriBuilder.buildTreeDocumentUri(authority,
                        DocumentIds.toTreeDocumentId(documentId));
                Uri documentUri = DocumentUriBuilder.buildDocumentUriUsingTree(treeUri, documentId);
                documentUri.getClass();
                result = new TreeDocumentFile(context, documentUri);
            } else if (rootInfo.isTreeRoot()) {
                Uri documentUri = DocumentUriBuilder.buildDocumentUri(authority, document.documentId);
                documentUri.getClass();
                result = new TreeDocumentFile(context, documentUri);
            } else if (rootInfo.isAppRoot()) {
                Uri documentUri = DocumentUriBuilder.buildDocumentUri(authority, document.documentId);
                documentUri.getClass();
                result = new TreeDocumentFile(context, documentUri);
            } else {
                // Other roots go through the app's storage helper; if that throws, a plain file
                // with root access checked for the root path is used instead.
                try {
                    AppInstance appInstance = DocumentsApplication.appInstance;
                    result = AppInstance.getStorageHelper(context).getDocumentFile(new File(fullPath),
                            document.documentId);
                } catch (Exception unused) {
                    boolean rootRequired = StorageHelper.isRootRequired(context, rootInfo.path);
                    if (!TextUtils.isEmpty(fullPath)) {
                        result = ResultUtils.fromFile(context, new File(fullPath), rootRequired, true);
                    }
                }
            }
        }
        // Only existing documents are cached, so a missing path is looked up again on the next
        // request.
        if (result != null && result.exists()) {
            cache.put(path, result);
        }
        return result;
    }

    /**
     * Turns a full path into a provider row for the root. App roots look up a single child by
     * name. Other roots first derive a provider-side path. Any exception is logged and gives null.
     */
    public RootInfo resolveDocument(StorageRoot root, String path) {
        try {
            if (root.isAppRoot()) {
                return findFileInRoot(root, path);
            }
            String localPath;
            // Storage roots remove the root's own path from the string, leaving the part inside
            // the root.
            if (root.isStorageRoot() || root.isSecondaryStorage()) {
                String rootPath = root.path;
                rootPath.getClass();
                localPath = StringUtils.replace(path, rootPath, "");
            } else if (root.isCloudRoot() || root.isRemoteRoot() || root.isServerRoot()) {
                String separator = "/";
                if (!separator.equals(path)) {
                    localPath = StringUtils.endsWith(path, separator, false) ? path.substring(0, path.length() - 1) : path;
                } else {
                    localPath = separator;
                }
            } else {
                localPath = path;
            }
            String documentId;
            // Tree roots cannot map a path to an id directly, so their ids are found by walking
            // the children one segment at a time.
            if (root.isTreeRoot()) {
                documentId = resolveDocumentPath(root, path);
            } else {
                documentId = DocumentIdResolver.getDocIdForPath(root.rootId, localPath);
            }
            return RootInfo.fromUri(((Context) this.primary).getContentResolver(),
                    DocumentUriBuilder.buildDocumentUri(root.authority, documentId));
        } catch (Exception e) {
            ErrorLogger.logException(e, false);
            return null;
        }
    }

    // Walks the path segment by segment, matching each one against the children of the previous document.
    public String resolveDocumentPath(StorageRoot root, String path) {
        Context context = (Context) this.primary;
        // Splits on "/" and drops empty parts, so "/a//b/" walks the segments a and b. With no
        // segments the root id itself is the result.
        Iterable parts = (Iterable) StringUtils2.splitByStrings(path, new String[]{"/"}, 6);
        ArrayList<String> segments = new ArrayList<>();
        for (Object next : parts) {
            if (((String) next).length() > 0) {
                segments.add((String) next);
            }
        }
        if (segments.isEmpty()) {
            String rootId = root.rootId;
            rootId.getClass();
            return rootId;
        }
        String documentId = root.rootId;
        int index = 0;
        for (String segment : segments) {
            int nextIndex = index + 1;
            // The index stays non-negative unless the counter overflowed, which goes to the
            // overflow error path.
            if (index >= 0) {
                String decoded = Uri.decode(segment);
                boolean isLast = index == segments.size() - 1;
                decoded.getClass();
                // A decoded segment that contains ":" is taken as a document id as it stands and
                // is not looked up. Only the last such segment is passed through normalizeName.
                if (!StringUtils2.containsString(decoded, ":", false)) {
                    documentId.getClass();
                    Uri childrenUri = DocumentUriBuilder.buildChildDocumentsUri(root.authority, documentId);
                    String normalized = PathUtils.normalizeName(decoded);
                    // Lists the children of the document reached so far and stops at the first row
                    // whose display name, raw id or normalized id matches the segment.
                    Cursor query = context.getContentResolver().query(childrenUri, (String[]) null, (String) null, (String[]) null, (String) null);
                    RootInfo match = null;
                    if (query != null) {
                        try {
                            while (query.moveToNext()) {
                                RootInfo candidate = RootInfo.fromCursor(query, root.authority);
                                if (ActivityOptionsFactory.areEqual(candidate.displayName, decoded) ||
                                        ActivityOptionsFactory.areEqual(candidate.documentId, decoded) ||
                                        ActivityOptionsFactory.areEqual(candidate.documentId, normalized)) {
                                    match = candidate;
                                    break;
                                }
                            }
                        } catch (Throwable th) {
                            // Closes the cursor with the failure attached, then rethrows the
                            // Throwable unchanged through rethrow.
                            BuildersKt.closeFinally(query, th);
                            throw rethrow(th);
                        }
                        query.close();
                    }
                    // When no child matches, the walk ends early and returns the normalized name
                    // of this segment in place of a real id, and later segments are ignored.
                    if (match == null) {
                        return PathUtils.normalizeName(decoded);
                    }
                    documentId = match.documentId;
                } else if (isLast) {
                    documentId = PathUtils.normalizeName(decoded);
                } else {
                    documentId = decoded;
                }
                index = nextIndex;
            } else {
                ResultUtils.throwIndexOverflow();
                throw null;
            }
        }
        documentId.getClass();
        return documentId;
    }

    /**
     * Linear search in root order; the first root whose id matches is returned, or null.
     */
    public StorageRoot findRoot(String rootId) {
        Iterator it = ((ArrayList) this.secondary).iterator();
        while (it.hasNext()) {
            StorageRoot root = (StorageRoot) it.next();
            if (ActivityOptionsFactory.areEqual(root.rootId, rootId)) {
                return root;
            }
        }
        return null;
    }

    public StorageRoot findRootForPath(String path) {
        path.getClass();
        // Only root-prefixed paths parse, so plain paths give null here.
        RootPath parsed = PathUtils.parseRootPath(path);
        if (parsed == null) {
            return null;
        }
        return findRoot(parsed.rootId);
    }

    /**
     * Builds the root-prefixed form of the path, or the root itself when path is empty, then
     * resolves it to a provider row. An unknown root id gives null.
     */
    public RootInfo findDocumentByPath(String rootId, String path) {
        StorageRoot root = findRoot(rootId);
        if (root == null) {
            return null;
        }
        String rootPath;
        if (path.length() == 0) {
            rootPath = DeviceUtils.combine(WebPaths.ROOT_PREFIX, rootId, "/");
        } else {
            rootPath = WebPaths.ROOT_PREFIX + rootId + "/" + path;
        }
        String documentPath = getDocumentPath(rootPath);
        if (documentPath == null) {
            return null;
        }
        boolean treeRoot = root.isTreeRoot();
        // Roots outside the tree, storage, secondary, cloud, remote and server types (app roots,
        // for example) pass on the relative path unchanged, because findFileInRoot expects a
        // single name rather than a full path.
        if (!treeRoot && !root.isStorageRoot() && !root.isSecondaryStorage() && !root.isCloudRoot() && !root.isRemoteRoot() && !root.isServerRoot()) {
            documentPath = path;
        }
        return resolveDocument(root, documentPath);
    }

    public String getDocumentPath(String path) {
        // A root-prefixed path is joined onto its root's path, or onto "/" when the root has none.
        if (StringUtils.startsWith(path, WebPaths.ROOT_PREFIX, false)) {
            RootPath parsed = PathUtils.parseRootPath(path);
            if (parsed == null) {
                return null;
            }
            StorageRoot rootInfo = findRoot(parsed.rootId);
            if (rootInfo == null) {
                return null;
            }
            String basePath = TextUtils.isEmpty(rootInfo.path) ? "/" : rootInfo.path;
            basePath.getClass();
            return PathUtils.buildPath(basePath, parsed.path);
        }
        if (StringUtils.startsWith(path, "/", false)) {
            path = path.substring(1);
        }
        // A plain path is joined onto the first root that has a path, without checking that the
        // file exists there.
        Iterator it = ((ArrayList) this.secondary).iterator();
        StorageRoot found = null;
        while (it.hasNext()) {
            StorageRoot candidate = (StorageRoot) it.next();
            if (candidate.path != null) {
                found = candidate;
                break;
            }
        }
        if (found == null) {
            return null;
        }
        String rootPath = found.path;
        rootPath.getClass();
        return PathUtils.buildPath(rootPath, path);
    }

    /**
     * Finds one child directly under an app root. A path that is empty or made only of slashes
     * gives the root document, a path with an inner slash gives null, and otherwise the first
     * child row matching by display name or id is returned.
     */
    public RootInfo findFileInRoot(StorageRoot root, String path) throws IOException {
        Context context = (Context) this.primary;
        String rootDocumentId = root.documentId;
        // Without a stored document id, the root document id comes from the root id.
        if (rootDocumentId == null) {
            rootDocumentId = AppsProvider.getRootDocId(root.rootId);
        }
        String name = StringUtils2.trimChar(path, '/');
        if (name.length() == 0) {
            name = null;
        }
        if (name == null) {
            return RootInfo.fromUri(context.getContentResolver(), DocumentUriBuilder.buildDocumentUri(root.authority, rootDocumentId));
        }
        if (StringUtils2.containsChar(name, '/', false)) {
            return null;
        }
        Uri childrenUri = DocumentUriBuilder.buildChildDocumentsUri(root.authority, rootDocumentId);
        Cursor query = context.getContentResolver()
                .query(childrenUri, (String[]) null, (String) null, (String[]) null, (String) null);
        if (query == null) {
            return null;
        }
        RootInfo match = null;
        try {
            while (query.moveToNext()) {
                RootInfo candidate = RootInfo.fromCursor(query, root.authority);
                // The display name is compared with the URL-decoded name, while the document id is
                // compared with the raw name.
                if (ActivityOptionsFactory.areEqual(candidate.displayName, Uri.decode(name)) ||
                        ActivityOptionsFactory.areEqual(candidate.documentId, name)) {
                    match = candidate;
                    break;
                }
            }
        } catch (Throwable th) {
            BuildersKt.closeFinally(query, th);
            throw rethrow(th);
        }
        query.close();
        return match;
    }

    /**
     * Serialises each root to a JSON object. Null strings become "", and "url" is "/root/" plus
     * the id and a slash. "supportsCreate" and "supportsSearch" come from bits 1 and 8 of the root
     * flags. "supportList" lists the operations allowed on the root document.
     */
    public String rootsToJson(ArrayList roots) throws JSONException {
        JSONObject rootJson;
        Iterator it = roots.iterator();
        JSONArray result = new JSONArray();
        while (it.hasNext()) {
            StorageRoot root = (StorageRoot) it.next();
            String rootId = root.rootId;
            String idKey = "id";
            String id = rootId == null ? "" : rootId;
            JSONObject json = new JSONObject();
            json.put(idKey, id);
            String title = root.title;
            json.put("name", title == null ? "" : title);
            String summary = root.summary;
            json.put("summary", summary == null ? "" : summary);
            String details = root.details;
            json.put("details", details == null ? "" : details);
            String rootPath = root.path;
            json.put("path", rootPath == null ? "" : rootPath);
            String authority = root.authority;
            json.put("authority", authority == null ? "" : authority);
            String rootType = root.rootType;
            json.put("type", rootType == null ? "" : rootType);
            String tag = root.tag;
            json.put("tag", tag == null ? "" : tag);
            json.put("url", "/root/" + id + "/");
            json.put("flags", root.flags);
            json.put("totalSpace", root.totalBytes);
            json.put("freeSpace", root.availableBytes);
            json.put("supportsCreate", (root.flags & 1) != 0);
            json.put("supportsSearch", (root.flags & 8) != 0);
            JSONArray operations = new JSONArray();
            String lookupId = root.rootId;
            if (lookupId == null) {
                lookupId = "";
            }
            // One provider query per root, so the cost of this method grows with the number of
            // roots.
            RootInfo rootDocument = findDocumentByPath(lookupId, "");
            // Operations come from the root document's flags: 8 adds create, 4 delete, 64 rename,
            // 256 move and 128 copy. With no root document the flags are 0 and only the root-based
            // entries can appear.
            int documentFlags = rootDocument != null ? rootDocument.flags : 0;
            // Search depends on root flag 8 and open on the root being an app root, neither on the
            // document flags.
            if ((root.flags & 8) != 0) {
                rootJson = json;
                operations.put("operation_search");
            } else {
                rootJson = json;
            }
            if (root.isAppRoot()) {
                operations.put("action_open");
            }
            if ((documentFlags & 8) != 0) {
                operations.put("operation_create");
            }
            if ((documentFlags & 4) != 0) {
                operations.put("operation_delete");
            }
            if ((documentFlags & 64) != 0) {
                operations.put("operation_rename");
            }
            if ((documentFlags & 256) != 0) {
                operations.put("operation_move");
            }
            if ((documentFlags & 128) != 0) {
                operations.put("operation_copy");
            }
            rootJson.put("supportList", operations);
            result.put(rootJson);
        }
        String resultJson = result.toString();
        resultJson.getClass();
        return resultJson;
    }

    /**
     * Opens the app behind a document in an app root and returns true only when the launch
     * activity started; every failed check returns false instead of throwing.
     */
    public boolean performOpenAction(String action, String rootId,
            String path) throws IOException {
        // The action is trimmed, loses an "action_" prefix and is lowercased, so " action_open "
        // and "open" both match.
        String actionName = StringUtils2.removePrefix(StringUtils2.trim(action).toString(), "action_")
                .toLowerCase(Locale.ROOT);
        actionName.getClass();
        if (!actionName.equals("open")) {
            return false;
        }
        StorageRoot root = findRoot(rootId);
        if (root == null || !root.isAppRoot()) {
            return false;
        }
        String sanitizedPath = sanitizePath(path);
        if (sanitizedPath == null) {
            return false;
        }
        RootInfo document = findFileInRoot(root, sanitizedPath);
        if (document == null) {
            return false;
        }
        String packageName;
        try {
            // The package name comes from the document id; a RuntimeException there counts as
            // failure rather than propagating.
            packageName = AppsProvider.getPackageForDocId(document.documentId);
        } catch (RuntimeException unused) {
            return false;
        }
        if (StringUtils2.isBlank(packageName)) {
            return false;
        }
        Intent launchIntentForPackage = ((Context) this.primary).getPackageManager()
                .getLaunchIntentForPackage(packageName);
        if (launchIntentForPackage == null) {
            return false;
        }
        // Adds Intent.FLAG_ACTIVITY_NEW_TASK, which Android requires when starting an activity
        // from a Context that is not an Activity.
        launchIntentForPackage.addFlags(268435456);
        try {
            ((Context) this.primary).startActivity(launchIntentForPackage);
            return true;
        } catch (Exception unused) {
            return false;
        }
    }

    /**
     * Runs one file operation and returns whether it succeeded. Unknown operation names, rejected
     * paths and missing documents all give false.
     */
    public boolean performOperation(String operation, String rootId,
            String path, String targetPath, String targetRootId) {
        String sanitizedPath = sanitizePath(path);
        if (sanitizedPath == null) {
            return false;
        }
        // A null or blank target root falls back to the source root, so copy and move stay within
        // one root by default.
        if (targetRootId != null) {
            if (StringUtils2.isBlank(targetRootId)) {
                targetRootId = null;
            }
            if (targetRootId == null) {
                targetRootId = rootId;
            }
        } else {
            targetRootId = rootId;
        }
        ContentResolver contentResolver = ((Context) this.primary).getContentResolver();
        // Only an "operation_" prefix is removed and the name lowercased; unlike
        // performOpenAction, the operation name is not trimmed.
        String operationName = StringUtils2.removePrefix(operation, "operation_").toLowerCase(Locale.ROOT);
        operationName.getClass();
        boolean done = false;
        switch (operationName) {
            case "copy":
                /* fall through */
            case "move":
                // Copy and move need both the source and the target document to resolve. The
                // target is passed as the destination document, and success means the provider
                // returned a non-null result.
                RootInfo source = findDocumentByPath(rootId, sanitizedPath);
                if (source == null || targetPath == null) {
                    return false;
                }
                String sanitizedTarget = sanitizePath(targetPath);
                if (sanitizedTarget == null) {
                    return false;
                }
                RootInfo target = findDocumentByPath(targetRootId, sanitizedTarget);
                if (target == null) {
                    return false;
                }
                boolean isMove = operationName.equals("move");
                if ((isMove
                        ? DocumentUriBuilder.moveDocument(contentResolver, source.derivedUri, target.derivedUri)
                        : DocumentUriBuilder.copyDocument(contentResolver, source.derivedUri, target.derivedUri)) != null) {
                    done = true;
                }
                break;
            case "delete":
                RootInfo toDelete = findDocumentByPath(rootId, sanitizedPath);
                // Delete proceeds when the document allows it or when the app-wide delete setting
                // is on.
                if (toDelete == null || (!toDelete.isDeleteSupported() && !DocumentsApplication.deleteAllowed)) {
                    return false;
                }
                done = DocumentUriBuilder.deleteDocument(contentResolver, toDelete.derivedUri);
                break;
            case "rename":
                RootInfo toRename = findDocumentByPath(rootId, sanitizedPath);
                if (toRename == null || targetPath == null) {
                    return false;
                }
                String sanitizedNewPath = sanitizePath(targetPath);
                if (sanitizedNewPath == null || sanitizedNewPath.length() == 0) {
                    return false;
                }
                // Rename stays in one folder: the parent parts must match, so "a/b.txt" to
                // "a/c.txt" passes but "a/b.txt" to "x/c.txt" gives false. Only the last segment,
                // here "c.txt", is sent as the new name.
                String parentPath = StringUtils2.substringBeforeLastOrDefault('/', sanitizedPath, "");
                if (!parentPath.equals(StringUtils2.substringBeforeLastOrDefault('/', sanitizedNewPath, ""))) {
                    return false;
                }
                // Flag 64 must be set on the document, which is the same bit rootsToJson reports
                // as rename.
                if ((toRename.flags & 64) == 0) {
                    return false;
                }
                if (DocumentUriBuilder
                        .renameDocument(contentResolver, toRename.derivedUri, StringUtils2.substringAfterLastOrDefault('/', sanitizedNewPath, sanitizedNewPath)) != null) {
                    done = true;
                }
                break;
            case "create":
                // Create takes the parent part and the last segment, so "docs/new" makes a folder
                // "new" in "docs", and "new" makes it in the root. An empty path gives false.
                if (sanitizedPath.length() == 0) {
                    return false;
                }
                String parent = StringUtils2.substringBeforeLastOrDefault('/', sanitizedPath, "");
                String name = StringUtils2.substringAfterLastOrDefault('/', sanitizedPath, sanitizedPath);
                RootInfo parentDocument = findDocumentByPath(rootId, parent);
                if (parentDocument == null || !parentDocument.isCreateSupported()) {
                    return false;
                }
                // Always creates a directory, using the provider directory MIME type.
                if (DocumentUriBuilder
                        .createDocument(contentResolver, parentDocument.derivedUri, "vnd.android.document/directory",
                                name) != null) {
                    done = true;
                }
                break;
        }
        // Only a successful change clears the document cache, because cached entries may no longer
        // match storage.
        if (done) {
            ((LruCache) this.tertiary).evictAll();
        }
        return done;
    }

    /**
     * Refills primary with the direct children whose horizontal or vertical behavior is 3, then
     * marks the dependency graph dirty so it is rebuilt.
     */
    public void collectLoadingItems(WidgetContainer container) {
        ArrayList matched = (ArrayList) this.primary;
        matched.clear();
        int size = container.children.size();
        for (int index = 0; index < size; index++) {
            Widget widget = (Widget) container.children.get(index);
            int[] behaviors = widget.dimensionBehaviors;
            if (behaviors[0] == 3 || behaviors[1] == 3) {
                matched.add(widget);
            }
        }
        container.dependencyGraph.dirty = true;
    }

    /**
     * Fills the shared MeasureSpec from the widget, lets the measurer set the measured values, and
     * copies them back onto the widget. The returned flag says whether the measurer asked for
     * another solver pass.
     */
    public boolean computeMeasure(int strategy, Widget widget, Measurer measurer) {
        int verticalRatio;
        MeasureSpec measure = (MeasureSpec) this.secondary;
        int[] behaviors = widget.dimensionBehaviors;
        int[] matchDefaults = widget.matchConstraintDefaults;
        int horizontal = behaviors[0];
        measure.horizontalBehavior = horizontal;
        int vertical = behaviors[1];
        measure.verticalBehavior = vertical;
        measure.horizontalDimension = widget.getWidth();
        measure.verticalDimension = widget.getHeight();
        measure.measuredNeedsSolverPass = false;
        measure.measureStrategy = strategy;
        boolean horizontalMatch = horizontal == 3;
        boolean verticalMatch = vertical == 3;
        // When a dimension has behavior 3, a positive ratio and default 4, its behavior is sent to
        // the measurer as 1. For example, a widget with horizontal behavior 3, ratio 1.5 and
        // horizontal default 4 is measured with horizontal behavior 1.
        boolean horizontalRatio = horizontalMatch && widget.dimensionRatio > 0.0f;
        if (verticalMatch && widget.dimensionRatio > 0.0f) {
            verticalRatio = 1;
        } else {
            verticalRatio = 0;
        }
        if (horizontalRatio && matchDefaults[0] == 4) {
            measure.horizontalBehavior = 1;
        }
        if (verticalRatio != 0 && matchDefaults[1] == 4) {
            measure.verticalBehavior = 1;
        }
        measurer.measure(widget, measure);
        widget.setWidth(measure.measuredWidth);
        widget.setHeight(measure.measuredHeight);
        // The measurer's baseline flag is overwritten by the next assignment, so only a positive
        // baseline counts: a reported baseline of 0 leaves hasBaseline false.
        widget.hasBaseline = measure.measuredHasBaseline;
        int baseline = measure.measuredBaseline;
        widget.baselineDistance = baseline;
        widget.hasBaseline = baseline > 0;
        // Resets the strategy so a later measure that does not pass through here does not see the
        // old value.
        measure.measureStrategy = 0;
        return measure.measuredNeedsSolverPass;
    }

    public void releaseHolder() {
        // Notifies the root's owner that a batch of changes is done; a detached root has no owner
        // and nothing happens.
        NodeOwner owner = ((UiNode) this.primary).owner;
        if (owner != null) {
            owner.onEndApplyChanges();
        }
    }

    @Override
    public String toString() {
        // Kind 0 prints user@host between brackets and never the secret. Every other kind uses the
        // default Object text.
        switch (this.kind) {
            case 0:
                return DeviceUtils.appendWithSuffix(
                        new StringBuilder("AuthenticationContext[").append((String) this.primary).append('@'),
                        (String) this.secondary, ']');
            default:
                return super.toString();
        }
    }

    public void onStart() {
        dispatchLifecycle(LifecycleEvent.ON_START);
    }

    public void create() {
        dispatchLifecycle(LifecycleEvent.ON_CREATE);
    }

    public void stop() {
        // Stopping sends stop and then destroy. Dispatching destroy runs the pending stop runnable
        // at once, so stop always comes before destroy.
        dispatchLifecycle(LifecycleEvent.ON_STOP);
        dispatchLifecycle(LifecycleEvent.ON_DESTROY);
    }

    public void restart() {
        dispatchLifecycle(LifecycleEvent.ON_START);
    }

    /**
     * Runs any still-pending runnable synchronously first, then posts the new event at the front
     * of the main queue. A fast sequence of events therefore keeps its order and none is skipped.
     */
    public void dispatchLifecycle(LifecycleEvent event) {
        LifecycleDispatchRunnable pending = (LifecycleDispatchRunnable) this.tertiary;
        if (pending != null) {
            pending.run();
        }
        LifecycleDispatchRunnable runnable = new LifecycleDispatchRunnable((LifecycleTracker) this.primary, event);
        this.tertiary = runnable;
        ((Handler) this.secondary).postAtFrontOfQueue(runnable);
    }

    public LifecycleTracker getEventHandler() {
        return (LifecycleTracker) this.primary;
    }

    /**
     * Cancels the running task with interruption and queues the callback on the executor before
     * the executor service is passed to the release callback.
     */
    public void cancelLoad(ReleaseCallback callback) {
        LoaderExecutor executor = (LoaderExecutor) this.primary;
        LoadTask task = (LoadTask) this.secondary;
        if (task != null) {
            task.cancel(true);
        }
        if (callback != null) {
            executor.execute(new DispatchRunnable2(17, callback));
        }
        ((ExecutorReleaser) executor.releaseCallback).accept(executor.executorService);
    }

    public boolean hasLoader() {
        return ((LoadTask) this.secondary) != null;
    }

    /**
     * Cancels without interruption and requires a running task; with none, getClass throws a
     * NullPointerException.
     */
    public void cancelTask() {
        LoadTask task = (LoadTask) this.secondary;
        task.getClass();
        task.cancel(false);
    }

    /**
     * Must be called on a thread with a Looper, otherwise getClass throws. Clears any old fatal
     * error and records the start time. checkState rejects a second task while secondary still
     * holds one, so a task slot must be empty before another load starts.
     */
    public void startLoading(Loadable loadable, LoadCallback callback, int retryCount) {
        Looper myLooper = Looper.myLooper();
        myLooper.getClass();
        this.tertiary = null;
        long elapsedRealtime = SystemClock.elapsedRealtime();
        LoadTask task = new LoadTask(this, myLooper, loadable, callback, retryCount, elapsedRealtime);
        ErrorLogger.checkState(((LoadTask) this.secondary) == null);
        this.secondary = task;
        task.start();
    }

    public boolean hasLoadError() {
        return ((IOException) this.tertiary) != null;
    }

    public void setPending(PendingAction action) {
        this.tertiary = action;
    }

    /**
     * Saves the container's minimum sizes, sets them to 0 while the width and height are applied,
     * then restores them. Negative minimums come back as 0, so a saved minWidth of -5 becomes 0.
     * Then the container in tertiary is laid out for the given pass.
     */
    public void applyLayoutSize(WidgetContainer container, int pass, int width, int height) {
        container.getClass();
        int minWidth = container.minWidth;
        int minHeight = container.minHeight;
        container.minWidth = 0;
        container.minHeight = 0;
        container.setWidth(width);
        container.setHeight(height);
        if (minWidth < 0) {
            container.minWidth = 0;
        } else {
            container.minWidth = minWidth;
        }
        if (minHeight < 0) {
            container.minHeight = 0;
        } else {
            container.minHeight = minHeight;
        }
        WidgetContainer target = (WidgetContainer) this.tertiary;
        target.pass = pass;
        target.layout();
    }

    /**
     * Joins the supplied directory and name as directory/name.pb. The capacity is the exact
     * length: "dir" and "x" give 3 + 1 + 1 + 3 = 8, the length of "dir/x.pb".
     */
    public File getOutputFile() {
        String directory = (String) ((ValueSupplier) this.secondary).get();
        String name = (String) ((ValueSupplier) this.tertiary).get();
        int capacity = String.valueOf(directory).length() + 1 + String.valueOf(name).length() + 3;
        String path = DeviceUtils.appendAll(new StringBuilder(capacity), directory, "/", name, ".pb");
        return new File(path);
    }

    public void addRegistry(Component component) {
        ((ArrayList) this.secondary).add(component);
    }

    /**
     * Wraps the registrar in a fixed provider so it sits in the same list as lazily supplied
     * providers.
     */
    public void addRegistrar(ComponentRegistrar componentRegistrar) {
        ((ArrayList) this.primary).add(new FixedProvider(1, componentRegistrar));
    }

    /**
     * The entries are expected to be providers, because buildComponentRegistry casts each one and
     * calls get on it.
     */
    public void addAllRegistrars(ArrayList providers) {
        ((ArrayList) this.primary).addAll(providers);
    }

    /**
     * Builds a new registry from the collected registrars and components. The registry's own
     * listener registry and the registry itself are registered first, then the extra components,
     * then the components of each registrar. Component setup happens under the registry's lock,
     * and the resulting runnables run only after the lock is released.
     */
    public ActionBinder buildComponentRegistry() {
        MainThreadExecutor mainThread = MainThreadExecutor.INSTANCE;
        ArrayList providers = (ArrayList) this.primary;
        ArrayList extraComponents = (ArrayList) this.secondary;
        RegistrarProcessor processor = (RegistrarProcessor) this.tertiary;
        MainThreadExecutor mainThread2 = MainThreadExecutor.INSTANCE;
        ActionBinder action = new ActionBinder();
        action.components = new HashMap();
        action.lazyInstanceMap = new HashMap();
        action.lazySetMap = new HashMap();
        action.registeredDispatchers = new HashSet();
        action.eagerInit = new AtomicReference<>();
        ListenerRegistry listenerRegistry = new ListenerRegistry();
        action.eventBus = listenerRegistry;
        action.processor = processor;
        ArrayList components = new ArrayList();
        Class[] eventInterfaces = {EventSubscriber.class, EventPublisher.class};
        components.add(Component.of(listenerRegistry, ListenerRegistry.class, eventInterfaces));
        components.add(Component.of(action, ActionBinder.class));
        // Null entries in the extra component list are skipped.
        Iterator it = extraComponents.iterator();
        while (it.hasNext()) {
            Component component = (Component) it.next();
            if (component != null) {
                components.add(component);
            }
        }
        ArrayList pendingProviders = new ArrayList();
        // Works on a copy, so the removals below never change the builder's own provider list.
        for (Object provider : providers) {
            pendingProviders.add(provider);
        }
        ArrayList runnables = new ArrayList();
        synchronized (action) {
            Iterator providerIterator = pendingProviders.iterator();
            while (providerIterator.hasNext()) {
                // A provider that returns null stays in the copy and adds no components. One whose
                // get throws WrappedRuntimeException is logged and dropped, and the build goes on
                // without it.
                Provider4 provider4 = (Provider4) providerIterator.next();
                try {
                    ComponentRegistrar componentRegistrar = (ComponentRegistrar) provider4.get();
                    if (componentRegistrar != null) {
                        components.addAll(((RegistrarProcessor) action.processor).processRegistrar(componentRegistrar));
                        providerIterator.remove();
                    }
                } catch (WrappedRuntimeException e) {
                    providerIterator.remove();
                    Log.w("ComponentDiscovery", "Invalid component registrar.", e);
                }
            }
            // Only the first component offering a given coroutine dispatcher is kept.
            Iterator componentIterator = components.iterator();
            // Removing a duplicate ends that component's interface loop; interfaces listed later
            // on it are not recorded.
            while (componentIterator.hasNext()) {
                Component component = (Component) componentIterator.next();
                for (Object type : component.providedInterfaces.toArray()) {
                    if (type.toString().contains("kotlinx.coroutines.CoroutineDispatcher")) {
                        if (((HashSet) action.registeredDispatchers).contains(type.toString())) {
                            componentIterator.remove();
                            break;
                        }
                        ((HashSet) action.registeredDispatchers).add(type.toString());
                    }
                }
            }
            // Cycle checks cover the new components together with any components already
            // registered.
            if (((HashMap) action.components).isEmpty()) {
                SuspendRunner.checkCycles(components);
            } else {
                Set keySet = ((HashMap) action.components).keySet();
                ArrayList allComponents = new ArrayList(keySet);
                allComponents.addAll(components);
                SuspendRunner.checkCycles(allComponents);
            }
            // Each component gets a lazy provider, so it is created on first request rather than
            // here.
            Iterator registerIterator = components.iterator();
            while (registerIterator.hasNext()) {
                Component component = (Component) registerIterator.next();
                ComponentInitializer initializer = new ComponentInitializer(0, action, component);
                LazyProvider lazyProvider = new LazyProvider(initializer);
                ((HashMap) action.components).put(component, lazyProvider);
            }
            runnables.addAll(action.registerAll(components));
            runnables.addAll(action.collectSetProviders());
            action.validateDependencies();
        }
        // These runnables run outside the synchronized block, so they execute without the
        // registry's lock held.
        Iterator runIterator = runnables.iterator();
        while (runIterator.hasNext()) {
            ((Runnable) runIterator.next()).run();
        }
        // Eager initialization runs only when a value has been set in eagerInit, and that value is
        // passed on.
        Boolean eager = (Boolean) ((AtomicReference) action.eagerInit).get();
        if (eager != null) {
            action.initializeEager((HashMap) action.components, eager);
        }
        return action;
    }

    /**
     * Builds an RSA public key from parameters (primary), modulus (secondary) and an optional key
     * id (tertiary). Every check fails through the error helpers before any key is created.
     */
    public RsaPublicKey buildPublicKey() throws GeneralSecurityException {
        if (this.primary != null) {
            BigInteger modulus = (BigInteger) this.secondary;
            if (modulus != null) {
                int bitLength = modulus.bitLength();
                RsaParameters parameters = (RsaParameters) this.primary;
                int modulusSize = parameters.modulusSizeBits;
                // The modulus bit length must equal the size the parameters require; a 2047-bit
                // modulus for 2048-bit parameters is rejected.
                if (bitLength != modulusSize) {
                    throw new GeneralSecurityException(DeviceUtils.formatMismatch(bitLength, modulusSize,
                            "Got modulus size ", ", but parameters requires modulus size "));
                }
                // The id must be present exactly when the parameters require one; a mismatch
                // either way fails.
                if (parameters.hasIdRequirement() && (Integer) this.tertiary == null) {
                    SecurityErrors.fail("Cannot create key without ID requirement with parameters with ID requirement");
                    return null;
                }
                if (!((RsaParameters) this.primary).hasIdRequirement() && (Integer) this.tertiary != null) {
                    SecurityErrors.fail("Cannot create key with ID requirement with parameters without ID requirement");
                    return null;
                }
                RsaVariant variant = ((RsaParameters) this.primary).variant;
                Bytes prefix;
                // The output prefix depends on the variant: empty for no prefix, the legacy prefix
                // for the legacy and crunchy variants, and the tink prefix for the tink variant,
                // the last two built from the key id. Any other variant fails.
                if (variant == RsaVariant.NO_PREFIX) {
                    prefix = OutputPrefixes.EMPTY;
                } else if (variant != RsaVariant.LEGACY && variant != RsaVariant.CRUNCHY) {
                    if (variant != RsaVariant.TINK) {
                        Failures.throwUnknown(((RsaParameters) this.primary).variant,
                                "Unknown RsaSsaPkcs1Parameters.Variant: ");
                        return null;
                    }
                    prefix = OutputPrefixes.tinkPrefix((Integer) this.tertiary);
                } else {
                    prefix = OutputPrefixes.legacyPrefix((Integer) this.tertiary);
                }
                return new RsaPublicKey((RsaParameters) this.primary, (BigInteger) this.secondary, prefix,
                        (Integer) this.tertiary);
            }
            SecurityErrors.fail("Cannot build without modulus");
            return null;
        }
        SecurityErrors.fail("Cannot build without parameters");
        return null;
    }

    // Removes every child of the root node and resets the traversal to the root.
    public void clearNodes() {
        ((ArrayList) this.secondary).clear();
        // Resets the walk to the root with an empty parent stack, then notifies removal of each
        // child from the last index down before the vector is cleared in one call.
        this.tertiary = this.primary;
        UiNode root = (UiNode) this.primary;
        RtspMessageBody children = root.children;
        int index = ((NodeVector) children.vector).size - 1;
        NodeVector vector;
        while (true) {
            vector = (NodeVector) children.vector;
            if (-1 >= index) {
                break;
            }
            root.onChildRemoved((UiNode) vector.content[index]);
            index--;
        }
        // The mutation listener fires once for the whole clear, not per child.
        vector.clear();
        ((DispatchingRunnable) children.onVectorMutated).invoke();
    }

    /**
     * True only when both the user and the secret are empty; the host is not checked.
     */
    public boolean isEmpty2() {
        return ((String) this.primary).isEmpty() && ((char[]) this.tertiary).length == 0;
    }

    /**
     * Hides the placeholder when loading the replacement view fails.
     */
    @Override
    public void onFailure(Throwable th) {
        ((View) this.primary).setVisibility(8);
    }

    /**
     * Puts the loaded view where the placeholder was: same id, same layout params and the same
     * child index in the parent. Then it is made visible and attached to the host's controller.
     */
    @Override
    public void onSuccess(Object obj) {
        View view = (View) obj;
        ViewGroup parent = (ViewGroup) this.secondary;
        View placeholder = (View) this.primary;
        ViewGroup.LayoutParams layoutParams = placeholder.getLayoutParams();
        // Without layout params the placeholder is left in place and only a warning is logged.
        if (layoutParams != null) {
            view.setId(R.id.exo_media_route_button_placeholder);
            view.setLayoutParams(layoutParams);
            int indexOfChild = parent.indexOfChild(placeholder);
            parent.removeView(placeholder);
            parent.addView(view, indexOfChild);
            view.setVisibility(0);
            MediaRouteHost host = (MediaRouteHost) this.tertiary;
            host.controller.attachView(view, true);
            return;
        }
        Assertions.warn("The media route button placeholder missing layout params.");
    }

    /**
     * Builds the listing entry for one document. Entry paths are path plus the name, so path is
     * expected to end with a slash: "docs/" and a folder "pics" give "docs/pics/".
     */
    public FileInfo toFileInfo(String path, BaseDocumentFile document) {
        String name = document.getName();
        String segmentName = null;
        if (name == null || StringUtils2.isBlank(name)) {
            name = null;
        }
        int childCount = 0;
        // A blank name falls back to the text after the last slash of the decoded last URI
        // segment, and to "Unnamed" when that is blank too.
        if (name == null) {
            String lastPathSegment = document.uri.getLastPathSegment();
            if (lastPathSegment != null) {
                String decoded = Uri.decode(lastPathSegment);
                if (decoded != null) {
                    segmentName = StringUtils2.substringAfterLast(decoded, '/');
                }
            }
            if (segmentName == null) {
                segmentName = "";
            }
            if (StringUtils2.isBlank(segmentName)) {
                name = "Unnamed";
            } else {
                name = segmentName;
            }
        }
        // Refreshes before reading the time, type and size, so the entry reflects current storage
        // rather than values cached in the document object.
        document.refresh();
        long lastModified = document.lastModified;
        String mimeType = ResultUtils.getMimeType(document);
        long size = document.length();
        StorageRoot root = findRootForPath(path);
        String encodedName = Uri.encode(name);
        // The thumbnail link is the URL-encoded name with a query; "a b.jpg" gives
        // "a%20b.jpg?type=thumbnailsmedia".
        String thumbnail = StringFormat.concat(encodedName, "?type=thumbnailsmedia");
        String entryName;
        // Folders get a trailing slash, a size of 0 and the logo thumbnail. Their child count
        // comes from childCount, or from listing when that throws, and stays 0 when both fail.
        // Server roots treat folders like files and skip this.
        if (document.isDirectory() && (root == null || !root.isServerRoot())) {
            entryName = name.concat("/");
            try {
                childCount = document.childCount();
            } catch (Throwable unused) {
                try {
                    childCount = document.listFiles().size();
                } catch (Throwable ignored) {
                }
            }
            thumbnail = StringFormat.concat(encodedName, "?type=thumbnailslogo");
            size = 0;
        } else {
            entryName = name;
        }
        String entryPath = path.concat(entryName);
        return new FileInfo(document.uri, name, mimeType, lastModified, size, childCount, thumbnail, entryPath, false);
    }

    /**
     * Lists folders first and then files, both through toFileInfo. If anything throws, the error
     * is logged and the entries built so far are returned.
     */
    public ArrayList listChildren(String path, BaseDocumentFile document) {
        ArrayList result = new ArrayList();
        try {
            ArrayList children = document.listFiles();
            ArrayList files = FileSorter.filesOf(children);
            Iterator directoryIterator = FileSorter.directoriesOf(children).iterator();
            directoryIterator.getClass();
            while (directoryIterator.hasNext()) {
                BaseDocumentFile child = (BaseDocumentFile) directoryIterator.next();
                child.getClass();
                result.add(toFileInfo(path, child));
            }
            Iterator fileIterator = files.iterator();
            fileIterator.getClass();
            while (fileIterator.hasNext()) {
                BaseDocumentFile child = (BaseDocumentFile) fileIterator.next();
                child.getClass();
                result.add(toFileInfo(path, child));
            }
            return result;
        } catch (Exception e) {
            ErrorLogger.logException(e, false);
            return result;
        }
    }

    /**
     * A missing document gives the JSON of an empty list, the same shape as a real but empty
     * folder.
     */
    public String listToJsonForPath(String path) {
        BaseDocumentFile document = findDocument(path);
        if (document == null) {
            String listJson = FileInfo.listToJSON(new ArrayList());
            listJson.getClass();
            return listJson;
        }
        String childrenJson = FileInfo.listToJSON(listChildren(path, document));
        childrenJson.getClass();
        return childrenJson;
    }

    /**
     * Sends one GET with the query appended and the stored headers, reads the whole body as UTF-8
     * and returns it with the status code. The stream and connection are closed on both the
     * success and the failure path.
     */
    public HttpResult fetchUrl() throws IOException {
        JsonFetcher.checkBlockingThread();
        HttpsURLConnection httpsURLConnection = null;
        InputStream inputStream = null;
        String body = null;
        int responseCode;
        try {
            String requestUrl = appendQuery((String) this.primary, (HashMap) this.secondary);
            StringBuilder message = new StringBuilder();
            message.append("GET Request URL: ");
            message.append(requestUrl);
            String logMessage = message.toString();
            // Logs the full request URL only when verbose logging is enabled for that tag.
            if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                Log.v("FirebaseCrashlytics", logMessage, null);
            }
            httpsURLConnection = (HttpsURLConnection) new URL(requestUrl).openConnection();
            // Ten-second read and connect timeouts, so a stalled server ends in an IOException
            // rather than blocking forever.
            httpsURLConnection.setReadTimeout(10000);
            httpsURLConnection.setConnectTimeout(10000);
            httpsURLConnection.setRequestMethod("GET");
            for (Object item : ((HashMap) this.tertiary).entrySet()) {
                Map.Entry entry = (Map.Entry) item;
                httpsURLConnection
                        .addRequestProperty((String) entry.getKey(), (String) entry.getValue());
            }
            httpsURLConnection.connect();
            responseCode = httpsURLConnection.getResponseCode();
            inputStream = httpsURLConnection.getInputStream();
            if (inputStream != null) {
                // Reads in 8192-character chunks until end of stream; a null stream leaves the
                // body null.
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
                char[] buffer = new char[8192];
                StringBuilder content = new StringBuilder();
                while (true) {
                    int read = bufferedReader.read(buffer);
                    if (read == -1) {
                        break;
                    }
                    content.append(buffer, 0, read);
                }
                body = content.toString();
            }
        } catch (Throwable th) {
            // Closes whatever was opened before the failure, then rethrows it.
            if (inputStream != null) {
                inputStream.close();
            }
            if (httpsURLConnection != null) {
                httpsURLConnection.disconnect();
            }
            throw th;
        }
        if (inputStream != null) {
            inputStream.close();
        }
        httpsURLConnection.disconnect();
        return new HttpResult(responseCode, body);
    }

    /**
     * Builds key=value pairs joined by "&". Values are URL-encoded as UTF-8 and keys are not, and
     * a null value gives "key=". With base "base?a=1" and {b: "x y"}, the result is
     * "base?a=1&b=x+y".
     */
    public static String appendQuery(String url, HashMap params)
            throws UnsupportedEncodingException {
        StringBuilder sb = new StringBuilder();
        Iterator it = params.entrySet().iterator();
        Map.Entry entry = (Map.Entry) it.next();
        sb.append((String) entry.getKey());
        sb.append("=");
        sb.append(entry.getValue() != null ?
                URLEncoder.encode((String) entry.getValue(), "UTF-8") : "");
        while (it.hasNext()) {
            Map.Entry nextEntry = (Map.Entry) it.next();
            sb.append("&");
            sb.append((String) nextEntry.getKey());
            sb.append("=");
            sb.append(nextEntry.getValue() != null ?
                    URLEncoder.encode((String) nextEntry.getValue(), "UTF-8") : "");
        }
        String query = sb.toString();
        if (query.isEmpty()) {
            return url;
        }
        // When the URL already has a query, "&" is added unless it already ends with one;
        // otherwise the pairs are joined to the URL with "?".
        if (url.contains("?")) {
            if (!url.endsWith("&")) {
                query = "&".concat(query);
            }
            return url.concat(query);
        }
        return DeviceUtils.join(url, "?", query);
    }

    public void addHeader(String name, String value) {
        ((HashMap) this.tertiary).put(name, value);
    }

    /**
     * When the task completes, the request id is dropped from the shared request table and its
     * timeout is cancelled without interrupting.
     */
    @Override
    public void onComplete(Task task) {
        MessagingConstants messagingConstants = (MessagingConstants) this.secondary;
        String requestId = (String) this.primary;
        ScheduledFuture scheduledFuture = (ScheduledFuture) this.tertiary;
        SparseBundleArray requests = messagingConstants.requests;
        // Takes the table's lock, because other threads add and remove entries in the same table.
        synchronized (requests) {
            requests.remove(requestId);
        }
        scheduledFuture.cancel(false);
    }

    /**
     * Throws any Throwable without declaring it, because the unchecked cast to T is erased. The
     * return type lets callers write throw rethrow(th) so the compiler sees the path end.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
