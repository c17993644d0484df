/*
 * Bundles several unrelated roles into one class, chosen by the constructor: a two-tier page
 * bitmap cache (memory plus optional disk), a mutex-guarded string lookup map, a
 * lock-and-condition result holder, a validating builder for CtrHmacParams, a tracker mapping
 * media period keys to timelines, and a provider that assembles a ServiceContext. Every role
 * shares the kind value and six untyped slots. Each method casts the slots to the types its role
 * needs, so calling it on an instance set up for another role fails on those casts. The suspending
 * methods are hand-written state machines: a label saved in a frame records where to resume, and
 * COROUTINE_SUSPENDED is passed upward whenever a callee suspends.
 */
package unnamed

import android.app.Application
import android.content.Context
import android.graphics.Bitmap
import android.os.Handler
import java.io.File
import java.security.GeneralSecurityException
import java.security.InvalidAlgorithmParameterException
import java.util.Objects
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.Condition
import java.util.concurrent.locks.ReentrantLock
import org.slf4j.Logger
import org.slf4j.LoggerFactory

class BitmapLoader : ValueProvider {
    /**
     * Records which constructor built the instance; only toString reads it, returning the name for
     * kind 0.
     */
    @JvmField val kind: Int
    /**
     * First slot: Context for the bitmap cache, Logger for the result holder, a TimelinePeriod for
     * the tracker, AES key size for the builder, or the Application provider for provide().
     */
    @JvmField var context: Any? = null
    /**
     * Second slot: cache key, holder name, the FrozenList queue read by updateTimelines, HMAC key
     * size, or the options provider.
     */
    @JvmField var cacheKey: Any? = null
    /**
     * Third slot: CachePolicy, ReentrantLock, the FrozenMap of known timelines, IV size, or the
     * storage provider; kind 5 puts an ArrayList here.
     */
    @JvmField var state: Any? = null
    /**
     * Fourth slot: CacheConfig, the Condition tied to the lock, the map read by lookup, a
     * MediaPeriodKey, the tag size, or the events provider.
     */
    @JvmField var options: Any? = null
    /**
     * Fifth slot: BitmapMemoryCache, the awaited PromiseResult, a MediaPeriodKey, the
     * HmacHashType, or the scheduler provider.
     */
    @JvmField var bitmapCache: Any? = null
    /**
     * Sixth slot: the disk cache File, the mutex guarding lookup, the error that await rethrows, a
     * MediaPeriodKey, the ParamsVariant, or the state provider.
     */
    @JvmField var diskCacheDir: Any? = null

    constructor(kind: Int) {
        this.kind = kind
        // Only kind 5 fills the slots; for any other kind all six stay null, which build() reports
        // as "AES key size is not set" until the setters fill them.
        when (kind) {
            5 -> {
                state = ArrayList<Any?>()
                options = LinkedHashMap<Any?, Any?>()
                bitmapCache = LinkedHashMap<Any?, Any?>()
                diskCacheDir = SimpleMutex()
            }
            else -> {}
        }
    }

    constructor(
        context: Context,
        key: String,
        definition: CachePolicy,
    ) {
        kind = 2
        this.context = context
        cacheKey = key
        state = definition
        // Each of the three policy ordinals maps to a fixed CacheConfig whose diskCacheEnabled
        // flag cacheBitmap reads; any other ordinal reaches the unreachable branch, where the
        // throw ends it without a value.
        val config = when (definition.ordinal) {
            0 -> CacheConfig(true, true, 1, false, true)
            1 -> CacheConfig(true, true, 5, true, true)
            2 -> CacheConfig(false, false, 0, false, false)
            else -> {
                BuildErrors.unreachable()
                throw NullPointerException()
            }
        }
        options = config
        // The memory budget is a sixth of the maximum heap counted in kilobytes: with a 256 MiB
        // heap, 268435456 / 1024 = 262144, and 262144 / 6 = 43690.
        val bitmapMemoryCacheSize = (Runtime.getRuntime().maxMemory() / 1024L)
            .toInt() / 6
        bitmapCache = BitmapMemoryCache(bitmapMemoryCacheSize)
        // The key is appended as given, so each key gets its own folder under the app cache
        // directory, and a key containing '/' creates nested folders.
        diskCacheDir = File(
            context.cacheDir,
            "___pdf___cache___/" + key,
        )
    }

