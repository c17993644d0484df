/*
 * Runs the web transfer screen, which lists the clients connected to the local server in a
 * WebTransferAdapter. Once the activity exists, the fragment looks up the stored connection for
 * the root passed in its arguments on the IO dispatcher. It then records the connection id and
 * server path on the main thread. Two ClientReceiver instances are registered only between
 * onResume and onPause, and they rebuild the list from the shared
 * DocumentsApplication.instance.mConnectedClients map. The options menu offers editing the
 * connection, a help dialog, and adding a quick settings tile.
 */
package dev.seltadex.apps.anexplorer.fragment

import android.app.StatusBarManager
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.drawable.Icon
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope

import dev.seltadex.apps.anexplorer.AppFlavour
import dev.seltadex.apps.anexplorer.DocumentsApplication
import dev.seltadex.apps.anexplorer.R
import dev.seltadex.apps.anexplorer.adapter.WebTransferAdapter
import dev.seltadex.apps.anexplorer.misc.BroadcastUtils
import dev.seltadex.apps.anexplorer.misc.LocalesHelper
import dev.seltadex.apps.anexplorer.misc.Shared
import dev.seltadex.apps.anexplorer.misc.Utils
import dev.seltadex.apps.anexplorer.misc.VisualAnalyticsManager
import unnamed.RootInfo
import dev.seltadex.apps.anexplorer.service.ServerTileService
import dev.seltadex.apps.anexplorer.setting.SettingsActivity
import dev.seltadex.apps.anexplorer.ui.RecyclerViewPlus
import unnamed.CreateConnectionDialog
import unnamed.DialogBuilder
import unnamed.NetworkRepository

