/*
 * Receives a Status over binder and completes the owner's pending task with either a null result
 * or an indexing-error exception.
 */
package unnamed;

import android.os.Parcel;

import com.google.android.gms.common.api.Status;

public final class IndexingStatusCallback extends BinderStub {
    public final StatusOwner owner;
    public final StatusFilter filter;

    public IndexingStatusCallback(StatusOwner context, StatusFilter value) {
        super("com.google.android.gms.common.api.internal.IStatusCallback", 1);
        owner = context;
        filter = value;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply) {
        // Only transaction code 1 is handled; returning false tells the binder layer the code was
        // not consumed.
        if (code == 1) {
            Status status = (Status) ParcelHelper.readParcelable(data, Status.CREATOR);
            ParcelHelper.enforceNoDataAvail(data);
            // When the filter rejects, the status is read but dropped, and true is still returned.
            if (filter.callbackFilter.matches(null)) {
                boolean success = status.g();
                TaskSource task_source = owner.taskSource;
                // A true status.g() completes the task with a null result; otherwise an exception
                // built from the status is set on it.
                if (success) {
                    task_source.completionSource.setResult(null);
                    return true;
                }
                task_source.completionSource.setException(unnamed.StatusExceptions.fromStatus(status, "Indexing error, please try again."));
            }
            return true;
        }
        return false;
    }
}
