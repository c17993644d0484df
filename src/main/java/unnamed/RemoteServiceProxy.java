/*
 * Binder-backed client for a remote service interface; the base class receives the binder, the
 * descriptor and the version.
 */
package unnamed;

import android.os.IBinder;

public final class RemoteServiceProxy extends BinderBase implements ServiceInterface2 {
    public RemoteServiceProxy(IBinder binder, String interfaceDescriptor, int version) {
        super(binder, interfaceDescriptor, version);
    }

}