import java.util.concurrent.Executor

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class WebTransferFragment : BaseConnectionFragment() {

    /**
     * Read lazily from the arguments. It is null when the extra is missing or is not a RootInfo,
     * and then onActivityCreated skips the connection lookup entirely.
     */
    private val serverRootDelegate = lazy {
        arguments?.getParcelable(Shared.EXTRA_ROOT) as? RootInfo
    }
    private val serverRoot by serverRootDelegate

    /**
     * Stays 0 until the lookup in onActivityCreated finds a connection. Opening the edit dialog
     * before that passes 0 as "connection_id".
     */
    var connectionId = 0

    private val statusFilterDelegate = lazy { IntentFilter(BroadcastUtils.ACTION_SHARE_STOP) }
    private val statusFilter by statusFilterDelegate
    private val clientFilterDelegate = lazy { IntentFilter(BroadcastUtils.ACTION_SERVER_CHANGED) }
    private val clientFilter by clientFilterDelegate

    /**
     * Id 1 is paired with the share-stop filter, so a stop broadcast empties the client map. Id 0
     * is paired with the server-changed filter and only rebuilds the list.
     */
    private val statusReceiver = ClientReceiver(1)
    private val clientReceiver = ClientReceiver(0)

    var mAdapter : WebTransferAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val context = context ?: return
        val adapter = WebTransferAdapter(context)
        adapter.onItemClickListener = this
        mAdapter = adapter
        setListAdapter(adapter)
        setListShown(true)
        setEmptyText("")

        serverRoot?.let { root ->
            lifecycleScope.launch(Dispatchers.IO) {
                // The lookup runs only while Utils.isActivityAlive(activity) holds, because
                // requireContext throws when the fragment is detached. Otherwise connection is
                // null and nothing is updated.
                val connection = if(Utils.isActivityAlive(activity)) {
                    NetworkRepository.findByName(requireContext(), root.rootId)
                } else null
                // Fields and the adapter are touched on the main thread. A null result, meaning no
                // connection with that root id, leaves connectionId at 0 and serverPath unchanged.
                withContext(Dispatchers.Main) {
                    connection?.let {
                        connectionId = it.id
                        mAdapter?.serverPath = it.path
                        updateData()
                    }
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_web_transfer, container, false)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        onInflateOptionsMenu(inflater, R.menu.menu_server, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun updateMenuItems(menu: Menu) {
        // Tile requests need StatusBarManager.requestAddTileService, so the item is hidden unless
        // Utils.hasTiramisu() holds. The same check is repeated before the request is made.
        menu.findItem(R.id.action_add_tile)?.isVisible = !DocumentsApplication.isSpecialDevice && Utils.hasTiramisu()
        menu.findItem(R.id.action_edit_server)?.isVisible = !DocumentsApplication.isWatch
    }

    override fun handleMenuAction(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_edit_server -> {
                // Editing is gated on a purchase. Without one, the purchase screen opens instead
                // of the dialog.
                if (!AppFlavour.isPurchased) {
                    AppFlavour.openPurchaseActivity(activity)
                } else {
                    mActivity?.let { activity ->
                        val dialog = CreateConnectionDialog()
                        dialog.arguments = Bundle().apply { putInt("connection_id", connectionId) }
                        dialog.show(activity.supportFragmentManager, "CreateConnectionFragment")
                    }
                }
            }
            R.id.action_transfer_help -> {
                if (Utils.isActivityAlive(activity)) {
                    val builder = DialogBuilder(requireActivity())
                    builder.setTitle(R.string.web_transfer_help_title)
                    builder.setMessage(LocalesHelper.getString(builder.context, R.string.transfer_pc_help_description))
                    builder.setIcon(R.drawable.ic_menu_help)
                    builder.setPositiveButton(R.string.gotit, null)
                    builder.show()
                }
            }

            R.id.action_add_tile -> {
                if (Utils.isActivityAlive(activity) && Utils.hasTiramisu()) {
                    context?.let { context ->
                        val statusBarManager = ContextCompat.getSystemService(context, StatusBarManager::class.java)
                        statusBarManager?.let {
                            val componentName = ComponentName(context, ServerTileService::class.java)
                            val icon = Icon.createWithResource(context, R.drawable.ic_share)
                            // The executor runs the result callback on whatever thread delivers
                            // it. The result is ignored, so the menu gives no feedback on whether
                            // the tile was added.
                            it.requestAddTileService(
                                componentName, LocalesHelper.getString(context, R.string.root_web_transfer),
                                icon, Executor { command -> command.run() }
                            ) { result ->
                            }
                        }
                    }
                }
            }
        }
        // Returns false for every item, including the ones handled above.
        return false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        VisualAnalyticsManager.setViewTag(view, "WebServerFragment")
        // The grid preference maps to type 1 and the list preference to 0. ensureList must run
        // before the cast so that mList is set.
        val gridPreferred = if (SettingsActivity.isGridPreferred()) 1 else 0
        ensureList()
        (mList as RecyclerViewPlus).setType(gridPreferred)
    }

    override fun onResume() {
        super.onResume()
        val context: Context? = context
        if (context != null) {
            // Registration here is paired with the unregister calls in onPause. Neither receiver
            // is exported, so only broadcasts from this app reach them.
            ContextCompat.registerReceiver(context, statusReceiver, statusFilter, ContextCompat.RECEIVER_NOT_EXPORTED)
            ContextCompat.registerReceiver(context, clientReceiver, clientFilter, ContextCompat.RECEIVER_NOT_EXPORTED)
        }
    }

    override fun onPause() {
        context?.let { context ->
            try {
                context.unregisterReceiver(statusReceiver)
                context.unregisterReceiver(clientReceiver)
            } catch (e: Exception) {
            }
        }
        super.onPause()
    }

    override fun updateData() {
        try {
            // Only position 0 is redrawn, and failures are ignored.
            mAdapter?.notifyItemRangeChanged(0, 1, null)
        } catch (e: Exception) {
        }
    }

    // classId 0 refreshes the client list; any other id clears all connected clients first
    inner class ClientReceiver(private val classId: Int) : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when(classId){
                0 -> showData()
                else -> {
                    // Clearing the shared map drops every client before the rebuild, so the list
                    // comes out empty. updateData then redraws the first row.
                    DocumentsApplication.instance.mConnectedClients.clear()
                    showData()
                    updateData()
                }
            }
        }
    }

    fun showData() {
        // Copies the map values into a new list on every call. The identity check below therefore
        // sees a different object each time, and the adapter is fully notified on each broadcast.
        val connectedClients = ArrayList(DocumentsApplication.instance.mConnectedClients.values)
        mAdapter?.let {
            if(connectedClients !== it.mClients) {
                it.mClients = connectedClients
                it.notifyDataSetChanged()
            }
        }
        // The list is marked shown with empty text even when no clients remain.
        setListShown(true)
        setEmptyText("")
    }
}
