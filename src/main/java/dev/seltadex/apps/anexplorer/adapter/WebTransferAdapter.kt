/*
 * Lists the web transfer screen's rows and binds each from the server service's status and the
 * client list. Row 0 is the server and rows from 1 on are clients, so the type choice, the row
 * count and the client lookup all depend on that offset. Each bind reads
 * WebServerService.serverStatus afresh, and the caller sets serverPath and mClients. The
 * start/stop button calls toggleServer, and the shown address comes from serverAddress.
 */
package dev.seltadex.apps.anexplorer.adapter

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import dev.seltadex.apps.anexplorer.R
import dev.seltadex.apps.anexplorer.model.ConnectedClient
import dev.seltadex.apps.anexplorer.server.WebServerService
import java.net.Inet4Address
import java.net.NetworkInterface

/**
 * The web transfer screen's list: first the server, with its state, address and a start/stop
 * button, then one row for each connected client.
 */
class WebTransferAdapter(private val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface OnItemClickListener {
        fun onItemClick(view: View, position: Int)
    }

    var onItemClickListener: OnItemClickListener? = null
    var serverPath: String? = null
    var mClients: ArrayList<ConnectedClient> = ArrayList()

    /**
     * The server row always counts, so an empty client list still gives one row.
     */
    override fun getItemCount(): Int = 1 + mClients.size

    override fun getItemViewType(position: Int): Int = if (position == 0) 0 else 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layout = if (viewType == 0) R.layout.item_web_server else R.layout.item_web_client
        val view = LayoutInflater.from(parent.context).inflate(layout, parent, false)
        return object : RecyclerView.ViewHolder(view) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val view = holder.itemView
        // The position is read when the click happens, not when the row is bound, so it stays
        // right after rows move.
        view.setOnClickListener { onItemClickListener?.onItemClick(it, holder.bindingAdapterPosition) }
        if (position == 0) {
            // The status is read only while binding, so the row keeps its old state until it is
            // bound again.
            val running = WebServerService.serverStatus == 1
            ViewCompat.requireViewById<TextView>(view, R.id.server_status).setText(
                if (running) R.string.web_server_running else R.string.web_server_stopped)
            // A stopped server shows no address.
            ViewCompat.requireViewById<TextView>(view, R.id.server_address).text = if (running) serverAddress() else ""
            // With no serverPath set, the row names the whole storage.
            ViewCompat.requireViewById<TextView>(view, R.id.server_path).text =
                serverPath ?: context.getString(R.string.web_server_all_storage)
            val toggle = ViewCompat.requireViewById<Button>(view, R.id.server_toggle)
            toggle.setText(if (running) R.string.web_server_stop else R.string.web_server_start)
            toggle.setOnClickListener { toggleServer() }
        } else {
            // The server row comes first, so position 1 maps to mClients[0].
            val client = mClients[position - 1]
            ViewCompat.requireViewById<TextView>(view, R.id.client_address).text = client.address
            ViewCompat.requireViewById<TextView>(view, R.id.client_agent).text = client.userAgent
        }
    }

    /** Starts the server service while it is stopped, stops it while it runs. */
    fun toggleServer() {
        val intent = Intent(context, WebServerService::class.java)
        if (WebServerService.serverStatus == 1) {
            context.stopService(intent)
        } else {
            context.startService(intent.setAction(WebServerService.ACTION_START))
        }
    }

    /** The address a browser in the same network opens: this device's IPv4 address and the port. */
    fun serverAddress(): String {
        var host = "127.0.0.1"
        try {
            // Only interfaces that are up and not loopback count, and only their IPv4 addresses. A
            // null enumeration becomes an empty list.
            val addresses = NetworkInterface.getNetworkInterfaces()?.toList().orEmpty()
                .filter { it.isUp && !it.isLoopback }
                .flatMap { it.inetAddresses.toList() }
                .filterIsInstance<Inet4Address>()
            // A site-local address wins over other IPv4 addresses. Without any address, or on any
            // exception, host stays 127.0.0.1.
            addresses.firstOrNull { it.isSiteLocalAddress }?.let { host = it.hostAddress ?: host }
                ?: addresses.firstOrNull()?.let { host = it.hostAddress ?: host }
        } catch (e: Exception) {
        }
        return "http://$host:${WebServerService.port}/"
    }
}
