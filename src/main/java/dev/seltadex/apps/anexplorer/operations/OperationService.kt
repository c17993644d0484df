package dev.seltadex.apps.anexplorer.operations

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.lifecycle.LifecycleService
import androidx.lifecycle.lifecycleScope
import dev.seltadex.apps.anexplorer.R
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import unnamed.OperationApi
import unnamed.OperationJob
import unnamed.OperationRequest
import unnamed.OperationState
import unnamed.OperationStatus

/**
 * Runs file operations off the screen that asked for them, each in an OperationJob, and shows each
 * one's progress in a notification. It stops once no operation is left.
 */
class OperationService : LifecycleService() {

    /** The running operations' jobs, by operation id. */
    @JvmField
    val jobs: MutableMap<Int, Job> = ConcurrentHashMap()

    @JvmField
    val api = OperationApi()

    /** The operations handed to the service and not yet cleaned up, by id. */
    val pending: MutableMap<Int, OperationRequest>
        get() = requests

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)
        // An intent without an id, or with an id no longer held, starts nothing; ids start at 1,
        // so 0 never matches.
        val request = requests[intent?.getIntExtra(EXTRA_OPERATION_ID, 0) ?: 0]
        // A repeated start of the same operation doesn't run it twice.
        if (request != null && !jobs.containsKey(request.id)) {
            // On the lifecycle scope, so running jobs are cancelled when the service is destroyed.
            jobs[request.id] = lifecycleScope.launch(Dispatchers.IO) {
                OperationJob(1, this@OperationService, request).run(this)
            }
        }
        // Not restarted after being killed, as the requests live only in this process's memory.
        return START_NOT_STICKY
    }

    /** Shows the operation's status in its notification. */
    fun notify(operation: OperationRequest, status: OperationStatus) {
        val manager = getSystemService(NotificationManager::class.java)!!
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel that exists already does nothing, so each notification can make
            // sure of it.
            manager.createNotificationChannel(NotificationChannel(CHANNEL_ID,
                    getString(R.string.operations_channel), NotificationManager.IMPORTANCE_LOW))
        }
        val text = when (status.state) {
            OperationState.RUNNING -> getString(R.string.operation_progress, status.processed, status.total)
            OperationState.SUCCESS -> getString(R.string.operation_done)
            OperationState.FAILED -> getString(R.string.operation_failed)
        }
        // While running it can't be swiped away; the bar shows processed of total, e.g. 3 of 10.
        val notification = NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_doc_generic)
                .setContentTitle(operation.type)
                .setContentText(text)
                .setOngoing(status.state == OperationState.RUNNING)
                .setProgress(status.total, status.processed, false)
                .build()
        // The operation id is the notification id, so each update replaces that operation's
        // notification.
        manager.notify(operation.id, notification)
    }

    companion object {
        const val EXTRA_OPERATION_ID = "operation_id"
        private const val CHANNEL_ID = "file_operations"

        /** Read by the binder's factory (DispatchingThunk) before it makes the binder. */
        @JvmField
        var stable = 0

        /**
         * Static, so start() can register a request before the service exists; onStartCommand
         * finds it by id.
         */
        private val requests: MutableMap<Int, OperationRequest> = ConcurrentHashMap()
        private val ids = AtomicInteger()

        /** Hands the operation to the service and starts it; gives the operation's id. */
        @JvmStatic
        @JvmOverloads
        fun start(context: Context, type: String, items: List<android.net.Uri>, parent: android.net.Uri? = null,
                  target: android.net.Uri? = null, name: String? = null): Int {
            // Ids count up from 1 for the life of the process.
            val request = OperationRequest(ids.incrementAndGet(), type, items, parent, target, name)
            requests[request.id] = request
            context.startService(Intent(context, OperationService::class.java)
                    .putExtra(EXTRA_OPERATION_ID, request.id))
            return request.id
        }
    }
}
