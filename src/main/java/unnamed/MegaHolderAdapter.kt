package unnamed

import androidx.recyclerview.widget.RecyclerView

/** Keeps a multi-choice selection in step with its list's changes. */
class MegaHolderAdapter(val kind: Int, val helper: MegaProvider) : RecyclerView.AdapterDataObserver() {
    /**
     * Positions and counts are ignored; each of these events resyncs the whole selection.
     */
    override fun onChanged() {
        helper.syncSelection()
    }

    override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
        helper.syncSelection()
    }

    override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
        helper.syncSelection()
    }
}