    constructor(
        context: Any?,
        cacheKey: Any?,
        state: Any?,
        options: Any?,
        bitmapCache: Any?,
        diskCacheDir: Any?,
        kind: Int,
    ) {
        this.kind = kind
        this.context = context
        this.cacheKey = cacheKey
        this.state = state
        this.options = options
        this.bitmapCache = bitmapCache
        this.diskCacheDir = diskCacheDir
    }

    constructor(
        c: String,
    ) {
        // Result holder: the result (fifth slot) and error (sixth slot) start null, so await
        // blocks until one is stored and the condition is signalled; await must hold this same
        // lock to wait on the condition.
        kind = 0
        context = LoggerFactory.getLogger(BitmapLoader::class.java)
        cacheKey = c
        val lock = ReentrantLock()
        state = lock
        options = lock.newCondition()
    }

    constructor(period: TimelinePeriod) {
        kind = 3
        context = period
        cacheKey = FrozenArrayList.EMPTY
        state = FrozenMap.EMPTY
    }

    /**
     * Stores the bitmap in memory at once and, when the policy enables the disk tier, hands it to
     * writeBitmapToDisk; returns Unit or COROUTINE_SUSPENDED.
     */
    fun cacheBitmap(page: Int, bitmap: Bitmap, continuation: ContinuationBase): Any? {
        val renderOptions = options as CacheConfig
        // Reuse the caller's frame when resuming, otherwise start a new one
        val frame: CacheBitmapContinuation
        // A set top bit in the label marks a frame being resumed, and clearing it recovers the
        // saved resume point; any other continuation becomes the caller of a fresh frame.
        if (continuation is CacheBitmapContinuation && (continuation.label and Int.MIN_VALUE) != 0) {
            frame = continuation
            frame.label = frame.label - Int.MIN_VALUE
        } else {
            frame = CacheBitmapContinuation(this, continuation)
        }
        val result = frame.result
        val label = frame.label
        val unit = UnitValue.INSTANCE
        // Label 1 means the disk write has finished; only its failure is checked, and its value is
        // dropped.
        if (label != 0) {
            if (label == 1) {
                ResultChecks.throwOnFailure(result)
                return unit
            }
            StateErrors.fail("call to 'resume' before 'invoke' with coroutine")
            return null
        }
        ResultChecks.throwOnFailure(result)
        (bitmapCache as BitmapMemoryCache).put(page, bitmap)
        if (renderOptions.diskCacheEnabled) {
            // The label is set before the call so that, if the write suspends, the resumed frame
            // lands in the label-1 branch.
            frame.label = 1
            val written = writeBitmapToDisk(page, bitmap, frame)
            val suspended = SuspendMarker.COROUTINE_SUSPENDED
            if (written === suspended) {
                return suspended
            }
        }
        return unit
    }

    /**
     * A null key adds nothing. A key whose uid is found in the new timeline (index not -1) maps to
     * that timeline. Otherwise the key keeps its previously known timeline, and a key with none is
     * dropped.
     */
    fun addTimeline(builder: FrozenMapBuilder, e: MediaPeriodKey?, qf: MediaTimeline) {
        if (e != null) {
            if (qf.indexOfPeriod(e.periodUid) != -1) {
                builder.put(e, qf)
                return
            }
            val knownTimeline = (state as FrozenMap).get(e) as MediaTimeline?
            if (knownTimeline != null) {
                builder.put(e, knownTimeline)
            }
        }
    }

