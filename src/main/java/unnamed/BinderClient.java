/*
 * Binder-backed client that hands its binder, string and int unchanged to its base.
 */
package unnamed;

import android.os.IBinder;

public final class BinderClient extends BinderBase
    implements BinderInterface
{

    public BinderClient(IBinder ibinder, String s, int i)
    {
        super(ibinder, s, i);
    }
}
