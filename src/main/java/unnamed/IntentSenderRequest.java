/*
 * Parcelable value that carries an IntentSender, an Intent that may be null and two flag ints.
 * writeToParcel writes the four fields in a fixed order, and CREATOR must read them back in that
 * same order.
 */
package unnamed;

import android.content.Intent;
import android.content.IntentSender;
import android.os.Parcel;
import android.os.Parcelable;

public final class IntentSenderRequest implements Parcelable {

    public static final Parcelable.Creator<IntentSenderRequest> CREATOR = new ParcelableCreator(19);
    public final IntentSender intentSender;
    public final Intent intent;
    public final int flagsValues;
    public final int flagsMask;

    public IntentSenderRequest(final IntentSender intentSender_, final Intent intent_, final int flagsValues_, final int flagsMask_) {
        // getClass() forces a NullPointerException at once if the sender is null. The intent is
        // not checked and may be null.
        intentSender_.getClass();
        this.intentSender = intentSender_;
        this.intent = intent_;
        this.flagsValues = flagsValues_;
        this.flagsMask = flagsMask_;
    }

    public final Intent getIntent() {
        return intent;
    }

    public final int getFlagsValues() {
        return flagsValues;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    public final int getFlagsMask() {
        return flagsMask;
    }

    public final IntentSender getIntentSender() {
        return intentSender;
    }

    @Override
    public final void writeToParcel(final Parcel dest, final int flags) {
        dest.getClass();
        // The write order here is the wire format: sender, intent, flagsValues, then flagsMask.
        // Reordering these lines breaks reading by CREATOR.
        dest.writeParcelable(this.intentSender, flags);
        dest.writeParcelable(this.intent, flags);
        dest.writeInt(this.flagsValues);
        dest.writeInt(this.flagsMask);
    }
}
