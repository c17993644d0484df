/*
 * Binder proxy for the upload-batches callback interface: onBatches writes the batches into a
 * parcel and sends it one-way, so the caller does not wait for a reply.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;

public final class UploadBatchesCallbackProxy extends BaseBinderProxy implements UploadCallback {

    public UploadBatchesCallbackProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.measurement.internal.IUploadBatchesCallback", 6);
    }

    @Override
    public final void onBatches(UploadBatches batches) {
        Parcel parcel = this.obtainParcel();
        ParcelHelper.writeParcelable(parcel, batches);
        this.transactOneway(parcel);
    }
}
