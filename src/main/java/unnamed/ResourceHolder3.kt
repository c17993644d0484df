/*
 * Bundles many unrelated jobs into one class: showing and loading app-open ads, a cross-process
 * file lock, writes that keep a backup file, bitmap-config choices for image requests, emoji span
 * collection, view-to-window matrix building, HTTP statement execution, serializer caching,
 * reflective instance-creator selection, key-parameter building and enum conversion. Each
 * constructor fixes `kind` and fills the two untyped slots `primary` and `secondary` with the
 * objects one of these jobs needs. Each method then casts the slots to the types its own job
 * expects. A method called on an instance built for a different job therefore throws a cast or
 * null error. The companion object holds the shared ad singleton, the lock factory and standalone
 * helpers for image requests, custom tabs and reflection messages.
 */
package unnamed

import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Rect
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.util.Log
import android.view.View
import com.google.gson.reflect.TypeToken
import dev.seltadex.apps.anexplorer.DocumentsActivity
import dev.seltadex.apps.anexplorer.DocumentsApplication
import org.bouncycastle.crypto.params.DHParameters
import org.bouncycastle.crypto.params.DSAParameters
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.io.RandomAccessFile
import java.lang.ref.SoftReference
import java.lang.reflect.Constructor
import java.lang.reflect.Modifier
import java.lang.reflect.ParameterizedType
import java.nio.channels.FileChannel
import java.nio.channels.FileLock
import java.nio.channels.OverlappingFileLockException
import java.security.GeneralSecurityException
import java.security.InvalidAlgorithmParameterException
import java.util.ArrayDeque
import java.util.Arrays
import java.util.Date
import java.util.EnumMap
import java.util.EnumSet
import java.util.Random
import java.util.TreeMap
import java.util.TreeSet
import java.util.concurrent.CancellationException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentSkipListMap
import javax.crypto.BadPaddingException
import javax.crypto.IllegalBlockSizeException

// `kind` selects which of the merged behaviours an instance has; `primary` and `secondary` hold its state.
class ResourceHolder3 : ViewMatrixMapper, SpanProcessor, ByteTransform, DataSourceFactory, CompletionListener, ManifestParser, InstantParseResult {
    /**
     * Only toString and invokeCached branch on kind. The other methods depend on the slot types
     * alone, so setting kind does not make an instance usable for a role its slots were not built
     * for.
     */
    @JvmField var kind: Int = 0
    @JvmField var primary: Any? = null
    @JvmField var secondary: Any? = null

    /**
     * With hint 6 both slots become Rects. With hint 3 they become an element list and its index.
     * Any other hint gets two LazyValue wrappers and may create the airdrop id.
     */
    constructor(kindHint: Int) {
        kind = kindHint
        when(kindHint) {
            6 -> { primary = Rect(); secondary = Rect() }
            3 -> {
                primary = ElementList()
                secondary = ElementIndex()
                // This runs after both slots are assigned because registerSource casts them. As a
                // result EMPTY_ELEMENT is always the first entry of the list.
                registerSource(EMPTY_ELEMENT)
            }
            else -> {
                val fb1 = LazyInitializer(5)
                primary = LazyValue(fb1)
                val fb2 = LazyInitializer(6, this)
                secondary = LazyValue(fb2)
                // The id is generated only while the preferences of the application's base context
                // lack an airdrop_id entry.
                if(!PreferenceUtils.getPreferences(DocumentsApplication.appHolder.getApplication().baseContext).contains("airdrop_id")) generateAirdropId()
            }
        }
    }
    /**
     * Hint 21 keeps the given context and no factory. Any other hint is rewritten to kind 19, with
     * the application context and a SourceFactoryImpl(11) as the wrapped factory. That is the same
     * layout the next constructor builds from a caller's factory, and createSource reads it.
     */
    constructor(b1: Context, kindHint: Int) {
        kind = kindHint
        when(kindHint) {
            21 -> { primary = b1; secondary = null }
            else -> { kind = 19; primary = b1.applicationContext; secondary = SourceFactoryImpl(11) }
        }
    }
    constructor(context: Context, c: DataSourceFactory) { kind=19; primary=context.applicationContext; secondary=c }
    /**
     * Kind 7 pairs the target file with a sibling whose path has ".bak" appended, for example
     * "notes.json" and "notes.json.bak". startWrite relies on this pair.
     */
    constructor(b1: File) { kind = 7; primary=b1; secondary=File(b1.getPath() + ".bak") }
    /**
     * Kind 28 holds the request template and the executor that fetchResponse uses; toString prints
     * the template's url.
     */
    constructor(b1: RequestBuilder, c: RequestExecutor) { kind=28; primary=b1; secondary=c; }
    /**
     * Kind 12 leaves primary null. The settings in secondary are what setHandler, setDelegate,
     * setTransformer, setTimeout, getCallback and getTimeout read and write.
     */
    constructor(c: ConnectionSettings) { kind = 12; secondary = c; SettingsBinder(this) }
    constructor(kindHint: Int, o: Any?) { kind = kindHint; secondary = o }
    /**
     * Hint 13 pairs with the ClassValueCache branch of invokeCached and hint 14 with its
     * ConcurrentHashMap branch.
     */
    constructor(b1: SerializerFactory, kindHint: Int) {
        kind = kindHint
        when(kindHint) {
            14 -> {primary=b1; secondary=ConcurrentHashMap<Any,Any>()}
            else -> {primary=b1; secondary=ClassValueCache()}
        }
    }
    /**
     * Both slots stay null here; getInstance fills secondary right after construction.
     */
    constructor(kindHint: Int, boolInit: Boolean) {
      kind = kindHint
    }
    /**
     * acquireLock uses this form as (17, channel, lock) and the companion parameter holders use it
     * as (2, name, class).
     */
    constructor(kindHint: Int, o: Any?, o1: Any?) {
        kind = kindHint
        primary = o
        secondary = o1
    }
    /**
     * The hardware policy depends on the API level. API 26 or 27 gets an
     * FdLimitedHardwarePolicy(24), API 28 and up gets FixedHardwarePolicy(true, 1), and anything
     * older, or a device where HardwareBitmaps.blocked is set, gets FixedHardwarePolicy(false, 1).
     * fixAlphaConfig and buildRequest consult it as a BitmapPolicy.
     */
    constructor(b1: ImagePipeline) {
        kind = 5
        primary = b1
        val num = Build.VERSION.SDK_INT
        secondary = if (num >= 26 && !HardwareBitmaps.blocked) {
           if (num == 26 || num == 27) FdLimitedHardwarePolicy(24) else FixedHardwarePolicy(true, 1)
        } else {
            FixedHardwarePolicy(false, 1)
        }
    }
    /**
     * The float array is the scratch matrix for computeViewMatrix and needs at least 16 entries
     * for translations to be written. The two-int array receives getLocationInWindow output.
     */
    constructor(b1: FloatArray) { kind = 11; primary=b1; secondary=IntArray(2) }

