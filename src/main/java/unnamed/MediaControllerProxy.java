/*
 * Binder proxy that sends one-way calls to a remote media controller. Each method obtains a
 * Parcel, writes the interface token and then its arguments in a fixed order, and transacts with a
 * method-specific code and flag 1, which is IBinder.FLAG_ONEWAY, so the reply parcel is null and
 * nothing is read back. The parcel is recycled in finally even when transact throws. Argument
 * order in the parcel is the wire format the remote side reads, so reordering the writes or
 * changing a code breaks every call that uses it.
 */
package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class MediaControllerProxy implements RemoteMediaController {
    /**
     * Every call transacts on this binder and asBinder returns it; it must be set before any send.
     */
    public IBinder remote;

    @Override
    public final void sendBundle(int seq, Bundle data) throws RemoteException {
        Parcel p = Parcel.obtain();
        try {
            p.writeInterfaceToken("androidx.media3.session.IMediaController");
            p.writeInt(seq);
            ParcelWriter.writeBundle(p, data);
            remote.transact(3001, p, null, 1);
        } finally {
            p.recycle();
        }
    }

    @Override
    public final IBinder asBinder() {
        return remote;
    }

    @Override
    public final void sendIntEvent(int seq) throws RemoteException {
        Parcel p = Parcel.obtain();
        try {
            p.writeInterfaceToken("androidx.media3.session.IMediaController");
            p.writeInt(seq);
            remote.transact(3011, p, null, 1);
        } finally {
            p.recycle();
        }
    }

    @Override
    public final void sendBundleChange(int seq, Bundle data) throws RemoteException {
        Parcel p = Parcel.obtain();
        try {
            p.writeInterfaceToken("androidx.media3.session.IMediaController");
            p.writeInt(seq);
            ParcelWriter.writeBundle(p, data);
            remote.transact(3008, p, null, 1);
        } finally {
            p.recycle();
        }
    }

    @Override
    public final void sendThreeInts(int seq, int a, int b) throws RemoteException {
        Parcel p = Parcel.obtain();
        try {
            p.writeInterfaceToken("androidx.media3.session.IMediaController");
            p.writeInt(seq);
            p.writeInt(a);
            p.writeInt(b);
            remote.transact(3018, p, null, 1);
        } finally {
            p.recycle();
        }
    }

    @Override
    public final void sendIntBundle(int seq, Bundle data) throws RemoteException {
        Parcel p = Parcel.obtain();
        try {
            p.writeInterfaceToken("androidx.media3.session.IMediaController");
            p.writeInt(seq);
            ParcelWriter.writeBundle(p, data);
            remote.transact(3003, p, null, 1);
        } finally {
            p.recycle();
        }
    }

    @Override
    public final void sendBundleAt(int seq, Bundle data) throws RemoteException {
        Parcel p = Parcel.obtain();
        try {
            p.writeInterfaceToken("androidx.media3.session.IMediaController");
            p.writeInt(seq);
            ParcelWriter.writeBundle(p, data);
            remote.transact(3002, p, null, 1);
        } finally {
            p.recycle();
        }
    }

    @Override
    public final void ping() throws RemoteException {
        Parcel p = Parcel.obtain();
        try {
            p.writeInterfaceToken("androidx.media3.session.IMediaController");
            p.writeInt(0);
            remote.transact(3006, p, null, 1);
        } finally {
            p.recycle();
        }
    }

    @Override
    public final void sendBundlePair(int seq, Bundle data1, Bundle data2) throws RemoteException {
        Bundle empty = Bundle.EMPTY;
        Parcel p = Parcel.obtain();
        try {
            p.writeInterfaceToken("androidx.media3.session.IMediaController");
            p.writeInt(seq);
            ParcelWriter.writeBundle(p, data1);
            // The second slot carries data2.
            ParcelWriter.writeBundle(p, data2);
            remote.transact(3005, p, null, 1);
        } finally {
            p.recycle();
        }
    }

    @Override
    public final void sendStringEvent(int tag, int seq, Bundle data1, String text) throws RemoteException {
        Parcel p = Parcel.obtain();
        try {
            p.writeInterfaceToken("androidx.media3.session.IMediaController");
            p.writeInt(tag);
            p.writeString(text);
            p.writeInt(seq);
            ParcelWriter.writeBundle(p, data1);
            remote.transact(4001, p, null, 1);
        } finally {
            p.recycle();
        }
    }

    @Override
    public final void sendBundleFlag(Bundle data1, int seq, boolean flag) throws RemoteException {
        Parcel p = Parcel.obtain();
        try {
            p.writeInterfaceToken("androidx.media3.session.IMediaController");
            p.writeInt(seq);
            ParcelWriter.writeBundle(p, data1);
            p.writeInt(flag ? 1 : 0);
            remote.transact(3007, p, null, 1);
        } finally {
            p.recycle();
        }
    }

    @Override
    public final void sendBundleTwo(int seq, Bundle data1, Bundle data2) throws RemoteException {
        Parcel p = Parcel.obtain();
        try {
            p.writeInterfaceToken("androidx.media3.session.IMediaController");
            p.writeInt(seq);
            ParcelWriter.writeBundle(p, data1);
            ParcelWriter.writeBundle(p, data2);
            remote.transact(3013, p, null, 1);
        } finally {
            p.recycle();
        }
    }

    @Override
    public final void sendBundleNotice(int seq, Bundle data) throws RemoteException {
        Parcel p = Parcel.obtain();
        try {
            p.writeInterfaceToken("androidx.media3.session.IMediaController");
            p.writeInt(seq);
            ParcelWriter.writeBundle(p, data);
            remote.transact(3009, p, null, 1);
        } finally {
            p.recycle();
        }
    }

    @Override
    public final void sendStringCommand(int tag, int seq, Bundle data1, String text) throws RemoteException {
        Parcel p = Parcel.obtain();
        try {
            p.writeInterfaceToken("androidx.media3.session.IMediaController");
            p.writeInt(tag);
            p.writeString(text);
            p.writeInt(seq);
            ParcelWriter.writeBundle(p, data1);
            remote.transact(4002, p, null, 1);
        } finally {
            p.recycle();
        }
    }
}
