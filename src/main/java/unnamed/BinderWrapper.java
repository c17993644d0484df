/*
 * Final subclass that passes binder, name and flags unchanged to BinderBase.
 */
package unnamed;

import android.os.IBinder;

public final class BinderWrapper extends BinderBase {
	public BinderWrapper(
			IBinder binder, String name, int flags) {
		super(
				binder,
				name,
				flags);
	}
}
