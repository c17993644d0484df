package unnamed

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import dev.seltadex.apps.anexplorer.DocumentsActivity
import dev.seltadex.apps.anexplorer.DocumentsApplication
import dev.seltadex.apps.anexplorer.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The drawer's clean root: the home screen of storage cards, one a root, which StorageCardsTask
 * (PdfStartTask's variant 1) reads on the loading thread; a card opens its root. Its clean action
 * (DialogActionClickListener case 3) runs the absent OperationFragment and stays out.
 */
class CleanMemoryFragment : BaseFragment() {

    /** The cards' roots; StorageCardsTask swaps them under this list's lock. */
    @JvmField
    val items = ArrayList<RootInfo>()

    private val adapter = CardsAdapter()

    fun getRoots(): RootsRepository = DocumentsApplication.instance.rootsRepository.value

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val list = RecyclerView(requireContext())
        list.id = android.R.id.list
        list.layoutManager = LinearLayoutManager(requireContext())
        list.adapter = adapter
        return list
    }

    override fun onResume() {
        super.onResume()
        // The cards are read again on every resume, so changes made elsewhere show when the screen
        // returns.
        refresh()
    }

    /** Reads the cards again on the loading thread (DelayedStartJob variant 1), then shows them. */
    fun refresh() {
        lifecycleScope.launch {
            // Runs off the main thread. lifecycleScope resumes on the main thread, so the adapter
            // is only touched there.
            withContext(Dispatchers.IO) { StorageCardsTask.load(this@CleanMemoryFragment) }
            // Copied under the lock, so a later swap by StorageCardsTask leaves the shown list
            // unchanged.
            adapter.cards = synchronized(items) { ArrayList(items) }
            adapter.notifyDataSetChanged()
        }
    }

    private inner class CardsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /** The cards shown, taken from [items] on the main thread once they are read. */
        var cards: List<RootInfo> = emptyList()

        override fun getItemCount(): Int = cards.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_root, parent, false)) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val root = cards[position]
            val view = holder.itemView
            view.findViewById<ImageView>(android.R.id.icon)!!
                .setImageDrawable(IconUtils.applyTint(view.context, root.iconRes, root.getIconColor(view.context)))
            view.findViewById<TextView>(android.R.id.title)!!.text = root.title
            val summary = view.findViewById<TextView>(android.R.id.summary)!!
            summary.text = root.summary
            // A null or empty summary is hidden so the row takes no space for it.
            summary.visibility = if (TextUtils.isEmpty(root.summary)) View.GONE else View.VISIBLE
            // The root is captured at bind time, so a recycled row opens the root it now shows.
            view.setOnClickListener { (requireActivity() as DocumentsActivity).onRootPicked(root) }
        }
    }
}