    /**
     * Four conditions must all hold: the gate allows ads, AdState.adShown is false, primary is
     * non-null, and at least 600000 ms (ten minutes) have passed since the last app-open ad.
     * Example: last shown at 1,000,000 and now 1,500,000 gives a gap of 500,000, so the result is
     * false.
     */
    fun isAdAvailable(): Boolean =
        AdGate.isAllowed() && !AdState.adShown && primary != null && Date().time - DocumentsApplication.lastAppOpenAdTime >= 600000L

    /**
     * The lock is released before its channel is closed, undoing acquireLock in reverse.
     * IOException is logged and ignored; other exceptions propagate.
     */
    fun releaseLock() {
        try {
            (secondary as FileLock).release()
            (primary as FileChannel).close()
        }catch (e: IOException) { Log.e("CrossProcessLock","encountered error while releasing, ignoring",e) }
    }
    /**
     * The message text is built on every call, but it is logged only when verbose logging is
     * enabled for that tag.
     */
    fun onAnalyticsMessage(i: Int, bundle: Bundle) {
        val s = "Analytics listener received message. ID: " + i + ", Extras: " + bundle
        if (Log.isLoggable("FirebaseCrashlytics", 2)) {
            Log.v("FirebaseCrashlytics", s, null)
        }
        // Bundles without a name are ignored, and a missing params bundle is replaced by an empty
        // one. Events whose _o parameter equals "clx" go to the receiver in primary, all others to
        // the one in secondary, and a null receiver silently drops the event.
        val string: String? = bundle.getString("name")
        if (string != null) {
            val bundle1 = bundle.getBundle("params") ?: Bundle()
            val receiver: AnalyticsEventReceiver?
            if ("clx" == bundle1.getString("_o")) { receiver = primary as OriginEventReceiver? } else { receiver = secondary as BreadcrumbEventReceiver? }
            receiver?.onEvent(bundle1,string)
        }
    }

    /**
     * When showing is possible, this installs an AppOpenShowCallback on the object in primary and
     * shows it on the activity. It then records the time and sets adShown, which keeps
     * isAdAvailable false while that flag stays set. Otherwise it logs and starts a load instead.
     */
    fun showAppOpenAd(activity: DocumentsActivity){
        if (!isShowingAd && isAdAvailable()) {
            if (!isShowingAd && isAdAvailable()) {
                val ns1 = AppOpenShowCallback(activity, this)
                val b1 = primary as ads_mobile_sdk.bh
                b1.c.setValue(b1, ads_mobile_sdk.bh.e[0], ns1)
                val b2 = primary as ads_mobile_sdk.bh
                b2.b.a(activity)
                // This timestamp is what the ten-minute spacing in isAdAvailable measures against.
                DocumentsApplication.lastAppOpenAdTime = Date().time
                AdState.adShown = true
            }
            return
        }
        Log.d("AppOpenManager", "Can not show ad.")
        this.loadAppOpenAd()
    }
    /**
     * Returns at once when an ad is already available, so no second request starts. The result
     * goes to the AppOpenLoadCallback in secondary, so the instance must come from getInstance.
     */
    fun loadAppOpenAd() {
        if(isAdAvailable()) return
        val a = AdUnits.defaultUnitId
        DocumentsApplication.appHolder.getApplication()
        // The setting show_admanager_ads switches between the fixed ad-manager path and the
        // configured app-open unit id.
        val s: String = if (AppSettings.getBoolean("show_admanager_ads", false)) "/AD_MANAGER_NETWORK_CODE/APPOpen" else AdUnits.appOpenUnitId
        // The request carries only the unit id; every set, map and bundle is empty and the
        // nullable fields are null.
        val ea1 = AdRequestSpec(s, LinkedHashSet(), null, LinkedHashMap(), Bundle(), HashSet(), HashSet(), LinkedHashMap(), null)
        val c1 = secondary as AppOpenLoadCallback
        val rf = (ads_mobile_sdk.ru0.a() as ads_mobile_sdk.sb0).T2.get() as ads_mobile_sdk.rf1
        val c5 = (ads_mobile_sdk.ru0.a() as ads_mobile_sdk.sb0).c
        val av = ads_mobile_sdk.av2.APP_OPEN
        val b1 = false
        val a1 = NullProviders.NONE
        val a2 = ads_mobile_sdk.a3(a1, a1, a1)
        val nj = ads_mobile_sdk.nj0(a2)
        val v0 = c5.v0
        val b2 = ads_mobile_sdk.b(v0, 28)
        val nj1 = ads_mobile_sdk.nj0(b2)
        val ob = ads_mobile_sdk.ob1.a(av)
        val ob2 = ads_mobile_sdk.ob1.a(b1)
        val ob3 = ads_mobile_sdk.ob1.a(ea1)
        val n = ads_mobile_sdk.n90(ob3)
        val ob4 = ads_mobile_sdk.ob1.a(b1)
        val g1 = c5.g1
        val h = c5.h
        val np1 = ads_mobile_sdk.np(g1, ob, n, nj1, ob4, h)
        val nj2 = ads_mobile_sdk.nj0(np1)
        val ob5 = ads_mobile_sdk.ob1.a(ea1)
        val i = DefaultProviders.EMPTY
        val nj3 = ads_mobile_sdk.nj0(i)
        val u = c5.u
        val dw1 = ads_mobile_sdk.dw(u, nj3, 1)
        val nj4 = ads_mobile_sdk.nj0(dw1)
        val a31 = c5.a3
        val t = c5.t
        val tj = c5.G
        val d = c5.d
        val b3 = c5.b3
        val gq = ads_mobile_sdk.gq2(a31, u, nj, t, tj, nj1, ob, d, ob2, nj2, ob5, b3, nj4, 4)
        val xn = ads_mobile_sdk.nj0(gq).get() as ads_mobile_sdk.xn2
        // The assembled loader and the load callback from secondary are handed to rf together as
        // one AdLoadTask.
        rf.a(AdLoadTask(xn, c1, null, 3) as SuspendBlock)
    }

