/*
 * Drives one operation for OperationService in one of two phases, chosen by mode. Mode 1 stores a
 * RUNNING status and runs the operation through the service's api with a callback that turns
 * progress into notifications. It then stores and notifies SUCCESS or FAILED, and always schedules
 * a mode-0 job for the same operation. Any other mode is the cleanup phase: it removes the
 * operation from the service's jobs, pending entries and status store, and stops the foreground
 * service once no jobs remain.
 */
package unnamed

import android.app.Service
import androidx.lifecycle.lifecycleScope
import dev.seltadex.apps.anexplorer.operations.OperationService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class OperationJob(
    private val mode: Int,
    private val service: OperationService,
    private val operation: OperationRequest
) {

    suspend fun run(scope: CoroutineScope) {
        when (mode) {
        1 -> {
            val id = operation.id

            try {
                val status = OperationStatus(
                    id = id,
                    state = OperationState.RUNNING,
                    total = operation.items.size
                )
                OperationStatusStore.update(id, status)
                val callbacks = { progress: OperationStatus ->
                    service.notify(operation, progress)
                }
                service.api.runOperation(
                    service,
                    operation,
                    callbacks
                )
                val successStatus = OperationStatus(
                    id = operation.id,
                    state = OperationState.SUCCESS,
                    processed = operation.items.size,
                    total = operation.items.size
                )
                OperationStatusStore.update(id, successStatus)
                service.notify(operation, successStatus)
            } catch (error: Exception) {
                // The exception is only logged; the operation's outcome is reported through the
                // FAILED status and its notification.
                ErrorLogger.logError(error, false)
                val failureStatus = OperationStatus(
                    id = operation.id,
                    state = OperationState.FAILED,
                    total = operation.items.size,
                    message = error.message
                )
                OperationStatusStore.update(id, failureStatus)
                service.notify(operation, failureStatus)
            } finally {
                // Being in finally, cleanup is scheduled after success, after a caught Exception,
                // and also when cancellation or a non-Exception throwable escapes the catch.
                launchRestart()
            }
        }

        else -> {
            val id = operation.id
            val jobs = service.jobs

            // The final status stays in OperationStatusStore for 500 ms before removal.
            kotlinx.coroutines.delay(500)
            jobs.remove(id)
            service.pending.remove(id)
            OperationStatusStore.remove(id)
            // Stop the service once no operation is left
            if (jobs.isEmpty()) {
                service.stopForeground(Service.STOP_FOREGROUND_REMOVE)
                service.stopSelf()
            }
        }
    }
    }

    private fun launchRestart() {
        // Launched on the service's lifecycleScope rather than the caller's scope, so cleanup runs
        // as a separate job tied to the service.
        service.lifecycleScope.launch {
            OperationJob(0, service, operation).run(this)
        }
    }
}