    @Throws(GeneralSecurityException::class)
    fun build(): CtrHmacParams? {
        // Required values are checked in a fixed order (AES key, HMAC key, IV, tag, hash type,
        // variant). The first missing one is reported through BuildErrors.fail, followed by a null
        // return.
        if ((context as Int?) != null) {
            if ((cacheKey as Int?) != null) {
                if ((state as Int?) != null) {
                    val tagSize = options as Int?
                    if (tagSize != null) {
                        if ((bitmapCache as HmacHashType?) != null) {
                            if ((diskCacheDir as ParamsVariant?) != null) {
                                val tagSizeValue: Int = tagSize
                                val hashType = bitmapCache as HmacHashType
                                // The tag may not exceed the hash's digest length: 20, 28, 32, 48
                                // or 64 bytes for SHA1 through SHA512. Combined with setTagSize's
                                // minimum of 10, a SHA256 tag must be 10 to 32 bytes, so 33 throws
                                // here.
                                if (hashType === HmacHashType.SHA1) {
                                    if (tagSizeValue > 20) {
                                        throw GeneralSecurityException(String.format("Invalid tag size in bytes %d; can be at most 20 bytes for SHA1",
                                            tagSize))
                                    }
                                } else if (hashType === HmacHashType.SHA224) {
                                    if (tagSizeValue > 28) {
                                        throw GeneralSecurityException(String.format("Invalid tag size in bytes %d; can be at most 28 bytes for SHA224",
                                            tagSize))
                                    }
                                } else if (hashType === HmacHashType.SHA256) {
                                    if (tagSizeValue > 32) {
                                        throw GeneralSecurityException(String.format("Invalid tag size in bytes %d; can be at most 32 bytes for SHA256",
                                            tagSize))
                                    }
                                } else if (hashType === HmacHashType.SHA384) {
                                    if (tagSizeValue > 48) {
                                        throw GeneralSecurityException(String.format("Invalid tag size in bytes %d; can be at most 48 bytes for SHA384",
                                            tagSize))
                                    }
                                } else {
                                    // Any hash type other than the five listed is reported through
                                    // BuildErrors.fail before a null return.
                                    if (hashType !== HmacHashType.SHA512) {
                                        BuildErrors.fail("unknown hash type; must be SHA1, SHA224, SHA256, SHA384 or SHA512")
                                        return null
                                    }
                                    if (tagSizeValue > 64) {
                                        throw GeneralSecurityException(String.format("Invalid tag size in bytes %d; can be at most 64 bytes for SHA512",
                                            tagSize))
                                    }
                                }
                                return CtrHmacParams(context as Int, cacheKey as Int, state as Int, options as Int,
                                    diskCacheDir as ParamsVariant, bitmapCache as HmacHashType)
                            }
                            BuildErrors.fail("variant is not set")
                            return null
                        }
                        BuildErrors.fail("hash type is not set")
                        return null
                    }
                    BuildErrors.fail("tag size is not set")
                    return null
                }
                BuildErrors.fail("iv size is not set")
                return null
            }
            BuildErrors.fail("HMAC key size is not set")
            return null
        }
        BuildErrors.fail("AES key size is not set")
        return null
    }

    /**
     * Runs a PageBitmapTask for the page on IoDispatcher through withContext, with task as the
     * continuation; its result or COROUTINE_SUSPENDED is returned as is.
     */
    fun loadBitmap(page: Int, task: SuspendLambdaBase): Any? {
        return CoroutineHelpers.withContext(IoDispatcher.INSTANCE, PageBitmapTask(this, page, null, 0), task)
    }

