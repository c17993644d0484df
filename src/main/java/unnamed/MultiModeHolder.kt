/*
 * A holder whose integer mode picks what its four untyped slots contain; each constructor sets the
 * mode and fills the slots for one role, and each method casts the slots back to the types its
 * role stored. Calling a method on an instance built for another role fails at the first cast that
 * doesn't match. The largest role (mode 7) queues asynchronous calls, caps them at 64 running
 * overall and 5 per host, and runs them on a lazily created executor. Other roles publish messages
 * to subscriptions found through the class hierarchy, compute one-time-signature hash chains and
 * public keys, and pick weighted service URLs that skip excluded entries until they expire.
 * Smaller roles collect AES-GCM sizes or assemble objects from the factories and providers they
 * were given.
 */
package unnamed

import android.media.AudioTrack
import android.os.Handler
import android.os.SystemClock
import android.service.media.MediaBrowserService
import android.util.Pair
import android.util.SparseArray
import android.util.SparseBooleanArray
import java.io.InterruptedIOException
import java.security.InvalidAlgorithmParameterException
import java.util.ArrayDeque
import java.util.Collections
import java.util.HashMap
import java.util.Random
import java.util.TreeSet
import java.util.UUID
import java.util.concurrent.ExecutorService
import java.util.concurrent.RejectedExecutionException
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.ReentrantReadWriteLock
import org.bouncycastle.asn1.ASN1ObjectIdentifier

/**
 * The slots are typed Any? and cast where they are used, so unchecked generic casts are expected
 * throughout.
 */
@Suppress("UNCHECKED_CAST")
class MultiModeHolder : InstanceProvider, ObjectFactory {

    /**
     * Set by every constructor; only toString and create branch on it, while other methods rely on
     * the caller having built the right role.
     */
    @JvmField var mode: Int = 0
    /**
     * The meaning of these four slots depends on the constructor used; see the comment on each
     * constructor.
     */
    @JvmField var primary: Any? = null
    @JvmField var secondary: Any? = null
    @JvmField var tertiary: Any? = null
    @JvmField var quaternary: Any? = null

