/*
 * Applies a suspend update in one of three ways chosen by label. Label 0 passes the AuthState
 * through the update and sets the flag on the result's effect. Label 1 runs the update on a fresh
 * copy and returns that copy. Any other label calls hh3 first, then runs the update on a
 * CoroutineScope and returns Unit.
 */
package unnamed

import ads_mobile_sdk.hh3
import java.util.LinkedHashMap
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope

internal class StateUpdateWrapper(val state: suspend (Any?) -> Any?, val label: Int) {
    suspend fun process(value: Any?): Any? {
        return when (this.label) {
            0 -> {
                val old = value as AuthState
                val slot = this.state(old) as AuthState
                (slot.effect.flag as AtomicBoolean).set(true)
                slot
            }
            1 -> {
                // Hands a mutable copy to the update and returns that copy.
                val newMap = LinkedHashMap((value as AuthState).asMap())
                val newState = AuthState(newMap, false)
                this.state(newState)
                newState
            }
            else -> {
                hh3.a(hh3.b(), null)
                this.state(value as CoroutineScope)
                Unit
            }
        }
    }
}
