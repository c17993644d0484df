/*
 * Runs a unit of work and records its outcome in a shared result holder. Also provides a static
 * routine that cancels a work item and every item that depends on it. Cancellation first updates
 * the stored states, then interrupts any running or queued worker under the processor lock, and
 * finally tells each scheduler.
 */
package unnamed;

import androidx.work.impl.WorkDatabase;

import java.util.LinkedList;
import java.util.List;

public abstract class CancelableWorker implements Runnable {

	public final ResourceHolder3 result;

	public CancelableWorker() {
		this.result = new ResourceHolder3(3);
	}

	public abstract void doWork();

	@Override
	public final void run() {
		// Any throwable, including errors, is caught and stored as a failure state, so run never
		// throws to its caller.
		try {
			doWork();
			result.setState(ResourceHolder3.SUCCESS);
		} catch(Throwable th) {
			result.setState(new FailureState(th));
		}
	}

	public static void cancelWork(WorkRuntime runtime, String str) {
		boolean remove;
		WorkDatabase workDatabase = runtime.database;
		WorkSpecStore workSpecDao = workDatabase.q();
		DropboxApiHolder dropboxApiImpl = workDatabase.l();
		// Walk the work item and everything that depends on it
		LinkedList arrayDeque = new LinkedList();
		arrayDeque.add(str);
		while (!arrayDeque.isEmpty()) {
			String str2 = (String) arrayDeque.remove();
			int e = workSpecDao.getState(str2);
			// Items in state 3 or 4 keep their state; every other item visited is set to state 6.
			if (!(e == 3 || e == 4)) {
				workSpecDao.setState(new String[]{str2}, 6);
			}
			// Dependents are queued so the walk reaches the whole chain below the first item.
			arrayDeque.addAll(dropboxApiImpl.getDependents(str2));
		}
		WorkProcessor processor = runtime.processor;
		synchronized (processor.lock) {
			TaggedLogger.getInstance().debug(WorkProcessor.TAG, "Processor cancelling " + str);
			processor.cancelledIds.add(str);
			WorkerTask worker = (WorkerTask) processor.activeWorkers.remove(str);
			// Only removing an active worker triggers the follow-up call; a worker that was only
			// queued is just interrupted.
			remove = worker != null;
			if (worker == null) {
				worker = (WorkerTask) processor.queuedWorkers.remove(str);
			}
			WorkProcessor.interrupt(str, worker);
			if (remove) {
				processor.onActiveWorkerRemoved();
			}
		}
		for (WorkScheduler scheduler : (List<WorkScheduler>) runtime.schedulers) {
			scheduler.cancel(str);
		}
	}
}
