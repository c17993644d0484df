/*
 * Client-side binder proxy that sends a session interface and a Bundle to a remote media session
 * service as a one-way transaction.
 */
package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class MediaSessionServiceProxy implements MediaSessionServiceInterface {
    public IBinder remote;

    @Override
    public final IBinder asBinder() {
        return remote;
    }

    @Override
    public final void sendBundle(MediaSessionInterface iMediaSession, Bundle bundle) throws RemoteException {
        final Parcel _data = Parcel.obtain();
        try {
            _data.writeInterfaceToken("androidx.media3.session.IMediaSessionService");
            _data.writeStrongInterface(iMediaSession);
            // The 1 flags that a non-null Bundle follows, so bundle must not be null or
            // writeToParcel throws NullPointerException.
            _data.writeInt(1);
            bundle.writeToParcel(_data, 0);
            // With FLAG_ONEWAY no reply parcel is used, and transact returns without waiting for
            // the service.
            remote.transact(3001, _data, null, IBinder.FLAG_ONEWAY);
        } finally {
            // The parcel is recycled even when transact throws RemoteException.
            _data.recycle();
        }
    }
}