    companion object {
        @JvmField
        val SHARED_INSTANCE: SharedDefaults = SharedDefaults()

        // Each set bit of the mask clears the matching call argument.
        @JvmStatic
        fun finishCall(
            holder: MultiModeHolder,
            readyCall: AsyncCall?,
            syncCall: RealCall?,
            asyncCall: AsyncCall?,
            mask: Int
        ) {
            // Parameters are read-only, so copies are needed before the mask can null them out.
            var readyLocal = readyCall
            var syncLocal = syncCall
            var asyncLocal = asyncCall
            // Bit 1 drops the ready call, bit 2 the sync call and bit 4 the async call. For
            // example, the recursive call below passes mask 3, which clears ready and sync and
            // keeps only the async call.
            if (mask and 1 != 0) {
                readyLocal = null
            }
            if (mask and 2 != 0) {
                syncLocal = null
            }
            if (mask and 4 != 0) {
                asyncLocal = null
            }
            // The shutdown state is read once, outside the lock, and decides both whether ready
            // calls get promoted or drained and how the batch is handled afterwards.
            val shutdown = holder.getExecutorService().isShutdown
            // All three deques are changed only inside this block, under the holder's monitor. The
            // block returns the calls to start, so executor submission and failure callbacks run
            // after the lock is released.
            val batch = synchronized(holder) {
                // A finished sync call must still be in the running-sync deque; otherwise the call
                // is rejected with an exception.
                if (syncLocal != null && !(holder.quaternary as ArrayDeque<Any?>).remove(syncLocal)) {
                    throw IllegalStateException("Call wasn't in-flight!")
                }
                if (asyncLocal != null) {
                    // The per-host counter may be shared with other calls to the same host, so the
                    // decrement frees a slot for all of them.
                    asyncLocal.callsPerHost.decrementAndGet()
                    if (!(holder.tertiary as ArrayDeque<Any?>).remove(asyncLocal)) {
                        throw IllegalStateException("Call wasn't in-flight!")
                    }
                }
                // The ready call is queued first and, unless it is a web socket, takes the counter
                // of a running or queued call to the same host, so those calls count against one
                // shared per-host limit. The lookup also sees this call, since it is already
                // queued, and a match on itself leaves its own counter in place.
                if (readyLocal != null) {
                    (holder.secondary as ArrayDeque<AsyncCall>).add(readyLocal)
                    val call = readyLocal.call
                    if (!call.forWebSocket) {
                        val sameHost = holder.findCallByHost(call.originalRequest.url.host)
                        if (sameHost != null) {
                            readyLocal.callsPerHost = sameHost.callsPerHost
                        }
                    }
                }
                if ((syncLocal != null || asyncLocal != null) &&
                    (shutdown || (holder.tertiary as ArrayDeque<*>).isEmpty())
                ) {
                    (holder.quaternary as ArrayDeque<*>).isEmpty()
                }
                // Ready calls are scanned in queue order. The scan stops once 64 calls are running
                // and skips any call whose host already has 5 running; skipped calls stay queued.
                // Example: a host counter at 4 lets one call through and rises to 5, so the next
                // call for that host waits.
                if (!shutdown) {
                    val picked = ArrayList<AsyncCall>()
                    val itr = (holder.secondary as ArrayDeque<AsyncCall>).iterator()
                    while (itr.hasNext()) {
                        val memo = itr.next()
                        if ((holder.tertiary as ArrayDeque<AsyncCall>).size >= 64) {
                            break
                        }
                        if (memo.callsPerHost.get() < 5) {
                            itr.remove()
                            memo.callsPerHost.incrementAndGet()
                            picked.add(memo)
                            (holder.tertiary as ArrayDeque<AsyncCall>).add(memo)
                        }
                    }
                    CallBatch(picked)
                } else {
                    // After shutdown nothing is promoted: every ready call is moved into the batch
                    // and the queue is emptied, so each one fails below.
                    val drained = CollectionUtils.toMutableList(holder.secondary as ArrayDeque<*>)
                    (holder.secondary as ArrayDeque<*>).clear()
                    CallBatch(drained)
                }
            }
            val calls = batch.calls as List<*>
            val size = calls.size
            for (index in 0 until size) {
                val promoted = calls[index] as AsyncCall
                if (promoted !== readyLocal) {
                    promoted.call
                }
                // Drained calls were never added to the running deque and their counters were
                // never raised, so they fail directly with no finishCall bookkeeping.
                if (shutdown) {
                    val err = InterruptedIOException("executor rejected")
                    err.initCause(null)
                    val call = promoted.call
                    call.noMoreExchanges(err)
                    promoted.responseCallback.onFailure(call, err)
                } else {
                    // This may build the executor on first use; see getExecutorService.
                    val executor = holder.getExecutorService()
                    val call = promoted.call
                    // A rejected submission fails the call through its callback, and the finally
                    // block then finishes it as a running async call so its deque entry and host
                    // count are released and more calls can be promoted.
                    var success = false
                    try {
                        executor.execute(promoted)
                        success = true
                    } catch (e: RejectedExecutionException) {
                        val err2 = InterruptedIOException("executor rejected")
                        err2.initCause(e)
                        val rejectedCall = promoted.call
                        rejectedCall.noMoreExchanges(err2)
                        promoted.responseCallback.onFailure(rejectedCall, err2)
                    } finally {
                        if (!success) {
                            // Mask 3 clears the ready and sync arguments, so only the rejected
                            // call is finished, on the dispatcher reached through the call's
                            // client.
                            finishCall(call.client.dispatcher, null, null, promoted, 3)
                        }
                    }
                }
            }
        }

        @JvmStatic
        fun removeExpired(now: Long, map: HashMap<Any, Long>) {
            // Keys are collected first and removed afterwards, because removing through the map
            // while iterating its entry set would throw ConcurrentModificationException. An entry
            // expires when its time is at or before now, so a value of 1000 is removed when now is
            // 1000.
            val toDelete = ArrayList<Any>()
            val iterator = map.entries.iterator()
            while (iterator.hasNext()) {
                val entry = iterator.next()
                if (entry.value <= now) {
                    toDelete.add(entry.key)
                }
            }
            val itr = toDelete.iterator()
            while (itr.hasNext()) {
                map.remove(itr.next())
            }
        }
    }

    // ----- Constructors -----

    constructor(mode: Int) {
        this.mode = mode
        // In mode 7, secondary holds ready async calls, tertiary running async calls and
        // quaternary running sync calls, and primary stays null until getExecutorService fills it.
        // In other unlisted modes, primary and secondary map excluded locations and priorities to
        // expiry times, tertiary caches weighted picks and quaternary is the random source.
        when (mode) {
            7 -> {
                secondary = ArrayDeque<AsyncCall>()
                tertiary = ArrayDeque<AsyncCall>()
                quaternary = ArrayDeque<RealCall>()
            }
            16 -> {
                primary = CompactArray(0)
                secondary = SparseArray<Any>()
                tertiary = OptionalRef(null)
                quaternary = CompactArray(0)
            }
            else -> {
                val random = Random()
                tertiary = HashMap<Any, Any>()
                quaternary = random
                primary = HashMap<Any, Long>()
                secondary = HashMap<Any, Long>()
            }
        }
    }