    /**
     * Reads the map in the fourth slot while holding the mutex in the sixth slot, so it needs a
     * kind 5 instance; it returns the stored value, or null when the key is absent.
     */
    fun lookup(key: String, continuation: ContinuationBase): Any? {
        val frame: LookupContinuation
        if (continuation is LookupContinuation && (continuation.label and Int.MIN_VALUE) != 0) {
            frame = continuation
            frame.label = frame.label - Int.MIN_VALUE
        } else {
            frame = LookupContinuation(this, continuation)
        }
        val result = frame.result
        val label = frame.label
        val mutex: SimpleMutex
        var lookupKey = key
        if (label != 0) {
            if (label != 1) {
                StateErrors.fail("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            // Locals do not survive a suspended lock, so the mutex and key are restored from the
            // frame, where they were saved before lock was called.
            mutex = frame.mutex
            val savedKey = frame.key
            ResultChecks.throwOnFailure(result)
            lookupKey = savedKey
        } else {
            ResultChecks.throwOnFailure(result)
            mutex = diskCacheDir as SimpleMutex
            frame.key = lookupKey
            frame.mutex = mutex
            frame.label = 1
            val locked = mutex.lock(frame)
            val suspended = SuspendMarker.COROUTINE_SUSPENDED
            if (locked === suspended) {
                return suspended
            }
        }
        // The finally releases the mutex even when the read throws.
        try {
            return (options as LinkedHashMap<*, *>).get(lookupKey)
        } finally {
            mutex.unlock(null)
        }
    }

    @Throws(InvalidAlgorithmParameterException::class)
    fun setAesKeySize(size: Int) {
        // Only the three AES key lengths are accepted: 16, 24 or 32 bytes. The value goes to the
        // slot that build() checks first.
        if (size != 16 && size != 24 && size != 32) {
            throw InvalidAlgorithmParameterException(String.format("Invalid key size %d; only 16-byte, 24-byte and 32-byte AES keys are supported",
                size))
        }
        context = size
    }

    @Throws(InvalidAlgorithmParameterException::class)
    fun setHmacKeySize(size: Int) {
        // Any HMAC key of 16 bytes or more is accepted, with no upper bound.
        if (size < 16) {
            throw InvalidAlgorithmParameterException(String.format("Invalid key size in bytes %d; HMAC key must be at least 16 bytes",
                size))
        }
        cacheKey = size
    }

    @Throws(GeneralSecurityException::class)
    fun setIvSize(size: Int) {
        // The range is inclusive: 12 and 16 pass, while 11 and 17 throw.
        if (size < 12 || size > 16) {
            throw GeneralSecurityException(String.format("Invalid IV size in bytes %d; IV size must be between 12 and 16 bytes",
                size))
        }
        state = size
    }

    @Throws(GeneralSecurityException::class)
    fun setTagSize(size: Int) {
        // Only the lower bound is checked here; build() applies the upper bound for the chosen
        // hash type.
        if (size < 10) {
            throw GeneralSecurityException(String.format("Invalid tag size in bytes %d; must be at least 10 bytes",
                size))
        }
        options = size
    }

    /**
     * Blocks until the holder has a result or an error. An error already present is thrown, and a
     * result already present is returned without waiting.
     */
    fun await(timeout: Long, unit: TimeUnit): Any? {
        val condition = options as Condition
        val name = cacheKey as String
        val logger = context as Logger
        val lock = state as ReentrantLock
        lock.lock()
        try {
            val pending = diskCacheDir as Throwable?
            if (pending != null) {
                // This throw is inside the try, so a stored InterruptedException is caught below
                // and rethrown wrapped in AwaitInterruptedException.
                throw pending
            }
            val value = bitmapCache as PromiseResult?
            if (value != null) {
                return value
            }
            logger.debug("Awaiting << {} >>", name)
            // A zero timeout waits with no limit. The loop re-checks both slots after each wake,
            // so a spurious wakeup does not end the wait.
            if (timeout == 0L) {
                while ((bitmapCache as PromiseResult?) == null && (diskCacheDir as Throwable?) == null) {
                    condition.await()
                }
            } else if (!condition.await(timeout, unit)) {
                return null
            }
            val error = diskCacheDir as Throwable?
            if (error != null) {
                logger.error("<< {} >> woke to: {}", name, error)
                throw diskCacheDir as Throwable
            }
            return bitmapCache as PromiseResult?
        } catch (interrupted: InterruptedException) {
            throw AwaitInterruptedException(interrupted)
        } finally {
            lock.unlock()
        }
    }

    /**
     * Rebuilds the timeline map so that it holds entries only for the keys tracked now, each
     * updated against qf by addTimeline.
     */
    fun updateTimelines(qf: MediaTimeline) {
        val builder = FrozenMaps.builder()
        // With a non-empty queue, every queued key is offered in order. The key in the fourth slot
        // is also offered if the queue does not already contain it.
        if (!(cacheKey as FrozenList).isEmpty()) {
            var index = 0
            while (index < (cacheKey as FrozenList).size) {
                addTimeline(builder, (cacheKey as FrozenList).get(index) as MediaPeriodKey?, qf)
                index++
            }
            val queue = cacheKey as FrozenList
            if (!queue.contains(options as MediaPeriodKey?)) {
                addTimeline(builder, options as MediaPeriodKey?, qf)
            }
        } else {
            // With an empty queue, the keys in the fifth, sixth and fourth slots are offered, each
            // skipped when it equals one already offered, so no key reaches the builder twice.
            addTimeline(builder, bitmapCache as MediaPeriodKey?, qf)
            if (!Objects.equals(diskCacheDir as MediaPeriodKey?, bitmapCache as MediaPeriodKey?)) {
                addTimeline(builder, diskCacheDir as MediaPeriodKey?, qf)
            }
            if (!Objects.equals(options as MediaPeriodKey?, bitmapCache as MediaPeriodKey?) &&
                !Objects.equals(options as MediaPeriodKey?, diskCacheDir as MediaPeriodKey?)
            ) {
                addTimeline(builder, options as MediaPeriodKey?, qf)
            }
        }
        // The new map replaces the old one, so keys not offered this time lose their entries.
        state = builder.build(true)
    }

    /**
     * Moves the write onto IoDispatcher by running a BitmapWriteTask through withContext, then
     * unwraps the ResultBox the task returns.
     */
    fun writeBitmapToDisk(page: Int, bitmap: Bitmap, continuation: ContinuationBase): Any? {
        val frame: WriteBitmapContinuation
        if (continuation is WriteBitmapContinuation && (continuation.label and Int.MIN_VALUE) != 0) {
            frame = continuation
            frame.label = frame.label - Int.MIN_VALUE
        } else {
            frame = WriteBitmapContinuation(this, continuation)
        }
        var result = frame.result
        val label = frame.label
        if (label != 0) {
            if (label != 1) {
                StateErrors.fail("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            ResultChecks.throwOnFailure(result)
        } else {
            ResultChecks.throwOnFailure(result)
            val dispatcher = IoDispatcher.INSTANCE
            val task = BitmapWriteTask(this, page, bitmap, null)
            // The label is set before withContext, so a suspended write resumes in the label-1
            // branch, where result already holds the box.
            frame.label = 1
            result = CoroutineHelpers.withContext(dispatcher, task, frame)
            val suspended = SuspendMarker.COROUTINE_SUSPENDED
            if (result === suspended) {
                return suspended
            }
        }
        return (result as ResultBox).value
    }

    /**
     * Pulls each dependency from the provider in its slot, in slot order, and joins them with the
     * main-thread handler and executor from MainThreadRefs into one ServiceContext.
     */
    override fun provide(): ServiceContext {
        val application = (context as ValueProvider).provide() as Application
        val serviceOptions = (cacheKey as OptionsProvider).provide() as ServiceOptions
        val handler: Handler = MainThreadRefs.handler
        Checks.requireNonNull(handler)
        val executor = MainThreadRefs.executor
        Checks.requireNonNull(executor)
        val storage = (state as ValueProvider).provide() as ServiceStorage
        val events = (options as EventsProvider).provide()
        val scheduler = (bitmapCache as SchedulerProvider).provide() as ServiceScheduler
        val serviceState = (diskCacheDir as ValueProvider).provide() as ServiceState
        return ServiceContext(application, serviceOptions, handler, executor, storage, events, scheduler, serviceState)
    }

    override fun toString(): String {
        return when (kind) {
            0 -> cacheKey as String
            else -> super.toString()
        }
    }

    companion object {
        /**
         * Takes the current period's uid (null on an empty timeline) and, during content, the next
         * ad group after the content position. It then returns the first queued key that
         * matchesPeriod accepts.
         */
        @JvmStatic
        fun findCurrentPeriod(
            player: PlaybackSource,
            queue: FrozenList,
            playingPeriod: MediaPeriodKey?,
            period: TimelinePeriod,
        ): MediaPeriodKey? {
            val timeline = player.timeline()
            val periodIndex = player.periodIndex()
            val uid: Any? = if (timeline.isEmpty()) {
                null
            } else {
                timeline.periodUid(periodIndex)
            }
            // The next ad group is looked up only for content playback on a non-empty timeline;
            // otherwise it is -1. The position is made relative to the period: at 1500 ms with
            // positionInWindowUs 0, the lookup uses 1500000 µs.
            val nextAdGroupIndex = if (!player.isPlayingAd() && !timeline.isEmpty()) {
                timeline.period(periodIndex, period, false)
                    .adGroupIndexAfter(TimeUtil.msToUs(player.contentPositionMs()) - period.positionInWindowUs)
            } else {
                -1
            }
            for (index in 0 until queue.size) {
                val candidate = queue.get(index) as MediaPeriodKey
                if (matchesPeriod(candidate, uid, player.isPlayingAd(), player.adGroupIndex(), player.adIndexInGroup(), nextAdGroupIndex)) {
                    return candidate
                }
            }
            // The given playing period is tried only when the queue is empty, so a non-empty queue
            // with no match returns null.
            if (queue.isEmpty() && playingPeriod != null &&
                matchesPeriod(playingPeriod, uid, player.isPlayingAd(), player.adGroupIndex(), player.adIndexInGroup(), nextAdGroupIndex)
            ) {
                return playingPeriod
            }
            return null
        }

        @JvmStatic
        fun matchesPeriod(
            key: MediaPeriodKey,
            uid: Any?,
            playingAd: Boolean,
            adGroupIndex: Int,
            adIndexInGroup: Int,
            nextAdGroupIndex: Int,
        ): Boolean {
            // A key matches only when its period uid equals uid. In addition, either the player is
            // in an ad with the same group and index in group, or the player is in content, the
            // key has no ad group (-1) and its next ad group index equals nextAdGroupIndex.
            val periodUid = key.periodUid
            val groupIndex = key.adGroupIndex
            if (!periodUid.equals(uid)) {
                return false
            }
            return playingAd && groupIndex == adGroupIndex && key.adIndexInGroup == adIndexInGroup ||
                !playingAd && groupIndex == -1 && key.nextAdGroupIndex == nextAdGroupIndex
        }
    }
}
