/*
 * Keeps the adapter apart from the list view. setListAdapter stores it in mAdapter, and ensureList
 * finds the RecyclerView in the current view and attaches the stored adapter when needed. An
 * adapter set before the view exists, or kept across a view rebuilt after onDestroyView, is
 * attached the next time the list is used. The options menu goes through the two open hooks that
 * subclasses override.
 */
package dev.seltadex.apps.anexplorer.fragment

import android.content.Context
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import dev.seltadex.apps.anexplorer.R
import dev.seltadex.apps.anexplorer.adapter.WebTransferAdapter
import unnamed.BaseFragment

/**
 * A screen listing connections: the list, its empty text and progress, and an options menu the
 * subclass fills through updateMenuItems and answers through handleMenuAction.
 */
abstract class BaseConnectionFragment : BaseFragment(), WebTransferAdapter.OnItemClickListener {

    protected var mActivity: FragmentActivity? = null
    protected var mList: RecyclerView? = null
    private var mAdapter: RecyclerView.Adapter<*>? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // mActivity holds the host only between onAttach and onDetach and is null outside that
        // span.
        mActivity = activity
    }

    override fun onDetach() {
        mActivity = null
        super.onDetach()
    }

    override fun onDestroyView() {
        // Clearing the list makes ensureList look it up again in the next view instead of keeping
        // the destroyed one.
        mList = null
        super.onDestroyView()
    }

    fun ensureList() {
        if (mList == null) {
            // While there is no view, mList stays null and the list calls below do nothing; the
            // lookup is repeated on later calls.
            mList = view?.findViewById(R.id.list)
            mList?.adapter = mAdapter
        }
    }

    fun setListAdapter(adapter: RecyclerView.Adapter<*>) {
        mAdapter = adapter
        ensureList()
        // When the list already existed, ensureList attached nothing, so the new adapter is set
        // here.
        mList?.adapter = adapter
    }

    fun setListShown(shown: Boolean) {
        ensureList()
        mList?.visibility = if (shown) View.VISIBLE else View.GONE
        // Exactly one of list and progress is visible: false hides the list and shows the
        // progress.
        view?.findViewById<View>(R.id.progress)?.visibility = if (shown) View.GONE else View.VISIBLE
    }

    fun setEmptyText(text: CharSequence) {
        view?.findViewById<TextView>(R.id.empty)?.let {
            it.text = text
            it.visibility = if (text.isEmpty()) View.GONE else View.VISIBLE
        }
    }

    fun onInflateOptionsMenu(inflater: MenuInflater, menuRes: Int, menu: Menu) {
        inflater.inflate(menuRes, menu)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        updateMenuItems(menu)
    }

    /**
     * The subclass answers first; only when it returns false does the base class handle the item.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        handleMenuAction(item) || super.onOptionsItemSelected(item)

    open fun updateMenuItems(menu: Menu) {}

    open fun handleMenuAction(item: MenuItem): Boolean = false

    open fun updateData() {}

    override fun onItemClick(view: View, position: Int) {}
}
