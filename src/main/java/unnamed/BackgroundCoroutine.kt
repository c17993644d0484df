/*
 * Runs one of four tasks when invoked, chosen by kind, and ignores its argument. The lock,
 * resource and payload fields hold different types for each kind, and invoke casts them back, so a
 * kind paired with the wrong objects throws ClassCastException. The meaning of delayMillis also
 * depends on kind. For kind 0 it is a free-byte count. For kind 1 it is passed on to policy.a. For
 * the other kinds it is a wait before work done under a mutex taken from the target.
 */
package unnamed

import android.net.Network
import android.net.NetworkCapabilities
import android.util.Log
import dev.seltadex.apps.anexplorer.DocumentsActivity
import dev.seltadex.apps.anexplorer.R

class BackgroundCoroutine private constructor(
    private val kind: Int,
    private val delayMillis: Long,
    private val lock: Any?,
    private val resource: Any?,
    private val payload: Any?
) : suspend (Any?) -> Any? {

    /**
     * This is the generic entry point. Any kind other than 0 or 1 must come with a target of the
     * type that the matching branch in invoke casts to.
     */
    constructor(kind: Int, delayMillis: Long, target: Any?) : this(kind, delayMillis, target, null, null)

    constructor(policy: ads_mobile_sdk.p22, delayMillis: Long, network: Network, capabilities: NetworkCapabilities) :
        this(1, delayMillis, policy, network, capabilities)

    constructor(holder: ActivityHolder, probe: SizeProbe?, delayMillis: Long) : this(0, delayMillis, holder, null, probe)

    override suspend fun invoke(p1: Any?): Any? = when (kind) {
        0 -> cleanMemory(lock as ActivityHolder, payload as SizeProbe?)
        1 -> runPolicy(lock as ads_mobile_sdk.p22, resource as Network, payload as NetworkCapabilities)
        2 -> closeSocket(lock as ads_mobile_sdk.sr)
        else -> closeChannel(lock as ads_mobile_sdk.vs2)
    }

    private suspend fun cleanMemory(holder: ActivityHolder, probe: SizeProbe?): Any? {
        val activity = holder.activity as DocumentsActivity
        // It waits three seconds before checking the activity, and nothing is shown if the
        // activity is no longer active by then.
        CoroutineLauncher.delay(3000L)
        if (ActivityStates.isActive(activity)) {
            if (probe != null) {
                val args = kotlin.arrayOfNulls<Any>(1)
                // Here delayMillis holds the free bytes measured before cleaning.
                val freed = probe.availableBytes() - delayMillis
                args[0] = CoroutineUtils.formatSize(activity, freed)
                val available = ResourceFormatter.format(activity, R.string.root_available_bytes, *args)
                // For example, 1,000 bytes free before and 1,500 after gives freed 500, which is
                // formatted and reported as success. 1,500 before and 1,400 after gives -100,
                // which produces a warning log and the failure message.
                val message = if (freed <= 0L) {
                    Log.w("OperationManager", "Clean memory didn't free up space: " + freed + " bytes")
                    ResourceFormatter.getString(activity, R.string.message_cleaned_up_failure)
                } else {
                    Log.d("OperationManager", "Successfully cleaned memory, freed: " + freed + " bytes")
                    ResourceFormatter.format(activity, R.string.message_cleaned_up_success, available)
                }
                ActivityStates.showMessage(activity, message)
            } else {
                Log.d("OperationManager", "Clean memory completed (no size calculation available)")
                ActivityStates.showMessageRes(activity, R.string.message_cleaned_up_success)
            }
        }
        return Unit
    }

    private suspend fun runPolicy(policy: ads_mobile_sdk.p22, network: Network, capabilities: NetworkCapabilities): Any? {
        // Here delayMillis is not awaited; it is handed straight to the call along with the
        // network values and false.
        policy.a(delayMillis, network, capabilities, false)
        return Unit
    }

    private suspend fun closeSocket(target: ads_mobile_sdk.sr): Any? {
        CoroutineLauncher.delayDuration(delayMillis)
        val mutex = target.h
        // Both assignments happen with the lock held, and the finally block releases it even if
        // target.b() throws.
        mutex.lock()
        try {
            target.j = target.b()
            target.k = null
        } finally {
            mutex.unlock(null)
        }
        return Unit
    }

    private suspend fun closeChannel(target: ads_mobile_sdk.vs2): Any? {
        CoroutineLauncher.delayDuration(delayMillis)
        val mutex = target.e
        mutex.lock()
        // The field is read with the lock held, but cancelPending runs only after unlock, so that
        // call never holds the lock.
        val pending = try {
            target.h
        } finally {
            mutex.unlock(null)
        }
        pending.cancelPending()
        return Unit
    }
}
