/*
 * Wraps a RecyclerView adapter, so selection code can read its item count and stable-id setting
 * and register data observers on it.
 */
package unnamed

import androidx.recyclerview.widget.RecyclerView

/** The list whose rows a multi-choice selection marks. */
class SelectionState(val observable: RecyclerView.Adapter<*>) {
    val itemCount: Int
        get() = observable.itemCount

    val hasStableIds: Boolean
        get() = observable.hasStableIds()

    fun registerObserver(observer: RecyclerView.AdapterDataObserver) {
        observable.registerAdapterDataObserver(observer)
    }
}