    constructor(mode: Int, flag: Boolean) {
        // Only the mode is set; the slots stay null until setters such as setKeySize, resetPhase
        // and setBlockSize fill them.
        this.mode = mode
    }

    constructor(primary: AudioTrack, sinkListener: AudioSinkListener?) {
        mode = 3
        this.primary = primary
        secondary = sinkListener
        val handler: Handler = HandlerFactory.create(null)
        tertiary = handler
        val listener = RoutingChangedListener(this)
        quaternary = listener
        // Routing-change events are delivered on the handler built above to a listener that holds
        // this instance; the track, sink listener, handler and listener stay in the four slots.
        primary.addOnRoutingChangedListener(listener, handler)
    }

    constructor(scopeOwner: ScopeOwner, closingAction: ClosingAction?, processor: ElementProcessor?) {
        mode = 14
        primary = scopeOwner
        secondary = processor
        // The channel is created with an Int.MAX_VALUE capacity argument.
        tertiary = ChannelFactory.create(Int.MAX_VALUE, 6, null)
        quaternary = AtomicState(4)
        // A completion handler carrying closingAction and this holder is attached only when the
        // scope's context contains a job; with no job, nothing is attached.
        val job = scopeOwner.context().get(ContextKeys.JOB) as JobHandle?
        if (job != null) {
            job.onCompletion(CompletionHandler(4, closingAction, this))
        }
    }

    /**
     * The slots are taken as given; get, create, buildSpecialTuple and combineGroups expect the
     * factories or elements they read to have been passed here.
     */
    constructor(primary: Any?, secondary: Any?, tertiary: Any?, quaternary: Any?, mode: Int) {
        this.mode = mode
        this.primary = primary
        this.secondary = secondary
        this.tertiary = tertiary
        this.quaternary = quaternary
    }

    constructor(list: ArrayList<*>?, entries: List<*>) {
        mode = 1
        primary = entries
        tertiary = SparseBooleanArray()
        secondary = CompactArray(0)
        // The candidate with the highest priority is kept in quaternary. Because the comparison is
        // strict, ties keep the earliest one: priorities 3, 7, 7 select the first 7. An empty list
        // leaves quaternary null.
        var best: Candidate? = null
        var bestE = Int.MIN_VALUE
        entries.forEach { item ->
            val candidate = item as Candidate
            if (candidate.priority > bestE) {
                best = candidate
                bestE = candidate.priority
            }
        }
        quaternary = best
    }

    constructor(executor: ExecutorService?) : this(7) {
        // A null executor is allowed; getExecutorService then builds one on first use.
        primary = executor
    }

    constructor(policy: Loader?, list: List<*>) {
        mode = 6
        quaternary = policy
        primary = AsyncLock()
        secondary = CompletionSignal()
        // The list is copied, so later changes to the caller's list don't affect selectAndNotify,
        // which only checks whether this copy is empty.
        tertiary = CollectionUtils.toMutableList(list)
    }

    constructor(layout: Layout, flags: BooleanArray?) {
        mode = 12
        primary = layout
        secondary = flags
        val size = layout.count
        // Both flag arrays have one entry per layout item and start out all false.
        tertiary = BooleanArray(size)
        quaternary = BooleanArray(size)
    }

    constructor(
        sequence: RegularSequence?,
        metadataSource: MetadataSource?,
        formatResolver: FormatResolver?,
        errorPolicy: ErrorPolicy?
    ) {
        mode = 11
        // A null sequence is replaced by RegularSequence.EMPTY, so primary is never null in this
        // mode.
        val items = if (sequence != null) ImmutableSequence.of(sequence) else RegularSequence.EMPTY
        primary = items
        secondary = metadataSource
        tertiary = formatResolver
        quaternary = errorPolicy
    }

    constructor(service: BrowserServiceImpl?) {
        mode = 10
        quaternary = service
        // Primary starts as an empty list, and secondary stays null until createService stores the
        // proxy.
        primary = ArrayList<Any>()
    }

