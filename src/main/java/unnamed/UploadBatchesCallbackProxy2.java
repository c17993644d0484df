/*
 * Binder proxy for the upload-batches callback interface named by the descriptor string;
 * notifyComplete sends the parcel from obtainData through transactOneway.
 */
package unnamed;

import android.os.IBinder;

public final class UploadBatchesCallbackProxy2 extends BinderBase implements UploadBatchesCallback {
    public UploadBatchesCallbackProxy2(final IBinder binder) {
        super(binder, "com.google.android.gms.measurement.api.internal.IDynamiteUploadBatchesCallback", 6);
    }

    @Override
    public final void notifyComplete() {
        this.transactOneway(this.obtainData());
    }
}
