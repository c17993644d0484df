/*
 * Immutable argument set for one remote call, made of flags, an AdRequestInfo payload and a name,
 * which it either writes to a RemoteWriter under a call code or passes to an AccessChecker with a
 * callback holder.
 */
package unnamed;

import android.os.RemoteException;

public final class RemoteCallArgs implements InsetsApplier, ResultProvider {
    public final int flags;

    public final AdRequestInfo payload;

    public final String name;

    public RemoteCallArgs(int variant, int flags, AdRequestInfo payload, String name) {
        this.name = name;
        this.flags = flags;
        this.payload = payload;
    }

    public RemoteCallArgs(int flags, AdRequestInfo payload, String name) {
        this.name = name;
        this.flags = flags;
        this.payload = payload;
    }

    @Override
    public void writeTo(RemoteWriter writer, int code) throws RemoteException {
        // Arguments reach the writer in the order code, flags, payload, name.
        writer.writeArgs(code, flags, payload, name);
    }

    @Override
    public Object resolve(AccessChecker checker, CallbackHolder holder, int code) {
        int flags = this.flags;
        AdRequestInfo adRequestInfo = payload;
        // The checker's result is returned as is.
        return checker.checkAccess(holder, name, flags, adRequestInfo);
    }
}
