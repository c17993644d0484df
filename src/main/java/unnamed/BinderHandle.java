/*
 * BinderBase subclass that passes its binder, descriptor and int straight to super.
 */
package unnamed;

import android.os.IBinder;

public final class BinderHandle extends BinderBase {
    public BinderHandle(IBinder binder, String descriptor, int i) {
        super(binder, descriptor, i);
    }
}