    /**
     * Only a hardware config that the policy refuses on a worker thread is changed. The extras are
     * then copied with BITMAP_CONFIG set to ARGB_8888, and new options are built with every other
     * field unchanged. In all other cases the same instance is returned.
     */
    fun fixAlphaConfig(by: RequestOptions): RequestOptions {
        var j = by.extras
        val b1 = ImageRequests.BITMAP_CONFIG
        val i: Boolean
        if (BitmapConfigs.isHardware(Extras.optionsValue(by, b1) as Bitmap.Config) && !(secondary as BitmapPolicy).allowHardwareWorkerThread()) {
            val map = MutableMaps.copyOf(j.map)
            map.put(b1, Bitmap.Config.ARGB_8888)
            // The change goes into a copied map, so the extras of the incoming options are left as
            // they were.
            j = ExtraMap(ImmutableMaps.copyOf(map))
            i = true
        } else {
            i = false
        }
        if (i) return RequestOptions(by.context, by.size, by.scale, by.precision, by.diskCacheKey, by.fileSystem,
                        by.memoryCachePolicy, by.diskCachePolicy, by.networkCachePolicy, j)
        return by
    }

    /**
     * Chooses the final bitmap config and the RGB565 flag for size ws, then builds options with a
     * null disk cache key. The config falls back to ARGB_8888 in two cases: transformations are
     * present and the requested config is not in TRANSFORMABLE, or a hardware config is invalid
     * for the target or refused by the policy on the main thread. Example: a hardware config with
     * a view target that is attached but not hardware-accelerated fails isHardwareConfigValid, so
     * ARGB_8888 is written.
     */
    fun buildRequest(nt: ImageRequest, ws: SizeSpec): RequestOptions {
        val a = nt.context
        val q = nt.scale
        val r = nt.precision
        val f = nt.fileSystem
        val j = nt.memoryCachePolicy
        val k = nt.diskCachePolicy
        val l = nt.networkCachePolicy
        val b1 = ImageRequests.BITMAP_CONFIG
        var config: Bitmap.Config? = Extras.requestValue(nt, b1) as Bitmap.Config
        val g = ImageRequests.ALLOW_RGB565
        val booleanValue = Extras.requestValue(nt, g) as Boolean
        val a1 = RequestExtras.TRANSFORMATIONS
        val i = if(!(Extras.requestValue(nt, a1) as List<*>).isEmpty())
            ArrayUtils.contains(Extras.requestValue(nt, b1) as Bitmap.Config, SafeConfigs.TRANSFORMABLE)
        else true
        val i1 = if(BitmapConfigs.isHardware(Extras.requestValue(nt, b1) as Bitmap.Config) &&
                (!isHardwareConfigValid(nt, Extras.requestValue(nt, b1) as Bitmap.Config) || !(secondary as BitmapPolicy).allowHardwareMainThread(ws)))
            false else true

        if (!i || !i1) config = Bitmap.Config.ARGB_8888
        // RGB565 stays allowed only if the request allowed it, has no transformations and did not
        // end up with ALPHA_8.
        val z = booleanValue && (Extras.requestValue(nt, a1) as List<*>).isEmpty() && config != Bitmap.Config.ALPHA_8
        val a2 = nt.defaults.extras.map
        val a4 = nt.extras.map
        // The defaults are copied first and the request's own extras are laid over them, so the
        // request's values win on shared keys.
        val map = LinkedHashMap<Any?, Any?>(a2)
        map.putAll(a4)
        val map1 = LinkedHashMap<Any?, Any?>(map)
        // Only keys whose value changed are rewritten; a null config removes the key instead of
        // storing null.
        if (config != Extras.requestValue(nt, b1) as Bitmap.Config?) {
            if (config != null) map1.put(b1, config) else map1.remove(b1)
        }
        if (z != (Extras.requestValue(nt, g) as Boolean)) {
            map1.put(g, z)
        }
        val yo = ExtraMap(ImmutableMaps.copyOf(map1))
        return RequestOptions(a,ws,q,r,null,f,j,k,l,yo)
    }

