/*
 * Abstract Binder base for RemoteInterface, with PROTOCOL_VERSION fixed at zero.
 */
package unnamed;

import android.os.Binder;
import android.os.IInterface;

public abstract class RemoteServiceStub extends Binder implements RemoteInterface, IInterface {
    public static final int PROTOCOL_VERSION = 0;
}
