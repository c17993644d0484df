/*
 * Task that sends the provider item, converted with toBundle at the owner's version, to a remote
 * callback under the owner's id and the request id. The mode picks the call: 0 uses sendResult
 * with an extra true argument, and any other value uses sendPlainResult.
 */
package unnamed;

import android.os.RemoteException;

public final class ResultSender implements RemoteCallbackTask {

    public final int mode;
    public final ControllerRecord owner;
    public final MediaItem provider;

    public ResultSender(ControllerRecord owner, MediaItem provider, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.provider = provider;
    }

    @Override
    public final void send(RemoteMediaCallback callback, int requestId) throws RemoteException {
        int mode = this.mode;
        MediaItem provider = this.provider;
        ControllerRecord owner = this.owner;
        switch (mode) {
            case 0:
                // The provider is turned into a Bundle on every send, with the owner's current
                // getVersion() result.
                callback.sendResult(owner.id, requestId, provider.toBundle(owner.getVersion(), true), true);
                return;
            default:
                callback.sendPlainResult(owner.id, requestId, provider.toBundle(owner.getVersion(), true));
                return;
        }
    }
}