    /**
     * Glyphs whose flags include the bit with value 4 are skipped but still report true. The first
     * span creates the TrackingSpannable, copying non-Spannable text into a SpannableString. Later
     * calls add to that same wrapper and ignore their sequence argument. Exclusive-exclusive spans
     * do not grow when text is inserted at their edges.
     */
    override fun appendSpan(sequence: CharSequence, i: Int, i1: Int, sr: EmojiGlyph): Boolean {
        if((sr.flags and 4) > 0) {return true}
        if(primary == null) { primary = TrackingSpannable(if(sequence is Spannable) sequence else SpannableString(sequence))}
        primary = (primary as TrackingSpannable).also { val tr = GlyphSpan(sr); it.setSpan(tr, i, i1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)}
        return true
    }
    /**
     * The result is the bytes in primary followed by whatever the inner cipher returns. For
     * example, 2 bytes in primary and 14 returned bytes give 16. Exceptions from the inner cipher
     * pass through unchanged.
     */
    @Throws(BadPaddingException::class, IllegalBlockSizeException::class)
    override fun decrypt(i: Int, i1: Int, bs: ByteArray): ByteArray {
        return ArrayUtils.concat(primary as ByteArray,(secondary as InnerCipher).decrypt(i, i1, bs))
    }
    /**
     * An incoming error is delivered on its own. Otherwise the payload in secondary is delivered,
     * and if that delivery throws, the thrown exception is delivered in its place. An exception
     * thrown while delivering the error is not caught.
     */
    override fun onComplete(e: Exception?) {
        val b1: ResultSink = primary as PendingResultSink
        if (e != null) {
            b1.deliver(e, null, null)
            return
        }
        try {
            b1.deliver(null, secondary as ResultPayload, null)
        } catch (e1: Exception) {
            b1.deliver(e1, null, null)
        }
    }
    /**
     * Casts primary to TrackingSpannable, so it requires appendSpan to have created the wrapper
     * first.
     */
    override fun getResult(): Any? { return primary as TrackingSpannable }
    /**
     * Each call asks the wrapped factory for a fresh source and pairs it with the stored
     * application context.
     */
    override fun createSource() = ContextDataSource(primary as Context, (secondary as DataSourceFactory).createSource())
    @Throws(IOException::class)
    override fun fetch(uri: Uri, nq: ParseInput): Any? {
        val o = (primary as ManifestParser).fetch(uri, nq) as Manifest
        val c = secondary as List<Any>?
        if(!(c == null || c.isEmpty())) return o.copy(c) as Manifest
        return o
    }
    fun setHandler(a: ResponseHandler) { (secondary as ConnectionSettings).options.handler = a }
    fun setDelegate(c: CallDelegate) { (secondary as ConnectionSettings).options.delegate = c }
    fun setTransformer(b1: ValueTransformer) { (secondary as ConnectionSettings).options.transformer = b1 }
    fun setTimeout(d: Long) { (secondary as ConnectionSettings).options.timeout = d }
    fun getCallback(): CallDelegate { return (secondary as ConnectionSettings).options.delegate }
    fun getTimeout(): Long { return (secondary as ConnectionSettings).options.timeout }
    /**
     * Only 16 and 32 are accepted. Any other value throws before primary changes, so a previously
     * set size remains.
     */
    @Throws(InvalidAlgorithmParameterException::class)
    fun setKeySize(i: Int) {
        if (!(i == 16 || i == 32)) throw InvalidAlgorithmParameterException(String.format("Invalid key size %d; only 16-byte and 32-byte AES keys are supported", i))
        primary = i
    }

    /**
     * Needs both the size in primary and the variant in secondary, and checks the size first. If
     * the failure helper returns instead of throwing, the result is null.
     */
    fun buildKey(): KeyParameters? {
        val b1 = primary as Int?
        if(b1 != null) {
            if(secondary as KeyVariant? != null) return KeyParameters(b1, secondary as KeyVariant)
            Failures.illegalState("Variant is not set")
            return null
        }
        Failures.illegalState("Key size is not set")
        return null
    }

    /**
     * Every element is appended to the list. RootElements are also indexed as roots,
     * NestedElements have their child indexed, and any other element is only listed.
     */
    fun registerSource(xl: Element) {
        (secondary as ElementIndex).also {(primary as ElementList).add(xl)
            if(xl is RootElement) it.addRoot(xl)
            else if(xl is NestedElement) it.addNested(xl.child) }}

    /**
     * If the target exists and no backup does, the target is renamed to the backup, with a warning
     * if the rename fails. If a backup already exists, the target is deleted and the backup stays.
     */
    fun startWrite(): SyncFileOutputStream? {
        val c = secondary as File; val b1 = primary as File
        if(b1.exists()) {
            if(!c.exists()) { if(!b1.renameTo(c)) Logs.warn("AtomicFile","Couldn't rename file $b1 to backup file $c") }
            else {b1.delete()}
        }
        // If opening fails, the parent directories are created and the open is retried once. When
        // mkdirs returns false, the first exception is reported; the method returns null if the
        // reporter does not throw.
        try {return SyncFileOutputStream(b1)}
        catch (e: FileNotFoundException) {
            val parentFile = b1.parentFile
            if(parentFile != null && parentFile.mkdirs()) {
                try {return SyncFileOutputStream(b1)}
                catch (e1: FileNotFoundException) { Failures.ioError(Messages.withFile(b1,"Couldn't create "),e1); return null }
            }
            Failures.ioError(Messages.withFile(b1,"Couldn't create "),e)
            return null
        }
    }