    constructor(handler: PublicationErrorHandler?) {
        mode = 0
        val map = HashMap<Any?, Any?>()
        val list = ArrayList<PublicationErrorHandler?>()
        val feature = SyncPubSubFeature()
        feature.subscriptionFactory = SubscriptionFactory(0)
        feature.publicationFactory = PublicationFactory(27)
        feature.metadataReader = MetadataReader(13)
        feature.managerProvider = ManagerProvider(0)
        map[SyncPubSubFeature::class.java] = feature
        // The given handler is added even when it is null, so the handler list here holds exactly
        // one entry.
        list.add(handler)
        val list1 = ArrayList<PublicationErrorHandler?>()
        primary = list1
        list1.addAll(Collections.unmodifiableCollection(list))
        if (list1.isEmpty()) {
            list1.add(PublicationErrorHandler(0))
            println(
                "INFO: No error handler has been configured to handle exceptions during publication.\n" +
                "Publication error handlers can be added by IBusConfiguration.addPublicationErrorHandler()\n" +
                "Falling back to console logger."
            )
        }
        // The runtime reads its properties from map1 and can reach this holder as its provider.
        val runtime = BusRuntime(8, false)
        val map1 = HashMap<Any, Any?>()
        runtime.properties = map1
        runtime.provider = this
        map1["bus.handlers.error"] = Collections.unmodifiableCollection(list)
        val generatedId = UUID.randomUUID().toString()
        // The local map only holds the feature entry keyed by class, so the bus id is the freshly
        // generated random UUID.
        map1["bus.id"] = if (map.containsKey("bus.id")) map["bus.id"] else generatedId
        quaternary = runtime
        val configured = map[SyncPubSubFeature::class.java] as SyncPubSubFeature?
        if (configured == null) {
            val s = ClassNames.describe(
                SyncPubSubFeature::class.java,
                "The expected feature ",
                " was missing. Use addFeature() in IBusConfiguration to add features."
            )
            val error = ConfigurationError()
            error.detail = s
            throw error
        }
        val subscriptionFactory = configured.subscriptionFactory
        val metadataReader = configured.metadataReader
        // The registry's read-write lock guards its two subscription maps; findHandlers reads them
        // under the read lock. Both maps start with capacity 256.
        val registry = SubscriptionRegistry()
        registry.nonListeners = ListenerSet()
        registry.readWriteLock = ReentrantReadWriteLock()
        registry.subscriptionFactory = subscriptionFactory
        registry.metadataReader = metadataReader
        registry.runtime = runtime
        val handlers = HashMap<Any, Any>(256)
        registry.subscriptionsByMessage = handlers
        registry.subscriptionsByListener = HashMap<Any?, Any?>(256)
        tertiary = registry
        // Final layout: primary holds the error handlers, secondary the publication factory,
        // tertiary the registry and quaternary the runtime.
        secondary = configured.publicationFactory
    }

    constructor(params: WotsParams?) {
        mode = 17
        if (params == null) {
            // A null params value is reported through NullErrors and then always ends in a
            // NullPointerException.
            NullErrors.raise("params == null")
            throw NullPointerException()
        }
        primary = params
        val size = params.digestSize
        secondary = KeyedHashes(size, params.treeDigest as ASN1ObjectIdentifier)
        // The secret-seed and public-seed buffers are sized to the digest and are replaced
        // wholesale by setSeeds.
        tertiary = ByteArray(size)
        quaternary = ByteArray(size)
    }

    constructor(source: WrappedSource?) {
        mode = 18
        secondary = null
        tertiary = null
        quaternary = null
        primary = source
    }

    // ----- Methods -----

    fun buildParameters(): AesGcmParams? {
        // Slots are checked in the order key size, variant, IV size, tag size; the first one
        // missing is reported through SecurityErrors and null is returned. setKeySize fills
        // primary, resetPhase secondary and setBlockSize tertiary, while quaternary must come from
        // elsewhere.
        val size = primary as Int?
        if (size == null) {
            SecurityErrors.raise("Key size is not set")
            return null
        }
        if (quaternary as AesGcmVariant? == null) {
            SecurityErrors.raise("Variant is not set")
            return null
        }
        if (secondary as Int? == null) {
            SecurityErrors.raise("IV size is not set")
            return null
        }
        if (tertiary as Int? == null) {
            SecurityErrors.raise("Tag size is not set")
            return null
        }
        return AesGcmParams(size, secondary as Int, tertiary as Int, quaternary as AesGcmVariant)
    }

