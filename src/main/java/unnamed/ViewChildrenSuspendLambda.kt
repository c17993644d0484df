package unnamed

import android.view.View
import android.view.ViewGroup

// Yields the view itself, then every view below it
internal fun collectChildren(parent: View): Sequence<View> = sequence {
    // The parent is yielded even when it is not a ViewGroup, so the sequence is never empty.
    yield(parent)
    if (parent is ViewGroup) {
        yieldAll(IteratorFlow(ChildIteratorProvider(parent)))
    }
}