    /**
     * A missing or null-mapped key throws GeneralSecurityException, with a message that includes
     * the unconvertible object.
     */
    @Throws(GeneralSecurityException::class)
    fun convertEnum(o: Any?): Enum<*> = (secondary as Map<Any?,Enum<*>>).get(o) ?:
        throw GeneralSecurityException(EnumMessages.describe(o,"Unable to convert object enum: "))

    /**
     * Resetting first makes the result depend only on the view. computeViewMatrix alone multiplies
     * into whatever fs already holds.
     */
    override fun transform(view: View, fs: FloatArray) {
        Matrices.resetToIdentity(fs)
        this.computeViewMatrix(view, fs)
    }

    /**
     * Recursing first folds in all ancestors, then this view's negated scroll and its left/top
     * offset, and finally its own transform matrix. For the top view, whose parent is not a View,
     * the window location replaces left/top. Example: scrollX 30 and left 10 net an x shift of -20
     * relative to the parent. b1 is shared scratch, so each step resets it before use.
     */
    fun computeViewMatrix(view: View, fs: FloatArray) {
        val b1 = primary as FloatArray
        val parent = view.parent
        if (parent is View) {
            this.computeViewMatrix(parent, fs)
            // translate by the negated scroll offset
            val f = -view.scrollX.toFloat()
            val f1 = -view.scrollY.toFloat()
            Matrices.resetToIdentity(b1)
            if (b1.size >= 16) {
                // With b1 at identity these sums reduce to t0=f, t1=f1, t2=0 and t3=1, a pure
                // translation written into the last column.
                val t0 = b1[0] * f + b1[4] * f1 + b1[8] * 0.0f + b1[12]
                val t1 = b1[1] * f + b1[5] * f1 + b1[9] * 0.0f + b1[13]
                val t2 = b1[2] * f + b1[6] * f1 + b1[10] * 0.0f + b1[14]
                val t3 = b1[3] * f + b1[7] * f1 + b1[11] * 0.0f + b1[15]
                b1[12] = t0
                b1[13] = t1
                b1[14] = t2
                b1[15] = t3
            }
            MatrixOps.timesAssign(fs, b1)
            // translate by the view's position inside its parent
            val f2 = view.left.toFloat()
            val f3 = view.top.toFloat()
            Matrices.resetToIdentity(b1)
            if (b1.size >= 16) {
                val t0 = b1[0] * f2 + b1[4] * f3 + b1[8] * 0.0f + b1[12]
                val t1 = b1[1] * f2 + b1[5] * f3 + b1[9] * 0.0f + b1[13]
                val t2 = b1[2] * f2 + b1[6] * f3 + b1[10] * 0.0f + b1[14]
                val t3 = b1[3] * f2 + b1[7] * f3 + b1[11] * 0.0f + b1[15]
                b1[12] = t0
                b1[13] = t1
                b1[14] = t2
                b1[15] = t3
            }
            MatrixOps.timesAssign(fs, b1)
        } else {
            val c = secondary as IntArray
            // c[0] and c[1] receive the view's x and y in the window.
            view.getLocationInWindow(c)
            // translate by the negated scroll offset
            val f = -view.scrollX.toFloat()
            val f1 = -view.scrollY.toFloat()
            Matrices.resetToIdentity(b1)
            if (b1.size >= 16) {
                val t0 = b1[0] * f + b1[4] * f1 + b1[8] * 0.0f + b1[12]
                val t1 = b1[1] * f + b1[5] * f1 + b1[9] * 0.0f + b1[13]
                val t2 = b1[2] * f + b1[6] * f1 + b1[10] * 0.0f + b1[14]
                val t3 = b1[3] * f + b1[7] * f1 + b1[11] * 0.0f + b1[15]
                b1[12] = t0
                b1[13] = t1
                b1[14] = t2
                b1[15] = t3
            }
            MatrixOps.timesAssign(fs, b1)
            // translate by the root view's location in the window
            val f2 = c[0].toFloat()
            val f3 = c[1].toFloat()
            Matrices.resetToIdentity(b1)
            if (b1.size >= 16) {
                val t0 = b1[0] * f2 + b1[4] * f3 + b1[8] * 0.0f + b1[12]
                val t1 = b1[1] * f2 + b1[5] * f3 + b1[9] * 0.0f + b1[13]
                val t2 = b1[2] * f2 + b1[6] * f3 + b1[10] * 0.0f + b1[14]
                val t3 = b1[3] * f2 + b1[7] * f3 + b1[11] * 0.0f + b1[15]
                b1[12] = t0
                b1[13] = t1
                b1[14] = t2
                b1[15] = t3
            }
            MatrixOps.timesAssign(fs, b1)
        }
        // The view's own matrix, from rotation, scale and translation properties, is applied last,
        // and only when it is not identity.
        val m = view.matrix
        if (!m.isIdentity) {
            MatrixConversions.setFrom(b1, m)
            MatrixOps.timesAssign(fs, b1)
        }
    }

    /**
     * Completes the response's job, then cancels the body unless the response was saved, ignoring
     * any failure there. join then suspends until the job finishes.
     */
    suspend fun cleanup(zo: ResponseData) {
        val v1 = Coroutines.jobOf(zo.coroutineContext) as CompletableJobRef
        v1.complete()
        if (!ResponseState.isSaved(zo)) {
            try {
                CallUtils.cancelContent(zo.content)
            } catch (e: Throwable) {
                // cancelling the body is best effort
            }
        }
        v1.join()
    }