    /**
     * Computes step i of a hash chain by recursion. The value after i-1 steps is XORed with a
     * mask, then hashed with a key, both derived from the public seed in quaternary at hashAddress
     * i-1. Example: i = 2 first computes chain(bs, 1) at hashAddress 0 and then applies step 1.
     * Invalid input yields null.
     */
    fun chain(bs: ByteArray, i: Int, pr: OtsAddress): ByteArray? {
        val hashes = secondary as KeyedHashes
        val params = primary as WotsParams
        val digestSize = params.digestSize
        if (bs.size != digestSize) {
            Errors.illegalArgument(Messages.sized(digestSize, "startHash needs to be ", "bytes"))
            return null
        }
        pr.toByteArray()
        // Chain positions run from 0 to 15, so the recursion is at most 15 deep.
        if (i > 15) {
            Errors.illegalArgument("max chain length must not be greater than w")
            return null
        }
        if (i == 0) {
            // The base case returns the caller's array itself, not a copy.
            return bs
        }
        val previous = chain(bs, i - 1, pr)
        // The key and mask addresses copy the caller's layer, tree, OTS and chain fields and
        // differ only in keyAndMask, 0 for the key and 1 for the mask.
        val keyBuilder = OtsAddressBuilder(1).apply {
            layerAddress = pr.layerAddress
            treeAddress = pr.treeAddress
            otsAddress = pr.otsAddress
            chainAddress = pr.chainAddress
            hashAddress = i - 1
            keyAndMask = 0
        }
        val keyAddress = OtsAddress(keyBuilder)
        val key = hashes.prf(quaternary as ByteArray?, keyAddress.toByteArray())
        val maskBuilder = OtsAddressBuilder(1).apply {
            layerAddress = keyAddress.layerAddress
            treeAddress = keyAddress.treeAddress
            otsAddress = keyAddress.otsAddress
            chainAddress = keyAddress.chainAddress
            hashAddress = keyAddress.hashAddress
            keyAndMask = 1
        }
        val maskAddress = OtsAddress(maskBuilder)
        val mask = hashes.prf(quaternary as ByteArray?, maskAddress.toByteArray())
        val masked = ByteArray(digestSize)
        for (index in 0 until digestSize) {
            masked[index] = (previous!![index].toInt() xor mask[index].toInt()).toByte()
        }
        // These length checks run after the PRF calls, so a mismatch discards the work already
        // done and returns null.
        val keyLength = key.size
        val hashSize = hashes.digestSize
        if (keyLength != hashSize) {
            Errors.illegalArgument("wrong key length")
            return null
        }
        if (digestSize != hashSize) {
            Errors.illegalArgument("wrong in length")
            return null
        }
        return hashes.hash(0, key, masked)
    }

    suspend fun selectAndNotify() {
        // With a non-empty step list in tertiary, the load runs with true inside the loader's
        // context via runIn; otherwise it runs directly with false. The result always goes to the
        // loader's sink.
        val loader = quaternary as Loader
        val steps = tertiary as List<*>?
        val result: LoadResult
        if (steps != null && !steps.isEmpty()) {
            result = loader.context().runIn { loader.load(true) } as LoadResult
        } else {
            result = loader.load(false) as LoadResult
        }
        (quaternary as Loader).sink.deliver(result)
    }

    /**
     * Synchronized so that concurrent first calls create only one executor. The pool has no core
     * threads, no thread limit and a 60-second idle timeout, and its SynchronousQueue hands each
     * task straight to an idle thread or a new one.
     */
    @Synchronized
    fun getExecutorService(): ExecutorService {
        var executor = primary as ExecutorService?
        if (executor == null) {
            val timeoutUnit = TimeUnit.SECONDS
            val queue = SynchronousQueue<Runnable>()
            val s = (HttpUtil.clientName + " Dispatcher")
            val threadFactory = NamedThreadFactory(s, false)
            executor = ThreadPoolExecutor(0, Int.MAX_VALUE, 60L, timeoutUnit, queue, threadFactory)
            primary = executor
        }
        return executor
    }

    fun findCallByHost(host: String?): AsyncCall? {
        (tertiary as ArrayDeque<AsyncCall>).forEach {
            // Running calls are searched before ready ones, and the first host match wins.
            // finishCall calls this inside its synchronized block, and that lock is what guards
            // the deques.
            if (it.call.originalRequest.url.host == host) return it
        }
        (secondary as ArrayDeque<AsyncCall>).forEach {
            if (it.call.originalRequest.url.host == host) return it
        }
        return null
    }

