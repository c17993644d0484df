package unnamed

import androidx.appcompat.view.ActionMode

/** The action mode's callbacks, told also of each row checked or unchecked. */
interface MegaListener : ActionMode.Callback {
    /**
     * Called for each row with its position, its id and its new checked state.
     */
    fun onItemCheckedStateChanged(mode: ActionMode, position: Int, id: Long, checked: Boolean)
}
