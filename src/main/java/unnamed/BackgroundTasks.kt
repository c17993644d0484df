package unnamed

import java.util.concurrent.Executors

/** Runs work off the calling thread, one task after another. */
object BackgroundTasks {
    /**
     * A single thread, so two tasks never run at once.
     */
    private val executor = Executors.newSingleThreadExecutor()

    fun execute(task: () -> Unit) {
        executor.execute(task)
    }
}