    fun getCurrentRoot(): RemoteUserInfo? {
        // Only works while the service has a current connection; otherwise an illegal-state error
        // is raised and null is returned.
        val connection = (quaternary as BrowserServiceImpl).currentConnection
        if (connection != null) {
            return connection.browserInfo
        }
        Errors.illegalState("This should be called inside of onGetRoot, onLoadChildren, onLoadItem, onSearch, or onCustomAction methods")
        return null
    }

    override fun get(): Any {
        // Each call asks the three providers again and builds a new ModuleService, while the
        // config comes from the instance already held in primary.
        val config = (primary as InstanceHolder).instance as ModuleConfig
        val store = (secondary as InstanceProvider).get() as ModuleStore
        val client = (tertiary as InstanceProvider).get() as ModuleClient
        val cache = (quaternary as InstanceProvider).get() as ModuleCache
        return ModuleService(config, store, client, cache)
    }

    fun generatePublicKey(pr: OtsAddress): WotsPublicKey? {
        val params = primary as WotsParams
        // Each chain index gets its own start value from the secret seed in tertiary and index i
        // (packed with Pack.toBytes(32, i)), and that value is run to chain position 15. This
        // gives one public-key element per chain, stored at the chain's index.
        val keys = arrayOfNulls<ByteArray>(params.chainCount)
        var i = 0
        while (true) {
            val count = params.chainCount
            if (i >= count) {
                break
            }
            val builder = OtsAddressBuilder(1).apply {
                layerAddress = pr.layerAddress
                treeAddress = pr.treeAddress
                otsAddress = pr.otsAddress
                chainAddress = i
                hashAddress = pr.hashAddress
                keyAndMask = pr.keyAndMask
            }
            val address = OtsAddress(builder)
            if (i < 0 || i >= count) {
                Errors.illegalArgument("index out of bounds")
                return null
            }
            val start = (secondary as KeyedHashes).prf(tertiary as ByteArray?, Pack.toBytes(32, i))
            keys[i] = chain(start, 15, address)
            i++
        }
        return WotsPublicKey(params, keys)
    }

    /**
     * Returns the subscriptions for exactly cls plus those registered under its superclasses and
     * interfaces whose handlers accept cls. The TreeSet orders results by Subscription.ORDER and
     * drops duplicates, and the read lock is held for the whole lookup.
     */
    fun findHandlers(cls: Class<*>): TreeSet<Subscription> {
        val registry = tertiary as SubscriptionRegistry
        val map = registry.subscriptionsByMessage as HashMap<*, *>
        val set = TreeSet<Subscription>(Subscription.ORDER)
        val rLock = (registry.readWriteLock as ReentrantReadWriteLock).readLock()
        try {
            rLock.lock()
            val list = map[cls] as ArrayList<Subscription>?
            if (list != null) {
                set.addAll(list)
            }
            val arrayList = ArrayList<Class<*>>()
            ClassHierarchy.addInterfaces(cls, arrayList)
            var clazz: Class<*> = cls
            // The walk climbs superclasses up to and including Object, adding each level's
            // interfaces; an interface passed in stops the walk at once. Example: for ArrayList it
            // adds AbstractList, AbstractCollection and Object, plus the interfaces found along
            // the way.
            while (clazz != Any::class.java && !clazz.isInterface) {
                arrayList.add(clazz.superclass)
                clazz = clazz.superclass
                ClassHierarchy.addInterfaces(clazz, arrayList)
            }
            val arr = arrayOfNulls<Class<*>>(arrayList.size)
            arrayList.toArray(arr)
            val size = arr.size
            for (i in 0 until size) {
                val list1 = map[arr[i]] as ArrayList<Subscription>?
                if (list1 != null) {
                    val size2 = list1.size
                    for (j in 0 until size2) {
                        val subscription = list1[j]
                        val metadata = subscription.context.handler as HandlerMetadata
                        for (messageType in metadata.messageTypes) {
                            // Because && binds tighter than ||, an exact type match is always
                            // accepted, while a supertype match counts only when the handler
                            // accepts subtypes.
                            if (messageType == cls || messageType.isAssignableFrom(cls) && metadata.acceptsSubtypes) {
                                set.add(subscription)
                                break
                            }
                        }
                    }
                }
            }
        } finally {
            rLock.unlock()
        }
        return set
    }

