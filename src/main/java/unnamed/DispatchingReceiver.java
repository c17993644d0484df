/*
 * Listens for connectivity-change broadcasts and passes each one to the object it was built with,
 * choosing by kind. Kind 2 refreshes a PermissionActivity, kind 3 re-checks permissions on a
 * ShareFragment2, and every other kind refreshes a TransferService.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import dev.seltadex.apps.anexplorer.share.PermissionActivity;
import dev.seltadex.apps.anexplorer.share.SelfBroadcastReceiver;
import dev.seltadex.apps.anexplorer.share.TransferService;

/** Acts on a change of the network connection; kinds 0 and 1 (hosts of other parts) are left out. */
public final class DispatchingReceiver extends SelfBroadcastReceiver {
	public final int kind;
	public final Object target;

	public DispatchingReceiver(int kind, Object target) {
		super(ConnectivityManager.CONNECTIVITY_ACTION);
		this.kind = kind;
		this.target = target;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		int kind = this.kind;
		Object target = this.target;
		// The target must be of the class its kind expects, or the cast throws ClassCastException
		// when the broadcast arrives.
		switch (kind) {
			case 2:
			{
				// Calling getClass throws NullPointerException for a null context or intent before
				// the target is touched.
				context.getClass();
				intent.getClass();
				PermissionActivity activity = (PermissionActivity) target;
				activity.refreshState();
				return;
			}
			case 3:
			{
				context.getClass();
				intent.getClass();
				((ShareFragment2) target).ensurePermissions();
				return;
			}
			default:
			{
				context.getClass();
				intent.getClass();
				TransferService service = (TransferService) target;
				service.refreshState();
				return;
			}
		}
	}
}
