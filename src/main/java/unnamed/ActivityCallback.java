/*
 * A single class that serves many roles; which role an instance plays depends on the constructor
 * that built it and on the runtime class of `target`. Each instance method casts `target` to the
 * type it needs, so calling a method meant for another role fails with a ClassCastException.
 * Static helpers unpack archives, with a check that every entry lands inside the output directory,
 * and build archives by walking files recursively. Other methods forward audio renderer events to
 * a handler thread, look up and key an image memory cache, turn HTTP header lines into a
 * request-body pipeline, resolve HTTP flags and keep the newest app settings.
 */
package unnamed;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.media.MediaCodec;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.os.Trace;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.textclassifier.TextClassifier;

import androidx.appcompat.widget.AppCompatTextView;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.zip.CRC32;
import java.util.zip.Inflater;

import org.apache.commons.compress.archivers.ArchiveStreamFactory;
import org.chromium.net.httpflags.FlagValue;
import org.chromium.net.httpflags.Flags;
import org.chromium.support_lib_boundary.ProfileBoundaryInterface;
import org.chromium.support_lib_boundary.ProfileStoreBoundaryInterface;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * `type` is fixed at construction, but only the int constructor and toString read it. Every other
 * method relies on the actual class of `target`, so the caller must pair each instance with the
 * methods that match the object it was given.
 */
public class ActivityCallback implements ValueListener, CodecCallback, SinkCallback, ResourceHandler, AudioSinkListener, FileCopier, ResultHandler, TransformListener, SupplierSource, FlushListener, Provider, PlaybackListener {

    /**
     * updateSettings stores this object when it is passed null, so getSettings never returns null
     * after such a reset.
     */
    public static final AppSettings defaultSettings = new AppSettings(0, false, false, 0, 0);

    /**
     * The int constructor reads this value to pick an initial target for 17 and 20. toString also
     * reads it: 1 yields "Bradford" and 14 delegates to the held set. The dedicated constructors
     * hard-code their own values, such as 10, 18, 22 and 23.
     */
    public final int type;
    /**
     * getInstance creates this lazily and then reuses it. It is built through the (int, boolean)
     * constructor, so its target starts out null.
     */
    public static ActivityCallback sharedInstance;
    /**
     * The one collaborator for this instance's role. Some methods replace it later: updateSettings
     * swaps AppSettings objects and registerEventReceiver installs the receiver that onEvent
     * reads.
     */
    public Object target;
    public static ActivityCallback fallbackInstance;
    /**
     * Built with type 1 and a nine-element float array as target. toString reports "Bradford" for
     * this type.
     */
    public static final ActivityCallback bradfordAdaptation = new ActivityCallback(
            1,
            new float[]{0.8951f, -0.7502f, 0.0389f, 0.2664f, 1.7135f, -0.0685f, -0.1614f, 0.0367f, 1.0296f});

    /**
     * Type 17 starts with an AtomicBoolean set to false. Type 20 starts with a ValueStore that is
     * entered at once. Any other value, including 14, gets an empty DepthSortedSet, which addNode,
     * removeNode and toString then use.
     */
    public ActivityCallback(int i) {
        this.type = i;
        switch (i) {
            case 17:
                this.target = new AtomicBoolean(false);
                return;
            case 20: {
                ValueStore valueStore = new ValueStore();
                this.target = valueStore;
                // A disposed store is kept but not entered. If the store were already entered,
                // Checks.fail runs before enter(), and `entered` is set only after enter() has
                // returned.
                if (!valueStore.disposed) {
                    if (valueStore.entered) {
                        Checks.fail("ManagedValuesStore tried to enter composition twice. Did you attempt to install the same store multiple times or into two compositions?");
                    }
                    valueStore.enter();
                    valueStore.entered = true;
                }
                return;
            }
            default:
                this.target = new DepthSortedSet(Defaults.EMPTY);
                return;
        }
    }

    public ActivityCallback(int i, Object obj) {
        this.type = i;
        this.target = obj;
    }

    /**
     * Leaves target null and ignores the boolean. getInstance uses this constructor for the shared
     * instance.
     */
    public ActivityCallback(int i, boolean z) {
        this.type = i;
    }

    /**
     * Each set bit of i7 replaces one argument with a default. Bit 1 sets i to 5, bit 2 sets j to
     * 5, bit 8 sets context2 to Context2.DEFAULT, bits 32 through 512 set i2 through i6 to 10000,
     * bits 1024 and 2048 force the two flags to true, and bit 4096 supplies a new Producer(24).
     * For example, i7 = 33 keeps every argument except i, which becomes 5, and i2, which becomes
     * 10000.
     */
    public ActivityCallback(int i, long j, Context2 context2, int i2, int i3, int i4, int i5, int i6, boolean z, boolean z2, Producer producer, int i7) {
        this.type = 10;
        WebFileIndex webFileIndex;
        TimeUnit timeUnit;
        Context2 context22;
        webFileIndex = WebFileIndex.DEFAULT;
        context22 = (i7 & 8) != 0 ? Context2.DEFAULT : context2;
        i = (i7 & 1) != 0 ? 5 : i;
        j = (i7 & 2) != 0 ? 5L : j;
        i2 = (i7 & 32) != 0 ? 10000 : i2;
        i3 = (i7 & 64) != 0 ? 10000 : i3;
        i4 = (i7 & 128) != 0 ? 10000 : i4;
        i5 = (i7 & 256) != 0 ? 10000 : i5;
        i6 = (i7 & 512) != 0 ? 10000 : i6;
        z = (i7 & 1024) != 0 ? true : z;
        z2 = (i7 & 2048) != 0 ? true : z2;
        producer = (i7 & 4096) != 0 ? new Producer(24) : producer;
        // The duration j is always read in minutes, so j = 5 means five minutes.
        timeUnit = TimeUnit.MINUTES;
        // The five int limits and two flags go to the ChainFactory. The count, duration and unit
        // go to the Scope, which closeIdleConnections later reads as the target.
        ChainFactory chainFactory = new ChainFactory(context22, i2, i3, i4, i5, i6, z, z2, producer);
        Scope scope = new Scope(context22, i, j, timeUnit, webFileIndex, chainFactory);
        this.target = scope;
    }

