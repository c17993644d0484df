package unnamed;

import android.content.Context;
import android.content.Intent;

import dev.seltadex.apps.anexplorer.share.PermissionActivity;
import dev.seltadex.apps.anexplorer.share.TransferService;

public final class DispatchingReceiver extends FlaggedBroadcastReceiver {
	public final int kind;
	public final Object target;

	public DispatchingReceiver(int kind, Object target) {
		super(1);
		this.kind = kind;
		this.target = target;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		int kind = this.kind;
		Object target = this.target;
		// kind picks the type target is cast to. A mismatched target throws ClassCastException.
		switch (kind) {
			case 0:
			{
				// Null checks on context and intent. Case 1 skips them.
				context.getClass();
				intent.getClass();
				((BroadcastListenerHost) target).handleBroadcast();
				return;
			}
			case 1:
				((BroadcastCallbackHost) target).handleBroadcast();
				return;
			case 2:
			{
				context.getClass();
				intent.getClass();
				PermissionActivity activity = (PermissionActivity) target;
				int i = PermissionActivity.stability;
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
				int i = TransferService.stability;
				service.refreshState();
				return;
			}
		}
	}
}
