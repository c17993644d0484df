/*
 * Wraps an IBinder with a type string and version via BinderBase.
 */
package unnamed;

import android.os.IBinder;

public final class BinderSession extends BinderBase {

	public BinderSession(IBinder binder, String type, int version) {
		super(binder, type, version);
	}

}