    fun prf(bs: ByteArray?, pr: OtsAddress): ByteArray? {
        // Only the layer, tree and OTS fields are copied; the chain, hash and keyAndMask fields
        // keep whatever the builder starts with.
        val builder = OtsAddressBuilder(1).apply {
            layerAddress = pr.layerAddress
            treeAddress = pr.treeAddress
            otsAddress = pr.otsAddress
        }
        val address = OtsAddress(builder)
        return (secondary as KeyedHashes).prf(bs, address.toByteArray())
    }

    fun setSeeds(secretKeySeed: ByteArray, publicSeed: ByteArray?) {
        val digestSize = (primary as WotsParams).digestSize
        // Each failed check returns early, leaving the previous seeds in place.
        if (secretKeySeed.size != digestSize) {
            Errors.illegalArgument("size of secretKeySeed needs to be equal to size of digest")
            return
        }
        if (publicSeed == null) {
            NullErrors.raise("publicSeed == null")
            return
        }
        if (publicSeed.size != digestSize) {
            Errors.illegalArgument("size of publicSeed needs to be equal to size of digest")
            return
        }
        tertiary = secretKeySeed
        quaternary = publicSeed
    }

    fun createService() {
        // The proxy wraps this holder and the service implementation, is kept in secondary and is
        // created right away.
        val service: MediaBrowserService = BrowserServiceProxy(this, quaternary as BrowserServiceImpl?)
        secondary = service
        service.onCreate()
    }

    fun publish(o: Any): Publication {
        val runtime = quaternary as BusRuntime?
        val set = findHandlers(o.javaClass)
        val publication: Publication
        // A message with no handlers is wrapped in a DeadMessage and sent to DeadMessage handlers.
        // Checking the class first stops a DeadMessage with no handlers from being wrapped again.
        if (set.isEmpty() && o.javaClass != DeadMessage::class.java) {
            val set1 = findHandlers(DeadMessage::class.java)
            val deadMessage = DeadMessage(8, o)
            publication = Publication(runtime, set1, deadMessage)
        } else {
            publication = Publication(runtime, set, o)
        }
        try {
            publication.execute()
            return publication
        } catch (e1: Throwable) {
            // A failure during execution is reported to every error handler in primary. Exceptions
            // from a handler are printed and don't stop the rest, and the publication is returned
            // either way.
            try {
                val record = ErrorRecord(13, false)
                record.message = "Error during publication of message"
                record.cause = e1
                val itr = (primary as ArrayList<PublicationErrorHandler?>).iterator()
                while (itr.hasNext()) {
                    val handler = itr.next()
                    try {
                        handler!!.handleError(record)
                    } catch (e2: Throwable) {
                        e2.printStackTrace()
                    }
                }
            } catch (e2: Throwable) {}
            return publication
        }
    }

    override fun create(): Any? {
        // Mode 19 builds the task tuple; any other mode builds the service from the four
        // factories.
        return when (mode) {
            19 -> buildSpecialTuple()
            else -> {
                val core = (primary as DependencyFactory).create() as CoreComponent
                val config = (secondary as ConfigFactory).create()
                val aux = (tertiary as DependencyFactory).create() as AuxComponent
                val shared = (quaternary as DependencyFactory).create() as SharedComponent
                AssembledService(core, config, shared)
            }
        }
    }

    fun buildSpecialTuple(): AssembledTask {
        val source = (primary as DependencyFactory).create() as SourceComponent
        val record = (secondary as RecordFactory).create()
        val core = (tertiary as DependencyFactory).create() as CoreComponent
        val shared = (quaternary as DependencyFactory).create() as SharedComponent
        return AssembledTask(source, record, core, shared)
    }

    suspend fun processSuspend() {
        // Double-checked: the fast path skips the lock once the signal has completed, and the
        // second check under the lock ensures selectAndNotify completes at most once. If it
        // throws, the signal stays incomplete and a later call tries again.
        if ((secondary as CompletionSignal).isCompleted()) {
            return
        }
        val lock = primary as AsyncLock
        lock.lock()
        try {
            if (!(secondary as CompletionSignal).isCompleted()) {
                selectAndNotify()
                (secondary as CompletionSignal).complete(Unit)
            }
        } finally {
            lock.unlock(null)
        }
    }

