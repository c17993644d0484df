/*
 * Moves a list of Bundles across a Binder in pages, keeping each reply near the transaction size
 * limit. The server writes bundles starting from a requested index. The client asks again,
 * starting from the count it has already received, until the server reports that none remain. A
 * same-process binder hands back its list directly.
 */
package unnamed;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;
import java.util.Objects;

public final class BundleListBinder extends Binder
{
    private static final int TRANSAC_FETCH_BUNDLES = FIRST_CALL_TRANSACTION;

    public final AbstractImmutableList bundles;

    public BundleListBinder(List bundles)
    {
        this.bundles = AbstractImmutableList.copyOf(bundles);
    }

    public static AbstractImmutableList fetchBundles(IBinder binder)
    {
        // A local binder skips the transaction loop and returns the shared immutable list as is.
        if (binder instanceof BundleListBinder)
        {
            return ((BundleListBinder)binder).bundles;
        }

        RtspResponseBuilder bundles = AbstractImmutableList.builder();
        int index = 0;
        // 1: a bundle follows, 2: reply is full and more bundles remain, 0: done
        int status = 1;
        while (status != 0)
        {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            try
            {
                // This is the index of the first bundle still wanted, so each round resumes where
                // the last reply stopped; for example, after 40 bundles the next request starts at
                // 40.
                data.writeInt(index);

                try
                {
                    binder.transact(TRANSAC_FETCH_BUNDLES, data, reply, 0);
                } catch (RemoteException e)
                {
                    throw new RuntimeException(e);
                }

                while (true)
                {
                    // Markers are read until one is not 1. A 2 leaves status nonzero, so the outer
                    // loop sends another request, and a 0 ends it.
                    status = reply.readInt();
                    if (status == 1)
                    {
                        Bundle bundle = reply.readBundle();
                        Objects.requireNonNull(bundle);
                        bundles.add(bundle);
                        index++;
                    } else
                    {
                        break;
                    }
                }
            } finally
            {
                reply.recycle();
                data.recycle();
            }
        }

        return bundles.build();
    }

    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException
    {
        if (code != TRANSAC_FETCH_BUNDLES)
        {
            return super.onTransact(code, data, reply, flags);
        } else if (reply == null)
        {
            return false;
        } else
        {
            AbstractImmutableList bundles = this.bundles;
            int bundleCount = bundles.size();
            int index = data.readInt();

            // The size check runs before each write, so a reply may pass the limit by the last
            // bundle added.
            while (index < bundleCount && reply.dataSize() < Limits.MAX_TRANSACTION_SIZE)
            {
                reply.writeInt(1);
                reply.writeBundle((Bundle)bundles.get(index));
                index++;
            }

            reply.writeInt(index < bundleCount ? 2 : 0);
            return true;
        }
    }
}
