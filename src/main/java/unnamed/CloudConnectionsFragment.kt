package unnamed

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.PopupMenu
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import java.io.IOException
import dev.seltadex.apps.anexplorer.DocumentsActivity
import dev.seltadex.apps.anexplorer.DocumentsApplication
import dev.seltadex.apps.anexplorer.R
import dev.seltadex.apps.anexplorer.provider.CloudDocumentsProvider
import dev.seltadex.apps.anexplorer.provider.ExplorerProvider
import dev.seltadex.apps.anexplorer.setting.SettingsActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The saved cloud accounts (the drawer's cloud root): picking one opens its root, Add signs in
 * to the service picked, and a row's Edit signs in to its service again ([openCloudConnection]);
 * the sign-in's redirect comes back through [onAuthResult].
 */
class CloudConnectionsFragment : BaseFragment(), ConnectionsAdapter.ConnectionListener {
    lateinit var adapter: ConnectionsAdapter

    /** The account being signed in, between its sign-in page and the redirect, its service's type and its row (0 for a new one). */
    var pending: CloudProvider? = null
    var pendingType: String = ""
    /**
     * 0 means a new account. Any other value is the saved row that this sign-in replaces.
     */
    var pendingId: Int = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_network_connections, container, false)
        val list = view.findViewById<RecyclerView>(R.id.list)!!
        val grid = SettingsActivity.isGridPreferred()
        // Grid mode shows two columns and uses the adapter's layout variant 1.
        list.layoutManager = if (grid) GridLayoutManager(requireContext(), 2) else LinearLayoutManager(requireContext())
        adapter = ConnectionsAdapter(requireActivity(), if (grid) 1 else 0)
        adapter.listener = this
        list.adapter = adapter
        view.findViewById<View>(R.id.add_connection)!!.setOnClickListener { showAddMenu(it) }
        reloadConnections()
        return view
    }

    private fun showAddMenu(anchor: View) {
        val menu = PopupMenu(requireContext(), anchor)
        menu.inflate(R.menu.menu_add_cloud)
        menu.setOnMenuItemClickListener { onAddItemClicked(it) }
        menu.show()
    }

    /** Signs in to the service that the item names (its id is the service's type, "cloud_onedrive"). */
    private fun onAddItemClicked(item: MenuItem): Boolean = signIn(resources.getResourceEntryName(item.itemId), 0)

    /** A saved account's Edit (its title and type): its service's sign-in runs again, and its row keeps what it gives. */
    fun openCloudConnection(name: String, type: String) {
        // If several rows share the title and type, the lowest _id is taken. No row gives null.
        val id = requireContext().contentResolver.query(ExplorerProvider.getConnectionsUri(), null, "title = ? AND type = ?",
            arrayOf(name, type), "_id ASC")?.use { if (it.moveToFirst()) it.getInt(it.getColumnIndexOrThrow("_id")) else null }
        // With no matching row, Edit does nothing.
        if (id != null) signIn(type, id)
    }

    private fun signIn(type: String, id: Int): Boolean {
        // An unknown type gives null, and the menu click is reported as not handled.
        val provider = CloudDocumentsProvider.newProvider(requireActivity(), type, id) ?: return false
        pending = provider
        pendingType = type
        pendingId = id
        // The pending state is stored before login starts, because the redirect arrives later
        // through onAuthResult.
        provider.startLogin()
        return true
    }

    override fun reloadConnections() {
        val cursor = requireContext().contentResolver.query(ExplorerProvider.getConnectionsUri(), null,
            "type LIKE ?", arrayOf("%cloud%"), "_id ASC")
        val old = adapter.cursor
        adapter.swapCursor(cursor)
        // The old cursor is closed only when it differs from the new one; closing the same one
        // would close the shown data.
        if (old != null && old !== cursor) {
            old.close()
        }
    }

    /**
     * The sign-in's redirect: the account is saved, the roots reload and its root opens. A refused sign-in shows the
     * refusal's own words.
     */
    fun onAuthResult(intent: Intent) {
        // A redirect with no sign-in pending is ignored.
        val provider = pending ?: return
        val type = pendingType
        val id = pendingId
        // Cleared at once, so a second redirect cannot save the account twice.
        pending = null
        val activity = requireActivity() as DocumentsActivity
        activity.setLoading(true)
        lifecycleScope.launch {
            val saved: Result<String> = withContext(Dispatchers.IO) {
                runCatching {
                    // getOrThrow turns a failed login into the failure of this runCatching, so
                    // nothing after it runs.
                    provider.completeLogin(intent).getOrThrow()
                    val profile = provider.getAccountInfo()
                    val entry = CloudEntry(id, activity, profile.displayName, type, "/")
                    entry.username = profile.username
                    entry.password = provider.sessionKey
                    if (!CloudRepository.save(activity, entry)) throw IOException("Not saved")
                    RootsRepository.notifyRootsChanged(activity, CloudDocumentsProvider.AUTHORITY)
                    // A new account's id is the newest row of its type, read just after saving.
                    // Example: type "cloud_onedrive" and row 7 give root id "cloud_onedrive_7".
                    if (id != 0) type + "_" + id else activity.contentResolver.query(ExplorerProvider.getConnectionsUri(), null,
                        "type = ?", arrayOf(type), "_id DESC")!!.use { it.moveToFirst(); type + "_" + it.getInt(it.getColumnIndexOrThrow("_id")) }
                }
            }
            // Runs even if the fragment has left, since the activity was captured before the
            // launch.
            activity.setLoading(false)
            // If the fragment has detached, no toast or navigation follows.
            if (!isAdded) return@launch
            val failure = saved.exceptionOrNull()
            if (failure != null) {
                // The server's own error text is shown. Every other failure gets the generic
                // message.
                if (failure is AuthErrorException) {
                    Toast.makeText(activity, failure.message, Toast.LENGTH_SHORT).show()
                } else {
                    Toast.makeText(activity, R.string.cloud_connection_failure, Toast.LENGTH_SHORT).show()
                }
                return@launch
            }
            reloadConnections()
            Toast.makeText(activity, R.string.cloud_success, Toast.LENGTH_SHORT).show()
            // If the root is not found, the account stays saved but nothing opens.
            rootOf(saved.getOrThrow())?.let { activity.onRootPicked(it) }
        }
    }

    /** The account's root; the accounts' roots are read first if none were read since the start. */
    private fun rootOf(rootId: String): RootInfo? {
        val app = requireActivity().application as DocumentsApplication
        val cache = app.rootsRepository.value.rootsCache
        // When this authority has no entry yet, its roots are asked to reload before the lookup.
        if (!cache.authorityRoots.containsKey(CloudDocumentsProvider.AUTHORITY)) {
            RootsRepository.notifyRootsChanged(app, CloudDocumentsProvider.AUTHORITY)
        }
        return cache.authorityRoots[CloudDocumentsProvider.AUTHORITY]?.firstOrNull { it.rootId == rootId }
    }

    override fun onConnectionClick(view: View, position: Int) {
        // With a header, position 0 is the header, so the rows start at position 1.
        val row = adapter.getItem(if (adapter.showHeader) position - 1 else position) ?: return
        // Built the same way as CloudEntry.rawId for a saved row, so it matches the root's id.
        val rootId = row.getString(row.getColumnIndexOrThrow("type")) + "_" + row.getInt(row.getColumnIndexOrThrow("_id"))
        rootOf(rootId)?.let { (requireActivity() as DocumentsActivity).onRootPicked(it) }
    }

    override fun onDestroyView() {
        // The cursor is detached from the adapter first, so the adapter never reads a closed
        // cursor.
        val cursor = adapter.cursor
        adapter.swapCursor(null)
        cursor?.close()
        super.onDestroyView()
    }
}
