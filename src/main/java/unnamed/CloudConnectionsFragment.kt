package unnamed

import android.content.ContentValues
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
 * The saved cloud accounts (the drawer's cloud root): picking one opens its root, and Add signs in
 * to the service picked; the sign-in's redirect comes back through [onAuthResult].
 */
class CloudConnectionsFragment : BaseFragment(), ConnectionsAdapter.ConnectionListener {
    lateinit var adapter: ConnectionsAdapter

    /** The account being signed in, between its sign-in page and the redirect. */
    var pending: CloudProvider? = null

    /** The OAuth sign-in under way, between its page and the redirect. */
    var pendingAuth: CloudAuthManager? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_network_connections, container, false)
        val list = view.findViewById<RecyclerView>(R.id.list)!!
        val grid = SettingsActivity.isGridPreferred()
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

    private fun onAddItemClicked(item: MenuItem): Boolean {
        if (item.itemId == R.id.cloud_mega) {
            val provider = MegaProvider(requireActivity(), 0)
            pending = provider
            provider.startLogin()
        } else if (item.itemId == R.id.cloud_onedrive) {
            // The service's sign-in and token addresses; the setting "onedrive.auth.url" points them elsewhere.
            val base = System.getProperty("onedrive.auth.url", "https://login.microsoftonline.com/common/oauth2/v2.0")
            val auth = CloudAuthManager(requireActivity(), REQUEST_CODE, "YOUR_CLIENT_ID", "YOUR_CLIENT_SECRET",
                "https://auth.files-app.example/authentication", "$base/token", "$base/authorize", "$base/revoke",
                "https://graph.microsoft.com/Files.ReadWrite" + " offline_access", "cloud_onedrive")
            pendingAuth = auth
            auth.startAuthActivity()
        }
        return true
    }

    fun reloadConnections() {
        val cursor = requireContext().contentResolver.query(ExplorerProvider.getConnectionsUri(), null,
            "type LIKE ?", arrayOf("%cloud%"), "_id ASC")
        val old = adapter.cursor
        adapter.swapCursor(cursor)
        if (old != null && old !== cursor) {
            old.close()
        }
    }

    /** The sign-in's redirect: the account is saved, the roots reload and its root opens. */
    fun onAuthResult(intent: Intent) {
        pendingAuth?.let {
            pendingAuth = null
            onOAuthResult(it, intent)
            return
        }
        val provider = pending ?: return
        pending = null
        val activity = requireActivity() as DocumentsActivity
        activity.setLoading(true)
        lifecycleScope.launch {
            val saved = withContext(Dispatchers.IO) {
                if (provider.completeLogin(intent).isFailure) return@withContext null
                val profile = provider.getAccountInfo()
                val values = ContentValues()
                values.put("title", profile.displayName.ifEmpty { "User" })
                values.put("username", profile.username)
                values.put("type", "cloud_mega")
                values.put("path", "/")
                values.put("password", CredentialEncoder.encode(provider.sessionKey))
                val uri = activity.contentResolver.insert(ExplorerProvider.getConnectionsUri(), values)
                    ?: return@withContext null
                RootsRepository.notifyRootsChanged(activity, CloudDocumentsProvider.AUTHORITY)
                "cloud_mega_" + uri.lastPathSegment
            }
            activity.setLoading(false)
            if (!isAdded) return@launch
            if (saved == null) {
                Toast.makeText(activity, R.string.cloud_connection_failure, Toast.LENGTH_SHORT).show()
                return@launch
            }
            reloadConnections()
            Toast.makeText(activity, R.string.cloud_success, Toast.LENGTH_SHORT).show()
            rootOf(saved)?.let { activity.onRootPicked(it) }
        }
    }

    /** The OAuth redirect: its code is traded for the account's token, and the account is saved with it. */
    private fun onOAuthResult(auth: CloudAuthManager, intent: Intent) {
        val activity = requireActivity() as DocumentsActivity
        activity.setLoading(true)
        lifecycleScope.launch {
            val saved = withContext(Dispatchers.IO) {
                val code = runCatching { auth.parseAuthCode(intent) }.getOrNull()
                if (code.isNullOrEmpty() || auth.exchangeCode(code, null).isFailure) return@withContext false
                val values = ContentValues()
                values.put("title", activity.getString(R.string.cloud_onedrive))
                values.put("type", auth.serviceType)
                values.put("path", "/")
                values.put("password", CredentialEncoder.encode(auth.serializeTokens()))
                activity.contentResolver.insert(ExplorerProvider.getConnectionsUri(), values) != null
            }
            activity.setLoading(false)
            if (!isAdded) return@launch
            if (saved) reloadConnections()
            Toast.makeText(activity, if (saved) R.string.cloud_success else R.string.cloud_connection_failure,
                Toast.LENGTH_SHORT).show()
        }
    }

    /** The account's root; the accounts' roots are read first if none were read since the start. */
    private fun rootOf(rootId: String): RootInfo? {
        val app = requireActivity().application as DocumentsApplication
        val cache = app.rootsRepository.value.rootsCache
        if (!cache.authorityRoots.containsKey(CloudDocumentsProvider.AUTHORITY)) {
            RootsRepository.notifyRootsChanged(app, CloudDocumentsProvider.AUTHORITY)
        }
        return cache.authorityRoots[CloudDocumentsProvider.AUTHORITY]?.firstOrNull { it.rootId == rootId }
    }

    override fun onConnectionClick(view: View, position: Int) {
        val row = adapter.getItem(if (adapter.showHeader) position - 1 else position) ?: return
        val rootId = row.getString(row.getColumnIndexOrThrow("type")) + "_" + row.getInt(row.getColumnIndexOrThrow("_id"))
        rootOf(rootId)?.let { (requireActivity() as DocumentsActivity).onRootPicked(it) }
    }

    override fun onDestroyView() {
        val cursor = adapter.cursor
        adapter.swapCursor(null)
        cursor?.close()
        super.onDestroyView()
    }

    companion object {
        const val REQUEST_CODE = 1001
    }
}