    /**
     * Builds a fresh insertion-ordered map, so headers keep their original order. Each value
     * passes through unmodifiableCopy. setCacheControl later writes into this map, and adding a
     * key there does not touch contentMeta.headers.
     */
    public ActivityCallback(ContentMeta contentMeta) {
        this.type = 23;
        Map map = contentMeta.headers;
        Map linkedHashMap = new LinkedHashMap<>();
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            linkedHashMap.put(entry.getKey(), CollectionUtils.unmodifiableCopy((Collection) entry.getValue()));
        }
        this.target = linkedHashMap;
    }

    /**
     * Construction has a side effect: it schedules a DispatchingRunnable (kind 4) that holds this
     * instance, in LazyMode.NONE, as soon as the view is attached as target.
     */
    public ActivityCallback(View view) {
        this.type = 18;
        this.target = view;
        LazyMode lazyMode = LazyMode.NONE;
        DispatchingRunnable dispatchingRunnable = new DispatchingRunnable(4, this);
        PreferenceUtils.schedule(lazyMode, dispatchingRunnable);
    }

    /**
     * The holder becomes the target that readFromMemoryCache and computeMemoryKey read. The
     * ConfigUtils argument is not stored.
     */
    public ActivityCallback(MemoryCacheHolder memoryCacheHolder, ConfigUtils configUtils) {
        this.type = 22;
        this.target = memoryCacheHolder;
    }

    // Writes every entry of the archive below outputDir.
    public static void extractArchive(File outputDir, InputStream inputStream) throws IOException {
        ArchiveReader archiveReader;
        try {
            // Errors from the factory while it detects the archive format are rethrown as
            // IOException, so callers only need to handle IOException.
            archiveReader = CompressionFactories.archiveStreamFactory.createArchiveInputStream(new BufferedInputStream(inputStream));
        } catch (ArchiveStreamException e) {
            throw new IOException(e);
        }
        try {
            // Reads entries in order until getNextEntry returns null. An entry with an empty name
            // is skipped without being written.
            for (ArchiveEntryInfo nextEntry = archiveReader.getNextEntry(); nextEntry != null; nextEntry = archiveReader.getNextEntry()) {
                String entryName = nextEntry.getName();
                if (!entryName.isEmpty()) {
                    File file = new File(outputDir, entryName);
                    // The canonical-path check rejects names such as "../x" that resolve outside
                    // outputDir. The exception stops the extraction, and files written for earlier
                    // entries stay on disk.
                    if (!isWithinDirectory(outputDir, file)) {
                        throw new IOException("Entry is outside of the target directory: " + entryName);
                    }
                    if (nextEntry.isDirectory()) {
                        file.mkdirs();
                    } else {
                        // The parent directories are created first because an archive can list a
                        // file before, or without, a directory entry for its folder.
                        File parentFile = file.getParentFile();
                        if (parentFile != null) {
                            parentFile.mkdirs();
                        }
                        FileOutputStream fileOutputStream = new FileOutputStream(file);
                        try {
                            // Reading from archiveReader yields only the bytes of the current
                            // entry, so each copy ends at the entry boundary.
                            ByteUtils.copy(archiveReader, fileOutputStream);
                        } catch (Throwable th) {
                            StreamCloser.closeFinally(fileOutputStream, th);
                            throw th;
                        }
                        fileOutputStream.close();
                    }
                }
            }
        } catch (Throwable th2) {
            // Any failure inside the loop closes the reader before rethrowing. On success the
            // reader is closed after the last entry.
            StreamCloser.closeFinally(archiveReader, th2);
            throw th2;
        }
        archiveReader.close();
    }

    /**
     * Canonical paths resolve ".." segments and symbolic links before comparing. The separator is
     * appended so that a directory "/data/out" accepts "/data/out" and "/data/out/a" but rejects
     * "/data/outx/a", which shares the prefix without being inside.
     */
    private static boolean isWithinDirectory(File dir, File file) throws IOException {
        String dirPath = dir.getCanonicalPath();
        String filePath = file.getCanonicalPath();
        String prefix = dirPath.endsWith(File.separator) ? dirPath : dirPath + File.separator;
        return filePath.equals(dirPath) || filePath.startsWith(prefix);
    }

    /**
     * The method is synchronized on the class, so concurrent first calls still create only one
     * instance.
     */
    public static synchronized ActivityCallback getInstance() {
        ActivityCallback activityCallback = sharedInstance;
        if (activityCallback == null) {
            activityCallback = new ActivityCallback(0, false);
            sharedInstance = activityCallback;
        }
        return activityCallback;
    }

    /**
     * For example, "1.2.30" becomes [1, 2, 30]. StringTokenizer skips empty tokens, so "1..2"
     * becomes [1, 2]. An empty string, a non-numeric token or a null string raises a
     * RuntimeException, which is logged and turned into a null return.
     */
    public static int[] parseVersion(String string) {
        try {
            if (string.isEmpty()) {
                throw new IllegalArgumentException("Version string is empty");
            }
            StringTokenizer stringTokenizer = new StringTokenizer(string, ".");
            int tokenCount = stringTokenizer.countTokens();
            int[] iArr = new int[tokenCount];
            for (int i = 0; i < tokenCount; i++) {
                iArr[i] = Integer.parseInt(stringTokenizer.nextToken());
            }
            return iArr;
        } catch (RuntimeException e) {
            Assertions.logError(DeviceUtils.concat("Unable to parse HTTP flags version string: `", string, "`"), e);
            return null;
        }
    }

    /**
     * Each flag value is resolved against the string, the parsed version and z. A null result
     * leaves that flag out of the map, and an exception for any one flag aborts the whole call
     * with that flag's name in the message. The result is a type-26 instance that holds the map of
     * resolved flags.
     */
    public static ActivityCallback resolveFlags(Flags flags, String string, String string2, boolean z) {
        int[] iArr;
        Tracing.beginSection("Cronet ResolvedFlags#resolve");
        ActivityCallback activityCallback;
        try {
            // The version may be null when the string is malformed. It is passed on as null rather
            // than failing here.
            iArr = parseVersion(string2);
            HashMap hashMap = new HashMap();

            for (Map.Entry entry : flags.getFlagsMap().entrySet()) {
                String string3 = (String) entry.getKey();
                FlagValue flagValue = (FlagValue) entry.getValue();
                try {
                    org.chromium.net.httpflags.i iVar = org.chromium.net.httpflags.i.b(flagValue, string, iArr, z);
                    if (iVar != null) {
                        hashMap.put(string3, iVar);
                    }
                } catch (RuntimeException e) {
                    throw new IllegalArgumentException("Unable to resolve HTTP flag `" + string3 + "`", e);
                }
            }
            activityCallback = new ActivityCallback(26, hashMap);
        } catch (Throwable e2) {
            try {
                Trace.endSection();
            } catch (Throwable th2) {
                e2.addSuppressed(th2);
            }
            throw e2;
        }
        Trace.endSection();
        return activityCallback;
    }

    /**
     * For example, a bundle {a: 1} with name "x" becomes {"name":"x","parameters":{"a":1}}. An
     * org.json put with a null value removes the key, so null bundle values do not appear in the
     * parameters object.
     */
    public static String bundleToJson(Bundle bundle, String str) throws JSONException {
        JSONObject jSONObject = new JSONObject();
        JSONObject jSONObject2 = new JSONObject();
        Set<String> keySet = bundle.keySet();
        for (String setkey : keySet) {
            jSONObject2.put(setkey, bundle.get(setkey));
        }
        jSONObject.put("name", str);
        jSONObject.put("parameters", jSONObject2);
        return jSONObject.toString();
    }

    /**
     * Entry names are made relative to the base file, and leading separators are trimmed. When
     * there is no base, or the relative path comes back null, the bare file name is used instead.
     */
    public static void addFilesToArchive(File file, List list, ArchiveWriter archiveWriter) throws IOException {
        for (File file2 : (List<File>) list) {
            String name;
            if (file != null) {
                String canonicalPath = file2.getCanonicalPath();
                String canonicalPath2 = file.getCanonicalPath();
                String relativePath = PathStrings.relativePath(canonicalPath, canonicalPath2);
                char c = File.separatorChar;
                String trimLeading = PathStrings.trimLeading(relativePath, c);
                if (trimLeading == null) {
                    trimLeading = file2.getName();
                }
                name = trimLeading;
            } else {
                name = file2.getName();
            }
            // The entry is closed before recursion starts, so a directory entry is always written
            // ahead of the entries for its children.
            ArchiveEntryInfo archiveEntry = archiveWriter.createArchiveEntry(file2, name);
            archiveWriter.putArchiveEntry(archiveEntry);
            if (!archiveEntry.isDirectory()) {
                FileInputStream fileInputStream = new FileInputStream(file2);
                try {
                    ByteUtils.copy(fileInputStream, archiveWriter);
                } catch (Throwable th) {
                    StreamCloser.closeFinally(fileInputStream, th);
                    throw th;
                }
                fileInputStream.close();
            }
            archiveWriter.closeArchiveEntry();
            // listFiles returns null for a directory it cannot list, and that case recurses with
            // an empty list, adding no children.
            if (file2.isDirectory()) {
                File[] listFiles = file2.listFiles();
                addFilesToArchive(file, listFiles != null ? CollectionsUtils.asList(listFiles) : EmptyConfig.INSTANCE, archiveWriter);
            }
        }
    }

    /**
     * Each file's parent serves as the base, so the top-level name is the file's own name. For
     * example, /x/docs is archived as "docs" and /x/docs/a.txt as "docs/a.txt".
     */
    public static void addEntries(List files, ArchiveWriter archiveStream) throws IOException {
        Iterator iterator = files.iterator();
        while (true) {
            if (iterator.hasNext()) {
                File file = (File) iterator.next();
                // The first missing or unreadable file is reported and ends the loop. Files listed
                // after it are not added, but entries already written stay in the archive.
                if (!file.exists()) {
                    ErrorReporter.report(file.getPath());
                    break;
                } else if (!file.canRead()) {
                    ErrorReporter.report(StringHelpers.concat(file.getPath(), " (Permission denied)"));
                    break;
                } else {
                    addFilesToArchive(file.getParentFile(), CoroutineUtils.singletonList(file), archiveStream);
                }
            } else {
                return;
            }
        }
    }

    @Override
    public void onAudioDecoderInitialized(DecoderInfo decoderInfo) {
        // The event goes to the dispatcher's handler with event code 3. When no handler is set,
        // the event is dropped without notice.
        AudioSinkOwner o = (unnamed.AudioSinkOwner) target;

        DropboxApiHolder dispatcher = o.dispatcher;
        Handler handler = (Handler) dispatcher.handler;
        if (handler != null) {
            handler.post(new EventRunnable(dispatcher, decoderInfo, 3));
        }

    }

    /**
     * An unattached node only triggers a warning. It is still added to the set.
     */
    public void addNode(GraphNode node) {
        if (!node.isAttached()) {
            DebugLog.warn("DepthSortedSet.add called on an unattached node");
        }

        DepthSortedSet o = (DepthSortedSet) this.target;
        o.add(node);
    }

    /**
     * Writes "key=value" pairs joined by the encoder's separator. For example, with separator ";",
     * entries a→1 and b→2 give "a=1;b=2". An empty iterator appends nothing. Keys and values are
     * passed through FormEncoder.encode.
     */
    public void appendEntries(StringBuilder sb, Iterator it) throws IOException {
        if (it.hasNext()) {
            FormEncoder formEncoder = (FormEncoder) this.target;
            Map.Entry entry = (Map.Entry) it.next();
            sb.append(FormEncoder.encode(entry.getKey()));
            sb.append("=");
            sb.append(FormEncoder.encode(entry.getValue()));
            while (it.hasNext()) {
                sb.append(formEncoder.separator);
                Map.Entry entry2 = (Map.Entry) it.next();
                sb.append(FormEncoder.encode(entry2.getKey()));
                sb.append("=");
                sb.append(FormEncoder.encode(entry2.getValue()));
            }
        }
    }

    /**
     * If the extension is missing it is appended, so with an extension of ".tar", "logs" becomes
     * "logs.tar" while "logs.tar" stays as it is. The result of mkdirs is ignored, and a directory
     * that cannot be created shows up only when the file is opened.
     */
    public File createArchive(String outName, File dir, File... files) throws IOException {
        String name = outName;
        dir.mkdirs();
        ArchiveFormat archiveFormat = (ArchiveFormat) this.target;
        if (!StringUtils.endsWith(name, archiveFormat.extension, false)) {
            name = name.concat(archiveFormat.extension);
        }
        File destFile = new File(dir, name);
        ArchiveWriter archiveWriter = createArchiveStream(destFile);
        try {
            addEntries(CollectionsUtils.asList(files), archiveWriter);
            // The writer is flushed before close on success. On failure it is closed with the
            // original error kept and then rethrown.
            archiveWriter.flush();
        } catch (Throwable th) {
            StreamCloser.closeFinally(archiveWriter, th);
            throw th;
        }
        archiveWriter.close();
        return destFile;
    }

    public void compressFiles(String outName, File destDir, CompressionOptions options, File... files) {
        // A destination that exists as a regular file is rejected. A missing directory is created.
        // A directory that is not writable only produces a warning and an early return.
        ArchiveFormat archiveFormat = (ArchiveFormat) this.target;
        if (destDir.isFile()) {
            throw new IllegalArgumentException(destDir + " exists and is a file, directory or path expected.".toString());

        }
        if (!destDir.exists()) {
            destDir.mkdirs();
        }
        if (!destDir.canWrite()) {
            Assertions.logWarning(StringFormat.concat(destDir, "Can not write to destination "));
            return;
        }
        String name = outName;
        if (!StringUtils.endsWith(name, archiveFormat.extension, false)) {
            name = name.concat(archiveFormat.extension);
        }
        File file = new File(destDir, name);
        try {
            CoroutineUtils.run(null, CoroutineUtils.copyTask(null, destDir, file, false));
            throw null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The formatId of the target ArchiveFormat selects the archive type. Factory errors are
     * rethrown as IOException, as in extractArchive.
     */
    public ArchiveWriter createArchiveStream(File file) throws IOException {
        try {
            ArchiveStreamFactory archiveStreamFactory = CompressionFactories.archiveStreamFactory;
            String formatId = ((ArchiveFormat) target).formatId;
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            ArchiveWriter writer = CompressionFactories.archiveStreamFactory.createArchiveOutputStream(formatId, fileOutputStream);
            return writer;
        } catch (ArchiveStreamException e) {
            throw new IOException(e);
        }
    }

    /**
     * A connection with no pending work is removed and marked closed while its own lock is held.
     * Its socket is closed only after that lock is released, so socket I/O never runs inside the
     * synchronized block.
     */
    public void closeIdleConnections() {
        Scope scope = (Scope) this.target;
        Iterator it = scope.connections.iterator();
        while (it.hasNext()) {
            PooledConnection connection = (PooledConnection) it.next();
            Socket socket;
            synchronized (connection) {
                if (connection.pending.isEmpty()) {
                    it.remove();
                    connection.closed = true;
                    socket = connection.socket;
                } else {
                    socket = null;
                }
            }
            if (socket != null) {
                SocketUtils.closeQuietly(socket);
            }
        }
        // Once no connections remain, the cleaner task is cancelled.
        if (scope.connections.isEmpty()) {
            scope.cleaner.cancel();
        }
        // After the cleanup, if any errors have been recorded, the method throws the exception
        // produced from them. The connections have already been closed by then.
        Iterator errorIterator = scope.errors.values().iterator();
        if (errorIterator.hasNext()) {
            throw StringHelpers.unwrap(errorIterator);
        }
    }

    /**
     * This accessor and the other auto-size and text-classifier methods each pass target to a
     * static helper of AppCompatTextView, so target must be that view.
     */
    public int getAutoSizeMinTextSize() {
        return AppCompatTextView.d((AppCompatTextView) this.target);
    }

    public int getAutoSizeMaxTextSize() {
        return AppCompatTextView.f((AppCompatTextView) this.target);
    }

    public int getAutoSizeStepGranularity() {
        return AppCompatTextView.i((AppCompatTextView) this.target);
    }

    public int[] getAutoSizeTextAvailableSizes() {
        return AppCompatTextView.j((AppCompatTextView) this.target);
    }

    public int getAutoSizeTextType() {
        return AppCompatTextView.k((AppCompatTextView) this.target);
    }

    // A cached value is reused only when its size fits the requested size and precision.
    public CacheValue readFromMemoryCache(ImageRequest imageRequest, MemoryCacheKey memoryCacheKey, SizeSpec sizeSpec, ScaleMode scale) {
        // When cache reads are disabled by the policy, the method returns null without looking at
        // the cache.
        CachePolicy cachePolicy = imageRequest.cachePolicy;
        Precision precision = imageRequest.precision;
        if (cachePolicy.readEnabled) {
            MemoryCache memoryCache = ((MemoryCacheHolder) target).getCache();

            CacheValue aVar;
            if (memoryCache != null) {
                synchronized (memoryCache.lock) {
                    // The strong LRU tier is checked first. The weak tier is consulted only when
                    // the key is missing there.
                    StrongEntry strongEntry = (StrongEntry) ((LinkedHashMap) ((LruCache) memoryCache.strong.map).map).get(memoryCacheKey);
                    if (strongEntry != null) {
                        aVar = new CacheValue(strongEntry.painter, strongEntry.extras);
                    } else {
                        aVar = null;
                    }
                    if (aVar == null) {
                        WeakMemoryCache weakCache = memoryCache.weak;
                        ArrayList arrayList = (ArrayList) ((LinkedHashMap) weakCache.map).get(memoryCacheKey);
                        if (arrayList != null) {
                            int size = arrayList.size();
                            // The first weak entry whose referent is still alive wins. Cleared
                            // references are skipped, and trim() then runs on the weak tier.
                            for (int i = 0; i < size; i++) {
                                WeakEntry weakEntry = (WeakEntry) arrayList.get(i);
                                Paintable paintable = (Paintable) weakEntry.reference.get();
                                aVar = paintable != null ? new CacheValue(paintable, weakEntry.extras) : null;
                                if (aVar != null) {
                                    break;
                                }
                            }
                            weakCache.trim();
                        }
                    }
                    // When the found image is not visible, the key is removed from both tiers and
                    // the strong tier's size total is reduced by the entry's size. The value
                    // already found is still evaluated below.
                    if (aVar != null && !aVar.image.isVisible()) {
                        synchronized (memoryCache.lock) {
                            LruCache lruCache = (LruCache) memoryCache.strong.map;
                            Object remove = ((LinkedHashMap) lruCache.map).remove(memoryCacheKey);
                            if (remove != null) {
                                lruCache.size = lruCache.size - lruCache.sizeOf(memoryCacheKey, remove);
                                lruCache.entryRemoved(memoryCacheKey, remove, null);
                            }
                            if (((LinkedHashMap) memoryCache.weak.map).remove(memoryCacheKey) != null) {
                            }
                        }
                    }
                }
            } else {
                aVar = null;
            }
            // Only bitmap-backed images have their config checked against the request. A null
            // config is treated as ARGB_8888. Other painters always pass this check.
            if (aVar != null) {
                Paintable image = aVar.image;
                BitmapPainter bitmapPainter = image instanceof BitmapPainter ? (BitmapPainter) image : null;
                boolean isValid;
                if (bitmapPainter == null) {
                    isValid = true;
                } else {
                    Bitmap.Config config = bitmapPainter.bitmap.getConfig();
                    isValid = ConfigUtils.isAllowed(imageRequest, config == null ? Bitmap.Config.ARGB_8888 : config);
                }
                if (isValid) {
                    // computeMemoryKey adds this size extra when transformations exist. Such a key
                    // matches only when the requested size string is exactly equal to it.
                    String str = (String) memoryCacheKey.extras.get("coil#size");
                    if (str != null) {
                        if (!str.equals(sizeSpec.toString())) {
                            return null;
                        }
                    } else {
                        Object obj = aVar.extras.get("coil#is_sampled");
                        Boolean bool = obj instanceof Boolean ? (Boolean) obj : null;
                        // The dimension check runs when the value was sampled, or when the
                        // requested size is not ORIGINAL and the precision is not INEXACT.
                        // Otherwise any hit is returned as is.
                        if ((bool != null ? bool.booleanValue() : false) || !ActivityOptionsFactory.areEqual(sizeSpec, SizeSpec.ORIGINAL) && precision != Precision.INEXACT) {
                            int width = image.getWidth();
                            int height = image.getHeight();
                            // Any dimension that is not a PixelDimension counts as
                            // Integer.MAX_VALUE. For bitmap painters, the requested size is also
                            // capped by the request's own size option.
                            SizeSpec targetSize = image instanceof BitmapPainter ? (SizeSpec) Options.get(imageRequest, OptionKeys.SIZE) : SizeSpec.ORIGINAL;
                            SizeResolver p1 = sizeSpec.width;
                            int i9 = p1 instanceof PixelDimension ? ((PixelDimension) p1).pixels : Integer.MAX_VALUE;
                            SizeResolver p2 = targetSize.width;
                            int min = Math.min(i9, p2 instanceof PixelDimension ? ((PixelDimension) p2).pixels : Integer.MAX_VALUE);
                            SizeResolver p3 = sizeSpec.height;
                            int i1 = p3 instanceof PixelDimension ? ((PixelDimension) p3).pixels : Integer.MAX_VALUE;
                            SizeResolver p4 = targetSize.height;
                            int min2 = Math.min(i1, p4 instanceof PixelDimension ? ((PixelDimension) p4).pixels : Integer.MAX_VALUE);
                            double widthPercent = (double) min / width;
                            double heightPercent = (double) min2 / height;
                            // When either bound is unlimited, FIT is used whatever scale was asked
                            // for. With ordinal 0 the larger ratio decides, and with ordinal 1 the
                            // smaller one.
                            int ordinal = (min != Integer.MAX_VALUE && min2 != Integer.MAX_VALUE ? scale : ScaleMode.FIT).ordinal();
                            int abs;
                            if (ordinal != 0) {
                                if (ordinal != 1) {
                                    ErrorReporter.warnUnexpectedPrecision();
                                    return null;
                                }
                                // For example, take a 200x100 image and a 100x100 bound. The
                                // ratios are 0.5 and 1.0. With ordinal 0, 1.0 is chosen and the
                                // pixel difference is 0, so the hit is accepted. With ordinal 1,
                                // 0.5 is chosen and the difference is 100, so precision decides.
                                if (widthPercent < heightPercent) {
                                    abs = Math.abs(min - width);
                                } else {
                                    abs = Math.abs(min2 - height);
                                    widthPercent = heightPercent;
                                }
                            } else if (widthPercent > heightPercent) {
                                abs = Math.abs(min - width);
                            } else {
                                abs = Math.abs(min2 - height);
                                widthPercent = heightPercent;
                            }
                            // A difference of one pixel or less always passes. Beyond that,
                            // precision ordinal 0 needs a ratio of exactly 1.0 and ordinal 1
                            // accepts ratios up to 1.0. In the example above, 0.5 fails under
                            // ordinal 0 and passes under ordinal 1.
                            if (abs > 1) {
                                int precisionOrdinal = precision.ordinal();
                                if (precisionOrdinal != 0) {
                                    if (precisionOrdinal != 1) {
                                        ErrorReporter.warnUnexpectedPrecision();
                                        return null;
                                    }
                                    if (!(widthPercent <= 1.0)) {
                                        return null;
                                    }
                                } else if (widthPercent != 1.0) {
                                    return null;
                                }
                            }
                        }
                    }
                    return aVar;
                }
            }
        }

        return null;
    }

    /**
     * Returns whatever updateSettings stored last. This is null until updateSettings has run,
     * unless a constructor set the target.
     */
    public AppSettings getSettings() {
        AppSettings appSettings = (AppSettings) this.target;
        return appSettings;
    }

    public ProfileHolder getProfile(String name) {
        // When the profile-store feature is not supported, the exception built by
        // ApiFeatures.unsupported() is thrown. Otherwise the named profile is fetched or created
        // and wrapped in a proxy for that interface.
        if (ApiFeatures.PROFILE_STORE.isSupported()) {
            ProfileStoreBoundaryInterface storeBoundaryInterface = ((ProfileStoreBoundaryInterface) target);
            ProfileBoundaryInterface boundaryInterface = storeBoundaryInterface.getOrCreateProfile(name);
            ProfileBoundaryInterface profileBoundaryInterface =
                    (ProfileBoundaryInterface) ReflectionUtils.createProxy(ProfileBoundaryInterface.class, boundaryInterface);
            return new ProfileHolder(profileBoundaryInterface);
        }
        throw ApiFeatures.unsupported();
    }

    public TextClassifier getTextClassifier() {
        return AppCompatTextView.l((AppCompatTextView) this.target);
    }

    public MemoryCacheKey computeMemoryKey(ImageRequest imageRequest, Object obj, RequestContext requestContext, FetchOptions fetchOptions) {
        CachePolicy cachePolicy = imageRequest.cachePolicy;
        Map map = imageRequest.extras;
        // A DISABLED policy produces no key, so the result is never cached.
        if (cachePolicy != CachePolicy.DISABLED) {
            List list = ((MemoryCacheHolder) this.target).registry.interceptors;
            int size = list.size();
            int i = 0;
            String str;
            // The registry pairs are tried in order. The first pair whose matcher accepts obj and
            // yields a non-null key wins, and a match that yields null lets the search go on.
            while (true) {
                if (i >= size) {
                    str = null;
                    break;
                }
                HtmlAttribute pair = (HtmlAttribute) list.get(i);
                KeyerType keyerType = (KeyerType) pair.first;

                if (((KeyerClass) (KeyerBase) pair.second).matches(obj)) {
                    switch (keyerType.kind) {
                        case 0: {
                            ResourceUri resourceUri = (ResourceUri) obj;
                            if (ActivityOptionsFactory.areEqual(resourceUri.scheme, "android.resource")) {
                                Configuration configuration = requestContext.context.getResources().getConfiguration();
                                Bitmap.Config[] configArr = BitmapConfigs.ALL;
                                // android.resource URIs get the uiMode bits masked with 48
                                // (UI_MODE_NIGHT_MASK). For example, night mode turns the URI into
                                // "uri:32", so light and dark variants are cached apart.
                                str = resourceUri + ":" + (configuration.uiMode & 48);
                                break;
                            }
                            str = null;
                            break;
                        }
                        case 1: {
                            ResourceUri resourceUri2 = (ResourceUri) obj;
                            String scheme = resourceUri2.scheme;
                            // Only URIs with the file scheme or no scheme, and with a uri present,
                            // are keyed here. Paths that start with android_asset, and requests
                            // where file reads are not allowed, produce no key.
                            if (scheme != null && !scheme.equals("file") || resourceUri2.uri == null) {
                                str = null;
                                break;
                            }
                            Bitmap.Config[] configArr = BitmapConfigs.ALL;
                            if (ActivityOptionsFactory.areEqual(resourceUri2.scheme, "file") && ActivityOptionsFactory.areEqual(CollectionUtils.firstOf(ByteUtils.pathSegments(resourceUri2)), "android_asset")
                                    || !(Boolean) Options.getBoolean(requestContext, OptionKeys.ALLOW_FILE_READ)) {
                                str = null;
                                break;
                            }
                            String filePath = ByteUtils.filePath(resourceUri2);
                            if (filePath != null) {
                                FileMetadataReader metadataReader = requestContext.fetcher;
                                String separator = PathSource.ROOT;
                                Long lastModified = (Long) metadataReader.readMetadata(CompositeAdapter.fromString(filePath)).lastModified;
                                // The key appends the file's last-modified value, for example
                                // "uri-12345", so a modified file misses the old cache entry.
                                str = resourceUri2 + "-" + lastModified;
                                break;
                            }
                            str = null;
                            break;
                        }
                        default: {
                            ResourceUri resourceUri3 = (ResourceUri) obj;
                            str = resourceUri3.key;
                            break;
                        }
                    }
                    if (str != null) {
                        break;
                    }
                }
                i++;
            }
            if (str == null) {
                return null;
            }
            // When transformations are present, a copy of the extras carries the request size.
            // readFromMemoryCache then reuses the entry only for that exact size. The request's
            // own extras map is left unchanged.
            List list2 = (List) Options.get(imageRequest, OptionKeys.TRANSFORMATIONS);
            if (!list2.isEmpty()) {
                Map map2 = new LinkedHashMap<>(map);
                map2.put("coil#size", requestContext.size.toString());
                return new MemoryCacheKey(str, map2);
            }
            return new MemoryCacheKey(str, map);
        }
        return null;
    }

    public void hideView(View view) {
        // A view without a parent is not set to GONE, but the listener is notified with 0 in
        // either case.
        if (view.getParent() != null) {
            view.setVisibility(View.GONE);
        }
        VisibilityListener listener = (VisibilityListener) target;
        listener.onVisibilityChanged(0);
    }

    public void updatePlaybackPosition() {
        TimeOverrideHolder holder = (TimeOverrideHolder) this.target;
        long now;
        // The offset is read under the shared lock. Before initialization the sentinel
        // Long.MIN_VALUE + 1 is used, and update(true) runs in both cases.
        synchronized (ReflectionUtils.lock) {
            now = ReflectionUtils.initialized ? ReflectionUtils.offsetMs : -9223372036854775807L;
        }
        holder.position = now;
        holder.update(true);
    }

    public void scaleMatrix(float f, float f2, float f3) {
        ZoomState zoomState = (ZoomState) this.target;
        // Zooming out (f < 1) is always applied. Zooming in stops once the scale reaches maxScale.
        // For example, at scale 3 with max 3, f = 1.2 is ignored and f = 0.8 is applied around the
        // pivot (f2, f3).
        if (zoomState.getScale() < zoomState.maxScale || f < 1.0f) {
            zoomState.matrix.postScale(f, f, f2, f3);
            zoomState.apply();
        }
    }

    public boolean removeNode(GraphNode node) {
        // As in addNode, an unattached node only triggers a warning. The removal still runs and
        // its result is returned.
        if (!node.isAttached()) {
            DebugLog.warn("DepthSortedSet.remove called on an unattached node");
        }

        DepthSortedSet o = (DepthSortedSet) this.target;
        return o.remove(node);
    }

    public void markUnauthorized() {
        HttpResponse httpResponse = (HttpResponse) this.target;
        // The status is set before end(), so the finished response carries 401.
        httpResponse.statusCode = 401;
        httpResponse.end();
    }

    @Override
    public void registerEventReceiver(AnalyticsReceiver analyticsReceiver) {
        // This replaces the target, and onEvent then sends breadcrumbs to this receiver.
        this.target = analyticsReceiver;
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Registered Firebase Analytics event receiver for breadcrumbs", null);
        }
    }

    public void serializeResponse(ResponseModel responseModel) {
        HttpResponse httpResponse = (HttpResponse) this.target;
        try {
            // The model is written through a prefixed sink into the byte buffer, which is then
            // sent as application/octet-stream. Any exception during serialization or sending is
            // logged and ends the response with status 500.
            ByteSink byteSink = new ByteSink(0);
            PrefixedSink prefixedSink = new PrefixedSink(byteSink, 0);
            ResponseSerializer.serialize(responseModel, prefixedSink);
            httpResponse.send("application/octet-stream", byteSink.toByteString(byteSink.buffer));
            return;
        } catch (Exception error) {
            Log.e("AirDropServer", "Failed serializing response", error);
            httpResponse.statusCode = 500;
            httpResponse.end();
            return;
        }
    }

    @Override
    public void onWindowChanged(int n) {
    }

    @Override
    public void onAudioSessionId(int i) {
        AudioSinkOwner o = (AudioSinkOwner) this.target;

        // From API level 35 the session holder, when present, is probed before the session id is
        // posted to the handler.
        if (Build.VERSION.SDK_INT >= 35) {
            AudioSession session = o.audioSessionHolder;
            if (session != null) {
                session.probe(i);
            }
        }
        DropboxApiHolder dispatcher = o.dispatcher;
        Handler handler = (Handler) dispatcher.handler;
        if (handler != null) {
            handler.post(new SessionRunnable(i, 1, dispatcher));
        }

    }

    public void setCacheControl(String str) {
        Map cacheControl = (LinkedHashMap) this.target;
        // Locale.ROOT keeps the lowercasing independent of the device locale. The call replaces
        // only an existing lowercase "cache-control" entry, and always with a single-element list.
        Locale aLocale = Locale.ROOT;
        String lowercase = "Cache-Control".toLowerCase(aLocale);
        cacheControl.put(lowercase, CoroutineUtils.listOf(new String[]{str}));
    }

    @Override
    public void setCodecParameters(Bundle bundle) {
        MediaCodec mediaCodec = (MediaCodec) this.target;
        mediaCodec.setParameters(bundle);
    }

    public void setAutoSizeBounds(int i, int i2, int i3, int i4) {
        AppCompatTextView.m((AppCompatTextView) this.target, i, i2, i3, i4);
    }

    @Override
    public Task onAppSettingsReceived(Object settingsData) {
        // A null settings object is only logged, and no cached reports are sent. Otherwise the
        // reporter is initialized first, the cached reports are sent with the cached settings, and
        // the metadata is set to null.
        SettingsData settingsData2 = (SettingsData) settingsData;
        DropboxApiHolder dropboxApiHolder = (DropboxApiHolder) this.target;
        if (settingsData2 == null) {
            Log.w("FirebaseCrashlytics", "Received null app settings at app startup. Cannot send cached reports", null);
        } else {
            CrashReporter crashReporter = (CrashReporter) dropboxApiHolder.crashReporter;
            Marker marker = CrashReporter.marker;
            crashReporter.ensureInitialized();
            crashReporter.reportManager.sendCachedReports(null, (SettingsRequest) crashReporter.settingsCache.settings);
            crashReporter.metadata.setMetadata(null);
        }
        // A task completed with null is returned on both paths, so callers never wait on this
        // step.
        return ActivityOptionsFactory.completedTask(null);
    }

    public void setAutoSizeTextAvailableSizes(int[] iArr, int unitType) {
        AppCompatTextView.n((AppCompatTextView) this.target, iArr, unitType);
    }

    @Override
    public void queueSecureInputBuffer2(int p1, EncryptionInfo cryptoInfo, long p3, int p5) {
        MediaCodec mediaCodec = (MediaCodec) target;

        // The offset is always 0. The crypto descriptor comes from cryptoInfo's frameworkInfo.
        mediaCodec.queueSecureInputBuffer(p1, 0, cryptoInfo.frameworkInfo, p3, p5);
    }

    public void setAutoSizeTextType(int unitType) {
        AppCompatTextView.o((AppCompatTextView) this.target, unitType);
    }

    @Override
    public void flush() {
    }

    @Override
    public void onSkipSilenceChanged(boolean p1) {
        AudioSinkOwner o = (AudioSinkOwner) this.target;

        DropboxApiHolder dispatcher = o.dispatcher;
        Handler handler = (Handler) dispatcher.handler;
        if (handler != null) {
            handler.post(new FlagRunnable(0, dispatcher, p1));
        }

    }

    public void setTextClassifier(TextClassifier textClassifier) {
        AppCompatTextView.p((AppCompatTextView) this.target, textClassifier);
    }

    @Override
    public Object get() {
        // Each call fetches a fresh list from the wrapped provider and returns it inside a new
        // WrappedList.
        Provider supplier = (Provider) target;
        NativeList nativeList = (NativeList) supplier.get();
        return new WrappedList(nativeList);
    }

    @Override
    public void queueInputBuffer2(int p1, int p2, long p3, int p5) {
        MediaCodec mediaCodec = (MediaCodec) target;

        // The offset is always 0, with p2 as the size, p3 as the presentation time and p5 as the
        // flags.
        mediaCodec.queueInputBuffer(p1, 0, p2, p3, p5);

    }

    @Override
    public void onAudioPositionAdvancing(long j) {
        AudioSinkOwner audioSinkOwner = (AudioSinkOwner) this.target;
        // The flag is set before posting, so it holds even when no handler exists to deliver the
        // event.
        audioSinkOwner.positionAdvancing = true;
        DropboxApiHolder dropboxApiHolder = audioSinkOwner.dispatcher;
        Handler handler = (Handler) dropboxApiHolder.handler;
        if (handler != null) {
            handler.post(new EventRunnable(dropboxApiHolder, j));
        }
    }

    @Override
    public void clearPendingCallbacks(Token p1, MenuItem p2) {
        ((ListenerRegistry) target).handler.removeCallbacksAndMessages(p1);
    }

    /**
     * Synchronized, so concurrent updates cannot interleave. A null argument always resets to
     * defaultSettings. Otherwise only a strictly newer version replaces the current one: with
     * version 3 stored, an incoming 3 is ignored and 4 is kept.
     */
    public synchronized void updateSettings(AppSettings appSettings) {
        if (appSettings == null) {
            this.target = defaultSettings;
        } else {
            AppSettings appSettings2 = (AppSettings) this.target;
            if (appSettings2 == null || appSettings2.version < appSettings.version) {
                this.target = appSettings;
            }
        }
    }

    @Override
    public void onRendererEnabled() {
        AudioSinkOwner audioSinkOwner = (AudioSinkOwner) this.target;
        // This only records that the renderer was enabled. Nothing is posted to the handler.
        audioSinkOwner.rendererEnabled = true;
    }

    @Override
    public void onSeekPending() {
        AudioSinkOwner o = (AudioSinkOwner) this.target;
        SeekSession session = o.seekState;
        // Without an active seek session nothing is marked as pending.
        if (session != null) {
            session.state.pendingSeek = true;
        }
    }

    @Override
    public void copy(File file, File file2) throws IOException {
        // A directory source, a missing source or an unreadable source is only logged or reported,
        // and nothing is extracted. Otherwise the archive is unpacked into file2 with the
        // containment check of extractArchive.
        if (file.isDirectory()) {
            Assertions.logDetails("Cannot extract ", file, ". Source is a directory.");
        } else if (!file.exists()) {
            ErrorReporter.report(file.getPath());
        } else if (!file.canRead()) {
            Assertions.logDetails("Cannot extract ", file, ". Cannot read from source.");
        } else {
            InputStream fileInputStream = new FileInputStream(file);
            extractArchive(file2, fileInputStream);
        }
    }

    @Override
    public void prepareSource() {
        AudioSinkOwner amendment = (AudioSinkOwner) this.target;
        amendment.stopSink();
    }

    // The first line is the request line; a lone "\r" ends the headers.
    @Override
    public void parseHeaderLine(final String s) {
        // Called once per received line. A null requestLine means this is the first line of the
        // request.
        HttpSession session = (HttpSession) this.target;
        HttpHeaderParser headers = session.headers;
        if (session.requestLine == null) {
            session.requestLine = s;
            // A first line without "HTTP/" sends an error payload and fails the session. The
            // method still returns normally.
            if (!s.contains("HTTP/")) {
                System.out.println("not http!");
                session.responder.send(new ErrorPayload(6));
                session.fail(new IOException("data/header received was not not http"));
            }
            return;
        }

        // Only a line that is exactly "\r" ends the headers. Every other line is added to the
        // header parser.
        if (!"\r".equals(s)) {
            headers.addLine(s);
            return;
        }
        Responder responder = session.responder;
        HttpVersion httpVersion = HttpVersion.HTTP_1_1;
        long l2;
        // A Content-Length value that is missing or not a number becomes -1 and is treated like an
        // absent header. An explicit "-1" behaves the same way.
        try {
            String contentLength2 = headers.getHeader("Content-Length");
            if (contentLength2 != null) {
                l2 = Long.parseLong(contentLength2);
            } else {
                l2 = -1L;
            }
        } catch (NumberFormatException e) {
            l2 = -1L;
        }
        RequestBuilder requestBody;
        bodySetup:
        {
            if (l2 != -1L) {
                // Other negative lengths, for example "-5", get an empty body whose job carries a
                // HandlerException.
                if (l2 < 0L) {
                    TaskQueue executor = responder.getExecutor();
                    HandlerException error = new HandlerException("not using chunked encoding, and no content-length found.", 3);
                    requestBody = new EmptyBuilder();
                    executor.submit(new Job(14, requestBody, error));
                    requestBody.attach(responder);
                    break bodySetup;
                }
                // A zero length gets an empty body whose job completes without error, so the
                // request has no body to read.
                if (l2 == 0L) {
                    TaskQueue executor = responder.getExecutor();
                    requestBody = new EmptyBuilder();
                    executor.submit(new Job(14, requestBody, null));
                    requestBody.attach(responder);
                    break bodySetup;
                }
                ContentLengthBuilder requestBodyBuilder = new ContentLengthBuilder();
                requestBody = requestBodyBuilder;
                requestBodyBuilder.holder = new ResultHolder();
                requestBodyBuilder.length = l2;
                requestBody.attach(responder);
            } else {
                // With no length and no chunked Transfer-Encoding, the body is treated as empty.
                // The compare ignores case, so "Chunked" is also accepted.
                if (!"chunked".equalsIgnoreCase(headers.getHeader("Transfer-Encoding"))) {
                    TaskQueue executor = responder.getExecutor();
                    requestBody = new EmptyBuilder();
                    executor.submit(new Job(14, requestBody, null));
                    requestBody.attach(responder);
                    break bodySetup;
                }
                // The chunked reader starts at state 0, index 0 and mode 1.
                ChunkedBuilder chunkedBuilder = new ChunkedBuilder();
                requestBody = chunkedBuilder;
                chunkedBuilder.state = 0;
                chunkedBuilder.index = 0;
                chunkedBuilder.mode = 1;
                chunkedBuilder.holder = new ResultHolder();
                requestBody.attach(responder);
            }

            // Decompression wraps only the Content-Length and chunked readers, because the
            // empty-body branches leave the labeled block early. Gzip uses a raw (nowrap) Inflater
            // with its own header parsing and CRC32, while deflate uses a zlib-wrapped Inflater.
            if ("gzip".equals(headers.getHeader("Content-Encoding"))) {
                Inflater inflater = new Inflater(true);
                GzipBody gzipBody = new GzipBody(inflater);
                gzipBody.readingHeader = true;
                gzipBody.crc = new CRC32();
                gzipBody.attach(requestBody);
                requestBody = gzipBody;
            } else if ("deflate".equals(headers.getHeader("Content-Encoding"))) {
                Inflater inflater2 = new Inflater();
                InflaterBody inflaterBody = new InflaterBody(inflater2);
                inflaterBody.attach(requestBody);
                requestBody = inflaterBody;
            }
        }

        // For example, "GET /a%20b?x=1 HTTP/1.1" gives method "GET" and path "/a b". The query
        // string is dropped, and URLDecoder also turns "+" into a space.
        String[] parts = session.requestLine.split(" ");
        String[] url = parts[1].split("\\?");
        String decode_url = URLDecoder.decode(url[0]);
        session.path = decode_url;
        String str_method = parts[0];
        session.method = str_method;
        ResultCallback2 result = session.router.table.match(str_method, decode_url);
        // When no route matches, the session's handler is left as it was.
        if (result != null) {
            session.handler = (RouteHandler) result.value;
        }
        session.body = null;
        String type = headers.getHeader("Content-Type");

        Body body = null;

        if (type != null) {
            // Content-Type segments are trimmed and scanned in order. The first recognized one
            // picks the body parser: form-urlencoded, JSON, plain text or any multipart type.
            String[] types = type.split(";");
            for (int i = 0; i < types.length; i++) {
                types[i] = types[i].trim();
            }
            int length = types.length;

            for (int i = 0; i < length; ++i) {
                String str2 = types[i];

                final boolean contains = str2 != null && str2.startsWith("multipart/");

                if ("application/x-www-form-urlencoded".equals(str2)) {
                    CompositeAdapter requestBody3 = new CompositeAdapter(18);

                    body = requestBody3;
                    break;
                }
                if ("application/json".equals(str2)) {
                    DurationHolder requestBody4 = new DurationHolder(22);

                    body = requestBody4;

                    break;
                }
                if ("text/plain".equals(str2)) {
                    TextBody requestBody5 = new TextBody();
                    body = requestBody5;
                    break;
                }

                if (contains) {

                    MultipartBody requestBody6 = new MultipartBody();
                    requestBody6.kind = 2;
                    // For "multipart/form-data; boundary=xyz" the delimiter becomes the bytes of
                    // "\r\n--xyz". When the boundary is missing, the body is failed but is still
                    // used as the session body.
                    String str3 = HeaderParser.parse(type, ";", true, null).get("boundary");
                    if (str3 == null) {
                        requestBody6.fail(new Exception("No boundary found for multipart/form-data"));
                    } else {
                        requestBody6.boundary = ("\r\n--" + str3).getBytes();
                    }

                    body = requestBody6;
                    break;
                }
            }
        }

        session.body = body;
        // When there is no Content-Type or no segment is recognized, a NullBody takes over so that
        // parsing and dispatch still run.
        if (body == null) {
            headers.getHeader("Content-Type");
            body = new NullBody();
            session.body = body;
        }

        // The chosen body reads from the transfer chain built above, which may include
        // decompression. dispatch runs after parsing has been started.
        body.parse(requestBody, session.listener);
        session.dispatch();
    }

    @Override
    public void onAudioDecoderReleased(DecoderInfo p1) {
        // Posts event code 7 for the released decoder. When no handler is set, the event is
        // dropped.
        AudioSinkOwner o = (AudioSinkOwner) target;

        DropboxApiHolder dispatcher = o.dispatcher;
        Handler handler = (Handler) dispatcher.handler;
        if (handler != null) {
            handler.post(new EventRunnable(dispatcher, p1, 7));
        }

    }

    @Override
    public void onAudioSinkError(Exception p1) {
        // The error is logged before the handler check, so it is recorded even when no handler
        // exists, and then it is posted with event code 8.
        Assertions2Holder.report("MediaCodecAudioRenderer", "Audio sink error", p1);
        AudioSinkOwner o = (unnamed.AudioSinkOwner) target;

        DropboxApiHolder dispatcher = o.dispatcher;
        Handler handler = (Handler) dispatcher.handler;
        if (handler != null) {
            handler.post(new EventRunnable(dispatcher, p1, 8));
        }
    }

    @Override
    public void onRendererReset() {
    }

    @Override
    public void onEvent(Bundle bundle, String name) {
        // Without a registered receiver the event is dropped. Otherwise it is logged as "$A$:"
        // followed by the JSON from bundleToJson, and a JSON failure only logs a warning.
        AnalyticsReceiver analyticsReceiver = (AnalyticsReceiver) this.target;
        if (analyticsReceiver != null) {
            try {
                String breadcrumb = "$A$:" + bundleToJson(bundle, name);
                analyticsReceiver.core.log(breadcrumb);
                return;
            } catch (JSONException e) {
                Log.w("FirebaseCrashlytics", "Unable to serialize Firebase Analytics event to breadcrumb.", null);
                return;
            }
        }
    }

    @Override
    public void shutdown() {
    }

    @Override
    public void start() {
    }

    @Override
    public void scheduleCallback(Token p1, Callback p2) {
        ListenerRegistry obj1 = (ListenerRegistry) target;
        Handler handler = obj1.handler;
        ListenerEntry listenerEntry = null;
        // The null token clears every pending callback and message on the handler, not only those
        // posted for p1.
        handler.removeCallbacksAndMessages(null);
        ArrayList arrayList = obj1.entries;
        int size = arrayList.size();
        int n = 0;
        // Searches the entry list for p1's token by identity. When it is not found, nothing is
        // scheduled after the clearing.
        while (true) {
            if (n >= size) {
                n = -1;
                break;
            }
            if (p1 == ((ListenerEntry) arrayList.get(n)).token) {
                break;
            }
            n++;
        }

        if (n == -1) {
            return;
        }
        n++;
        // The entry after p1 is passed on, or null when p1 is the last one. The task runs 200 ms
        // from now on the uptime clock and is tagged with p1 so that clearPendingCallbacks can
        // cancel it.
        ListenerEntry nextEntry = n < arrayList.size() ? (ListenerEntry) arrayList.get(n) : listenerEntry;
        handler.postAtTime(new DispatchTask(this, nextEntry, p2, p1, 1), p1, SystemClock.uptimeMillis() + 200L);
    }

    @Override
    public String toString() {
        // Type 14 delegates to the held DepthSortedSet. The int constructor creates that set for
        // every value except 17 and 20.
        switch (this.type) {
            default: {
                return super.toString();
            }
            case 1: {
                return "Bradford";
            }
            case 14: {
                DepthSortedSet obj = (DepthSortedSet) target;
                return obj.toString();
            }
        }
    }

    @Override
    public void onFirstFrameRendered() {
        AudioSinkOwner sinkOwner = (AudioSinkOwner) this.target;
        // Only sets the flag. No event is posted to the handler.
        sinkOwner.firstFrame = true;
    }

    @Override
    public Object getConfigValue(String key) {
        ConfigSource configSource = (ConfigSource) this.target;
        // The key is looked up with a null default, so a missing key returns whatever the source
        // returns for that default.
        return configSource.lookup(key, null);
    }

    @Override
    public void onLayoutChanged(int p1) {
    }

    @Override
    public void onSeekFinished() {
        AudioSinkOwner o = (AudioSinkOwner) target;

        SeekSession session = o.seekState;
        // Finishes the current seek session if there is one; otherwise the call does nothing.
        if (session != null) {
            session.finish();
        }
    }

    @Override
    public void onProgressChanged(int n, float f) {
    }

    @Override
    public void onDroppedFrames(long p1, int p2, long p3) {
        AudioSinkOwner owner = (AudioSinkOwner) target;

        DropboxApiHolder dispatcher = owner.dispatcher;
        Handler handler = (Handler) dispatcher.handler;
        if (handler != null) {
            // Posts the dropped-frame count p2 together with p1 and p3. When no handler is set,
            // the event is lost.
            handler.post(new EventRunnable(dispatcher, p2, p1, p3));
        }
    }
}
