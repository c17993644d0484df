/*
 * Binder proxy that passes the remote binder, interface name and transaction code straight to
 * BinderBase.
 */
package unnamed;

import android.os.IBinder;

public final class RemoteBinderProxy extends BinderBase {
    public RemoteBinderProxy(IBinder remote, String interfaceName, int transactionCode) {
        super(remote, interfaceName, transactionCode);
    }
}
