/*
 * Binder callback endpoint that decodes each incoming transaction by opcode. Every case reads its
 * arguments from the parcel in a fixed order and then calls checkFullyRead. Only opcode 2 delivers
 * a result, building a holder from the config and passing it with the status to callback, and only
 * that case returns true. Opcode 5 throws IllegalStateException. The other listed opcodes log a
 * warning and return false; unknown opcodes return false with no read or warning.
 */
package unnamed;

import android.app.PendingIntent;
import android.os.IInterface;
import android.os.Parcel;

import com.google.android.gms.common.api.Status;

public final class UsageReportingCallbacksStub extends BinderStub implements IInterface {
    /**
     * Receives an outcome only through opcode 2; no other case touches it.
     */
    public final ResultCallback2 callback;

    public UsageReportingCallbacksStub(ApiClient googleApiClient, ResultCallback2 callback) {
        // The descriptor string names the binder interface this stub answers for.
        super("com.google.android.gms.usagereporting.internal.IUsageReportingCallbacks", 3);
        this.callback = callback;
    }

    @Override
    public final boolean dispatchTransact(int opcode, Parcel parcel, Parcel parcel2) {

        switch (opcode) {
            case 2: {
                // Reads must follow the order in which the sender wrote the values (status first,
                // then config); swapping them would misread the parcel.
                var status = (Status) ParcelCodec.readTyped(parcel, Status.CREATOR);
                var config = (UsageConfigParcel) ParcelCodec.readTyped(parcel, UsageConfigParcel.CREATOR);
                // Runs after the last read so it checks the final parcel position; every case
                // follows this order.
                ParcelCodec.checkFullyRead(parcel);

                var action = new ConfigInfo(config);
                ResultHolder2 proxy = new ResultHolder2();
                proxy.info = action;
                // The status travels with the holder, so the callback outcome depends on the
                // status as well as on the config.
                TaskResults.setResultOrException(status, proxy, this.callback);
                return true;
            }
            case 3: {
                // The status is read only to consume it before the check; its value is not used.
                Status status = (Status) ParcelCodec.readTyped(parcel, Status.CREATOR);
                ParcelCodec.checkFullyRead(parcel);
                reportNotImplemented();
                return false;
            }
            case 4: {
                Status status = (Status) ParcelCodec.readTyped(parcel, Status.CREATOR);
                ParcelCodec.checkFullyRead(parcel);
                reportNotImplemented();
                return false;
            }
            case 5: {
                Status status = (Status) ParcelCodec.readTyped(parcel, Status.CREATOR);
                ParcelCodec.checkFullyRead(parcel);
                // Unlike the other cases, this opcode throws instead of warning.
                throw new IllegalStateException("Not implemented.");
            }
            case 6: {
                Status status = (Status) ParcelCodec.readTyped(parcel, Status.CREATOR);
                // The string list is read and discarded, only to move past it before the check.
                parcel.createStringArrayList();
                ParcelCodec.checkFullyRead(parcel);
                reportNotImplemented();
                return false;
            }
            case 7: {
                Status status = (Status) ParcelCodec.readTyped(parcel, Status.CREATOR);
                ParcelCodec.checkFullyRead(parcel);
                reportNotImplemented();
                return false;
            }
            case 8: {
                Status status = (Status) ParcelCodec.readTyped(parcel, Status.CREATOR);
                // This int sits between the status and the data parcel in the stream, so all three
                // reads must keep this order.
                int cmp = parcel.readInt();
                CallbackDataParcel data = (CallbackDataParcel) ParcelCodec.readTyped(parcel, CallbackDataParcel.CREATOR);
                ParcelCodec.checkFullyRead(parcel);
                reportNotImplemented();
                return false;
            }
            case 9: {
                Status status = (Status) ParcelCodec.readTyped(parcel, Status.CREATOR);
                CallbackDataParcel data = (CallbackDataParcel) ParcelCodec.readTyped(parcel, CallbackDataParcel.CREATOR);
                ParcelCodec.checkFullyRead(parcel);
                DebugChecks.warn("Not implemented");
                return false;
            }
            case 10: {
                // This opcode carries a PendingIntent and no Status.
                PendingIntent pendingIntent = (PendingIntent) ParcelCodec.readTyped(parcel, PendingIntent.CREATOR);
                ParcelCodec.checkFullyRead(parcel);
                DebugChecks.warn("Not implemented");
                return false;
            }
            case 11: {
                Status status = (Status) ParcelCodec.readTyped(parcel, Status.CREATOR);
                ParcelCodec.checkFullyRead(parcel);
                reportNotImplemented();
                return false;
            }
            case 12: {
                Status status = (Status) ParcelCodec.readTyped(parcel, Status.CREATOR);
                CallbackInfoParcel info = (CallbackInfoParcel) ParcelCodec.readTyped(parcel, CallbackInfoParcel.CREATOR);
                ParcelCodec.checkFullyRead(parcel);
                reportNotImplemented();
                return false;
            }
            case 13: {
                Status status = (Status) ParcelCodec.readTyped(parcel, Status.CREATOR);
                ParcelCodec.checkFullyRead(parcel);
                reportNotImplemented();
                return false;
            }
            case 14: {
                Status status = (Status) ParcelCodec.readTyped(parcel, Status.CREATOR);
                AccessFlagsParcelable accessFlagsParcelable = (AccessFlagsParcelable) ParcelCodec.readTyped(parcel, AccessFlagsParcelable.CREATOR);
                ParcelCodec.checkFullyRead(parcel);
                reportNotImplemented();
                return false;
            }
            case 15: {
                Status status = (Status) ParcelCodec.readTyped(parcel, Status.CREATOR);
                CallbackDataParcel data = (CallbackDataParcel) ParcelCodec.readTyped(parcel, CallbackDataParcel.CREATOR);
                ParcelCodec.checkFullyRead(parcel);
                reportNotImplemented();
                return false;
            }
            default: {
                // An unknown opcode returns false without reading or warning.
                return false;
            }
        }
    }

    /**
     * Shared warning for most cases; cases 9 and 10 call warn directly with the same text minus
     * the final period.
     */
    private static void reportNotImplemented() {
        DebugChecks.warn("Not implemented.");
    }
}