    fun filterExpired(list: List<*>): ArrayList<ServiceUrl> {
        // Exclusion values are expiry times on the elapsedRealtime clock. Expired entries are
        // purged first, so a URL is dropped only while its location or priority is still excluded.
        val elapsedRealtime = SystemClock.elapsedRealtime()
        val excludedLocations = primary as HashMap<Any, Long>
        removeExpired(elapsedRealtime, excludedLocations)
        val excludedPriorities = secondary as HashMap<Any, Long>
        removeExpired(elapsedRealtime, excludedPriorities)
        val list1 = ArrayList<ServiceUrl>()
        var i = 0
        while (i < list.size) {
            val url = list[i] as ServiceUrl
            if (!excludedLocations.containsKey(url.serviceLocation) && !excludedPriorities.containsKey(url.priority)) {
                list1.add(url)
            }
            i++
        }
        return list1
    }

    fun selectWeighted(list: List<*>): ServiceUrl? {
        val cache = tertiary as HashMap<Any, ServiceUrl>
        val list1 = filterExpired(list)
        // With fewer than two usable URLs, the only one is returned, or null when none remain.
        if (list1.size < 2) {
            return ListUtils.firstOrDefault(list1, null) as ServiceUrl?
        }
        list1.sortWith(UrlComparator(2))
        // The entries that share the first URL's priority are collected as (location, weight)
        // pairs. If only the first entry has that priority, it is returned without a random draw.
        val mixes = ArrayList<Pair<Any?, Int>>()
        var i = 0
        val priority = list1[0].priority
        var j = 0
        while (j < list1.size) {
            val url = list1[j]
            if (priority == url.priority) {
                mixes.add(Pair(url.serviceLocation, url.weight))
                j++
            } else {
                if (mixes.size == 1) return list1[0]
                break
            }
        }
        // The cache is keyed by the pair list, which compares by content, so the same group of
        // locations and weights keeps returning its first pick.
        val cached = cache[mixes]
        if (cached == null) {
            val list3 = list1.subList(0, mixes.size)
            var total = 0
            for (k in 0 until list3.size) {
                total += list3[k].weight
            }
            val rng = quaternary as Random
            // The draw is uniform over the total weight. Example: weights 3 and 1 give a total of
            // 4, so targets 0 to 2 pick the first URL and 3 picks the second. A total of zero or
            // less makes nextInt throw IllegalArgumentException.
            val target = rng.nextInt(total)
            var cumulative = 0
            var selected: ServiceUrl
            while (true) {
                if (i >= list3.size) {
                    selected = ListUtils.last(list3) as ServiceUrl
                    break
                }
                selected = list3[i]
                cumulative += selected.weight
                if (target < cumulative) {
                    break
                }
                i++
            }
            cache[mixes] = selected
            return selected
        }
        return cached
    }

    fun resetPhase() {
        // Stores 12 in the slot that buildParameters reads as the IV size.
        secondary = 12
    }

    @Throws(InvalidAlgorithmParameterException::class)
    fun setKeySize(i: Int) {
        // Only 16, 24 and 32 are accepted; anything else throws without changing primary.
        if (i == 16 || i == 24 || i == 32) {
            primary = i
            return
        }
        throw InvalidAlgorithmParameterException(
            String.format(
                "Invalid key size %d; only 16-byte, 24-byte and 32-byte AES keys are supported",
                i
            )
        )
    }

    fun setBlockSize() {
        // Stores 16 in the slot that buildParameters reads as the tag size.
        tertiary = 16
    }

    override fun toString(): String {
        return when (mode) {
            // Mode 0 shows the bus id and mode 15 shows the lengths of its four arrays; other
            // modes fall back to the default Object text.
            0 -> {
                val builder = StringBuilder(MultiModeHolder::class.java.simpleName)
                    .append("(")
                builder.append((quaternary as BusRuntime).getProperty("bus.id"))
                    .append(")")
                    .toString()
            }
            15 -> {
                val arr = primary as IntArray
                val builder = StringBuilder("StreamMap with indices of ").append(arr.size)
                    .append(" folders, offsets of ")
                    .append((secondary as LongArray).size)
                    .append(" packed streams, first files of ")
                    .append((tertiary as IntArray).size)
                    .append(" folders and folder indices for ")
                TextUtil.appendAndBuild((quaternary as IntArray).size, " files", builder)
            }
            else -> super.toString()
        }
    }

    fun combineGroups(): Quad {
        // The four results pair primary with quaternary, secondary with tertiary, tertiary with
        // quaternary and primary with secondary, in that order within Quad.
        val b = (primary as GroupElement).combine(quaternary as GroupElement)
        val c = (secondary as GroupElement).combine(tertiary as GroupElement)
        val d = (tertiary as GroupElement).combine(quaternary as GroupElement)
        val e = (primary as GroupElement).combine(secondary as GroupElement)
        return Quad(b, c, d, e)
    }

}