    /**
     * The template is copied into a new builder, execution context included, so repeated calls
     * leave primary unchanged.
     */
    suspend fun fetchResponse(): ResponseData {
        try {
            val qo = RequestBuilder()
            val b1 = primary as RequestBuilder
            qo.executionContext = b1.executionContext
            qo.takeFrom(b1)
            val c = secondary as RequestExecutor
            val v = c.execute(qo) as HttpCall
            // The saved copy's response is returned, while cleanup runs on the original call's
            // response. Saving has to happen before cleanup, which can cancel unsaved content.
            val saved = CallUtils.save(v) as HttpCall
            val zo = saved.response
            val zo1 = v.response
            cleanup(zo1)
            return zo
        } catch (e: CancellationException) {
            // Cancellations are rethrown in unwrapped form rather than as the original
            // CancellationException.
            throw CancellationUtils.unwrap(e)
        }
    }

    /**
     * This is the reverse lookup of convertEnum, using the map in primary. Unknown values are
     * reported, and the result is null if the reporter returns.
     */
    fun convertProtoEnum(e: Enum<*>): Any? {
        val o = (primary as Map<*, *>)[e]
        if (o != null) return o
        EnumErrors.unknownValue(e, "Unable to convert proto enum: ")
        return null
    }

    /**
     * Reading value forces the LazyValue in primary; its result must be a String or the cast
     * throws.
     */
    fun getStringValue(): String {
        val value = (primary as LazyValue).value
        return value as String
    }
    /**
     * Kind 15 prints the map in primary, kind 28 prints "HttpStatement[" followed by the url and
     * "]", and every other kind uses the default.
     */
    override fun toString(): String = when(kind) { 15 -> (primary as Map<*,*>).toString(); 28-> "HttpStatement["+(primary as RequestBuilder).url + "]"; else -> super.toString()}
    /**
     * Always throws. The message is primary followed by ' when parsing an Instant from "', the
     * input passed through StringUtils.truncate(64, …), and a closing quote. For example, primary
     * "Bad digit" and input "abc" produce: Bad digit when parsing an Instant from "abc".
     */
    override fun toInstant(): ParsedInstant {
        throw InstantParseException(StringBuilder(primary as String).append(" when parsing an Instant from \"")
                .append(StringUtils.truncate(64, secondary as CharSequence)).append('\"').toString())
    }
    /**
     * After this, every method that casts a slot to a non-null type fails.
     */
    fun clear() {
        primary = null
        secondary = null
    }

    /**
     * Results are cached in two levels, first per Java class of d and then per list of argument
     * types. A factory failure is stored as a Failure, so the same key never re-invokes the
     * factory. With putIfAbsent, racing threads may each call the factory, but all of them return
     * the first stored holder.
     */
    fun invokeCached(d: ClassRef, list: ArrayList<*>): Any? {
        when (kind) {
            13 -> {
                // Kind 13 keeps each class's entry behind a SoftReference. When the reference has
                // been cleared, a new entry is made under the holder's lock, and the reference is
                // checked again first so two threads do not both replace it.
                val o = (secondary as ClassValueCache).get(JvmClasses.javaClassOf(d))
                val lh = o as SoftHolder
                var o1: Any? = lh.reference.get()
                if (o1 == null) {
                    synchronized(lh) {
                        o1 = lh.reference.get()
                        if (o1 == null) {
                            o1 = CacheEntry()
                            lh.reference = SoftReference(o1)
                        }
                    }
                }
                val h = o1 as CacheEntry
                val list1 = ArrayList<Any?>(CollectionSizes.sizeOrDefault(list, 10))
                // Each TypeRef is wrapped in a TypeKey, so the key list is compared through
                // TypeKey rather than the raw refs.
                for (r in list as ArrayList<TypeRef>) {
                    list1.add(TypeKey(r))
                }
                val a = h.entries
                var o2 = a[list1]
                if (o2 == null) {
                    val o3: Any = try {
                        (primary as SerializerFactory).invoke(d, list) as Serializer
                    } catch (e: Throwable) {
                        Failure(e)
                    }
                    val ax = ResultHolder(o3)
                    o2 = a.putIfAbsent(list1, ax)
                    if (o2 == null) o2 = ax
                }
                return (o2 as ResultHolder).value
            }
            else -> {
                // This path, used by kind 14, keeps entries strongly in a ConcurrentHashMap; a
                // lost putIfAbsent race adopts the entry that won.
                val c = secondary as ConcurrentHashMap<Any?, Any?>
                val c1 = JvmClasses.javaClassOf(d)
                var o = c[c1]
                if (o == null) {
                    o = CacheEntry()
                    val o1 = c.putIfAbsent(c1, o)
                    if (o1 != null) o = o1
                }
                val h = o as CacheEntry
                val list1 = ArrayList<Any?>(CollectionSizes.sizeOrDefault(list, 10))
                for (r in list as ArrayList<TypeRef>) {
                    list1.add(TypeKey(r))
                }
                val a = h.entries
                var o1 = a[list1]
                if (o1 == null) {
                    val o2: Any = try {
                        (primary as SerializerFactory).invoke(d, list) as Serializer
                    } catch (e: Throwable) {
                        Failure(e)
                    }
                    val ax = ResultHolder(o2)
                    o1 = a.putIfAbsent(list1, ax)
                    if (o1 == null) o1 = ax
                }
                return (o1 as ResultHolder).value
            }
        }
    }

