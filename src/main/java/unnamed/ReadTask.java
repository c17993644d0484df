/*
 * Runnable that hands a stored request and position to a target. It then clears the target's
 * pending request and refreshes the controller of the target's owner.
 */
package unnamed;

import java.util.Objects;

public final class ReadTask implements Runnable {
	public final TaskRequest raf;
	public final long position;
	public final TaskTarget client;

	public ReadTask(TaskTarget raf, TaskRequest raf2, long j) {
		this.raf = raf2;
		this.position = j;
		// Only the target is null-checked; the request is stored exactly as given.
		Objects.requireNonNull(raf);
		this.client = raf;
	}

	@Override
	public final void run() {
		long j = this.position;
		TaskTarget client = this.client;
		client.process(raf, false, j);
		client.pendingRequest = null;
		Controller n = ((ServiceOwner) client.owner).getController();
		// begin and validate run before the update is posted to the controller.
		n.begin();
		n.validate();
		n.post(new ControllerUpdate(n, null));
	}
}