    /**
     * Checks run in a fixed order. Exact or raw type already present in primary, then
     * EnumSet/EnumMap creators, then the reflection filter check. Next come a no-arg constructor
     * on a non-abstract class, default collection and map types, and interface or abstract
     * messages. Last, a FailingCreator when z is false, or else ReflectionCreator(15).
     */
    fun createAdapter(token: TypeToken<*>, z: Boolean): InstanceFactory? {
        val type = token.getType()
        val rawType = token.getRawType()
        val b1 = primary as Map<Any?,Any?>
        var z1: DefaultCollectionCreator? = null
        if(b1[type]==null) {
            if(b1[rawType] == null) {
                val ae: EnumCollectionCreator? = if (EnumSet::class.java.isAssignableFrom(rawType)) {
                    EnumCollectionCreator(type, 0)
                } else if (rawType == EnumMap::class.java) {
                    EnumCollectionCreator(type, 1)
                } else {
                    null
                }
                if (ae != null) return ae
                // The filter check runs before any constructor lookup, so a rejected type never
                // reaches reflection.
                ReflectionFilters.check(secondary as List<*>)
                var qr: InstanceFactory? = null
                // Interfaces also carry the abstract modifier, so they skip this block. For
                // example, List<String> falls through to the collection defaults and gets creator
                // 6, because List is assignable from ArrayList.
                if(!Modifier.isAbstract(rawType.getModifiers())) {
                    var declaredConstructor: Constructor<*>? = null
                    try {
                        declaredConstructor = rawType.getDeclaredConstructor()
                    } catch (ex: NoSuchMethodException) {
                        // no no-argument constructor
                    }
                    if (declaredConstructor != null) {
                        var string: String? = null
                        try { declaredConstructor.setAccessible(true) } catch (ex: Exception) { string =
                            "Failed making constructor '" + ReflectionHelper.describe(declaredConstructor) + "' accessible; either increase its visibility or write a custom InstanceCreator or TypeAdapter for its declaring type: "+ ex.message + ReflectionHelper.troubleshootingSuffix(ex)}
                        // A failed setAccessible does not throw here; the message becomes a
                        // creator that fails only when it is used.
                        qr = if (string != null) FailingCreator(string, 2) else ReflectionCreator(14, declaredConstructor)
                    }
                }
                if (qr != null) return qr
                if (Collection::class.java.isAssignableFrom(rawType)) {
                    // The first compatible class wins. A plain Set gets LinkedHashSet (9), while
                    // SortedSet, which LinkedHashSet cannot satisfy, gets TreeSet (10).
                    if (rawType.isAssignableFrom(ArrayList::class.java)) z1 = DefaultCollectionCreator(6)
                    else if (rawType.isAssignableFrom(LinkedHashSet::class.java)) z1 = DefaultCollectionCreator(9)
                    else if (rawType.isAssignableFrom(TreeSet::class.java)) z1 =
                        DefaultCollectionCreator(10)
                    else if (rawType.isAssignableFrom(ArrayDeque::class.java)) z1 =
                        DefaultCollectionCreator(11)
                } else if (Map::class.java.isAssignableFrom(rawType)) {
                    // the string-keyed tree map only fits maps whose key type is String
                    var stringKeyed = false
                    if (rawType.isAssignableFrom(OrderedTreeMap::class.java)) {
                        stringKeyed = true
                        // A non-parameterized Map keeps stringKeyed true. Map<Int, V> turns it
                        // false and falls through to LinkedHashMap (13).
                        if (type is ParameterizedType) {
                            val actualTypeArguments = type.getActualTypeArguments()
                            if (actualTypeArguments.size == 0 || TypeUtils.rawTypeOf(actualTypeArguments[0]) != String::class.java) {
                                stringKeyed = false
                            }
                        }
                    }
                    if (stringKeyed) z1 = DefaultCollectionCreator(12)
                    else if (rawType.isAssignableFrom(LinkedHashMap::class.java)) z1 = DefaultCollectionCreator(13)
                    else if (rawType.isAssignableFrom(TreeMap::class.java)) z1 =
                        DefaultCollectionCreator(14)
                    else if (rawType.isAssignableFrom(ConcurrentHashMap::class.java)) z1 =
                        DefaultCollectionCreator(7)
                    else if (rawType.isAssignableFrom(ConcurrentSkipListMap::class.java)) z1 =
                        DefaultCollectionCreator(8)
                }
                if (z1 != null) return z1
                val s = describeUninstantiable(rawType)
                if (s != null) return FailingCreator(s, 2)
                // z decides whether a class with no usable constructor may still get the
                // reflection-based fallback.
                if (!z) {
                    val s1 = ClassMessages.describe(rawType, "Unable to create instance of ",
                        "; Register an InstanceCreator or a TypeAdapter for this type.")
                    return FailingCreator(s1, 2)
                }
                return ReflectionCreator(15, rawType)
            }
            CreatorErrors.unsupported()
            return null
        }
        CreatorErrors.unsupported()
        return null
    }

    companion object {
        /**
         * showAppOpenAd checks this before showing.
         */
        @JvmField var isShowingAd: Boolean = false
        @Volatile @JvmField var instance: ResourceHolder3? = null
        @JvmField val singletonLock = SingletonLock()
        @JvmField val staticRegistry = StaticRegistry()
        /**
         * Kind-2 holders store a name in primary and the parameter class in secondary.
         */
        @JvmField val DH_DEFAULT_PARAMS = ResourceHolder3(2, "dhDefaultParams", DHParameters::class.java)
        @JvmField val DSA_DEFAULT_PARAMS = ResourceHolder3(2, "dsaDefaultParams", DSAParameters::class.java)
        @JvmField val ROOT_ELEMENT = RootElement()
        @JvmField val EMPTY_ELEMENT = EmptyElement()

        /**
         * Non-hardware configs are always valid. A hardware config needs ALLOW_HARDWARE and also
         * one of three things: a non-view target, a detached view, or a hardware-accelerated view.
         * If ALLOW_HARDWARE is false it is invalid.
         */
        @JvmStatic
        fun isHardwareConfigValid(nt: ImageRequest, config: Bitmap.Config): Boolean {
            if(!BitmapConfigs.isHardware(config)) return true
            if(Extras.requestValue(nt, ImageRequests.ALLOW_HARDWARE) as Boolean) {
                val c = nt.target
                if(c !is ViewTargetRef) return true
                val b1 = c.view
                if (!b1.isAttachedToWindow || b1.isHardwareAccelerated) return true
            }
            return false
        }

        /**
         * channel.lock() blocks until the lock on generatefid.lock in filesDir is granted, which
         * coordinates separate processes. The returned kind-17 holder is what releaseLock expects.
         */
        @JvmStatic
        fun acquireLock(context: Context): ResourceHolder3? {
            var channel: FileChannel? = null
            var lock: FileLock? = null
            try {
                val file = File(context.filesDir, "generatefid.lock")
                channel = RandomAccessFile(file, "rw").channel
                lock = channel.lock()
                return ResourceHolder3(17, channel, lock)
            } catch (e: Throwable) {
                // only I/O failures, errors and overlapping locks are swallowed
                if (e !is IOException && e !is Error && e !is OverlappingFileLockException) throw e
                Log.e("CrossProcessLock", "encountered error while creating and acquiring the lock, ignoring", e)
                if (lock != null) {
                    try {
                        lock.release()
                    } catch (e2: IOException) {
                        // ignored
                    }
                }
                if (channel != null) {
                    try {
                        channel.close()
                    } catch (e2: IOException) {
                        // ignored
                    }
                }
                return null
            }
        }

        /**
         * The package must be non-empty, because the bind uses an explicit intent; an empty name
         * goes to the illegal-argument helper instead of binding.
         */
        @JvmStatic
        fun bindCustomTabsService(context: Context, s: String, dn: TabsServiceConnection) {
            dn.setApplicationContext(context.applicationContext)
            val intent = Intent("android.support.customtabs.action.CustomTabsService")
            if (!s.isEmpty()) {
                intent.setPackage(s)
                context.bindService(intent, dn, 33)
                return
            }
            Errors.illegalArgument("Service Intents must be explicit")
        }

        @JvmStatic
        fun newMapPair(): MapPair {
            val ui = MapPair()
            ui.first = HashMap()
            ui.second = HashMap()
            return ui
        }

        /**
         * The interface check must come first, since interfaces also report the abstract modifier
         * and would otherwise get the abstract-class message. Concrete classes return null.
         */
        @JvmStatic
        fun describeUninstantiable(c: Class<*>): String? {
            val modifiers = c.getModifiers()
            return when {
                Modifier.isInterface(modifiers) -> "Interfaces can't be instantiated! Register an InstanceCreator or a TypeAdapter for this type. Interface name: " + c.getName()
                Modifier.isAbstract(modifiers) -> "Abstract classes can't be instantiated! Adjust the R8 configuration or register an InstanceCreator or a TypeAdapter for this type. Class name: " + c.getName() + "\nSee " + "https://github.com/google/gson/blob/main/Troubleshooting.md#" + "r8-abstract-class"
                else -> null
            }
        }

        /**
         * Starts from the view's context for view targets and from the request context otherwise,
         * then unwraps ContextWrapper base contexts until a LifecycleHolder appears. Hitting a
         * non-wrapper first yields null.
         */
        @JvmStatic
        fun findLifecycle(nt: ImageRequest): LifecycleRef? {
            val c = nt.target
            var context: Context = if (c is ViewTargetRef) c.view.context else nt.context
            while (context !is LifecycleHolder) {
                if (context !is ContextWrapper) return null
                context = context.baseContext
            }
            return (context as LifecycleHolder).lifecycle
        }

        /**
         * Six random bytes are turned into text by ByteSequence.toHex, stored through AppSettings,
         * logged and returned.
         */
        @JvmStatic
        fun generateAirdropId(): String {
            val bs = ByteArray(6)
            Random().nextBytes(bs)
            val bs1 = Arrays.copyOf(bs, 6)
            val s = ByteSequence(Arrays.copyOf(bs1, bs1.size)).toHex()
            AppSettings.putString(s, "airdrop_id")
            Log.d("AirDropConfigManager", "Generated new device ID: " + s)
            return s
        }

        /**
         * Returns the manager kept in AdState.manager, creating it once with an
         * AppOpenLoadCallback that points back to it, which loadAppOpenAd needs in secondary.
         */
        @JvmStatic
        @Synchronized
        fun getInstance(): ResourceHolder3 {
            synchronized(singletonLock) {
                var c = AdState.manager
                if (c == null) {
                    c = ResourceHolder3(0, false)
                    c.secondary = AppOpenLoadCallback(c)
                    AdState.manager = c
                }
                return c
            }
        }

        /**
         * Only the package that handles a plain http VIEW intent is tried. If that package does
         * not offer the Custom Tabs service, the result is null even when other packages do. On
         * API 30 and up a warning about manifest package queries is logged first.
         */
        @JvmStatic
        fun getCustomTabsPackage(context: Context): String? {
            val packageManager = context.packageManager
            var list: List<String> = ArrayList()
            val info = packageManager.resolveActivity(Intent("android.intent.action.VIEW", Uri.parse("http://")), 0)
            if (info != null) {
                val packageName = info.activityInfo.packageName
                val list1 = ArrayList<String>(list.size + 1)
                list1.add(packageName)
                list = list1
            }
            val intent = Intent("android.support.customtabs.action.CustomTabsService")
            for (s in list) {
                intent.setPackage(s)
                if (packageManager.resolveService(intent, 0) != null) {
                    return s
                }
            }
            if (Build.VERSION.SDK_INT >= 30) {
                Log.w("CustomTabsClient",
                    "Unable to find any Custom Tabs packages, you may need to add a <queries> element to your manifest. See the docs for CustomTabsClient#getPackageName.")
            }
            return null
        }
    }
}
