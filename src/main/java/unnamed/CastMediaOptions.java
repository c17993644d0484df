/*
 * Immutable bundle of cast media settings, written to a Parcel as an object whose fields are
 * tagged with numbers. The constructor normalizes its inputs: an empty title, a copied action list
 * and a default image picker. writeToParcel emits each field under a fixed number from 2 to 20,
 * with booleans as 4-byte ints and the seek step as an 8-byte double. The static block sets up
 * shared defaults, including a receiver setting that names a media intent receiver class, and the
 * CREATOR used to read instances back.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class CastMediaOptions extends ParcelableBase {
    public static final LaunchSettings EMPTY_OPTIONS;
    public static final SessionSettings EMPTY_SESSION;
    public static final ReceiverSettings DEFAULT_RECEIVER;
    public static final Parcelable.Creator<CastMediaOptions> CREATOR;
    public final String title;
    public final ArrayList actions;
    public final boolean autoResume;
    public final ImagePickerSettings imagePicker;
    public final boolean castButtonVisible;
    public final ReceiverSettings receiverOptions;
    public final boolean notificationEnabled;
    public final double seekStepSeconds;
    public final boolean expandedControls;
    public final boolean disconnectOnStop;
    public final boolean hideStreamPosition;
    public final List supportedCommands;
    public final boolean persistentNotification;
    public final boolean smallIconOnly;
    public final LaunchSettings launchOptions;
    /**
     * The only non-final instance field, so session settings can be replaced after construction;
     * writeToParcel writes whatever value it holds at that moment.
     */
    public SessionSettings sessionOptions;
    public final boolean autoplayEnabled;
    public final boolean mediaPlayerPrepared;

    static {
        LaunchSettings emptyOptions = new LaunchSettings(false);
        EMPTY_OPTIONS = emptyOptions;
        SessionSettings emptySession = new SessionSettings(0);
        EMPTY_SESSION = emptySession;
        SettingsBuilder settingsBuilder = new SettingsBuilder();
        settingsBuilder.build();
        DEFAULT_RECEIVER = new ReceiverSettings("com.google.android.gms.cast.framework.media.MediaIntentReceiver", null, null, null, false, false);
        CREATOR = new ParcelCreator(16);
    }

    public CastMediaOptions(String title, ArrayList actions, boolean autoResume, ImagePickerSettings imagePicker, boolean castButtonVisible, ReceiverSettings receiverOptions, boolean notificationEnabled, double seekStepSeconds, boolean expandedControls, boolean disconnectOnStop, boolean hideStreamPosition, ArrayList supportedCommands, boolean persistentNotification, boolean smallIconOnly, LaunchSettings launchOptions, SessionSettings sessionOptions, boolean autoplayEnabled, boolean mediaPlayerPrepared) {
        String resolvedTitle;
        // TextUtils.isEmpty treats both null and "" as empty, so title is never null afterwards.
        if (TextUtils.isEmpty(title)) {
            resolvedTitle = "";
        } else {
            resolvedTitle = title;
        }
        this.title = resolvedTitle;
        // The actions are copied into a fresh list sized to their count, so later changes to the
        // caller's list do not reach this object; a null list becomes an empty one.
        int actionCount = actions == null ? 0 : actions.size();
        this.actions = new ArrayList(actionCount);
        if (actionCount > 0) {
            this.actions.addAll(actions);
        }

        this.autoResume = autoResume;
        if (imagePicker == null) {
            ImagePickerSettings defaultPicker = new ImagePickerSettings();
            imagePicker = defaultPicker;
        }

        this.imagePicker = imagePicker;
        this.castButtonVisible = castButtonVisible;
        this.receiverOptions = receiverOptions;
        this.notificationEnabled = notificationEnabled;
        this.seekStepSeconds = seekStepSeconds;
        this.expandedControls = expandedControls;
        this.disconnectOnStop = disconnectOnStop;
        this.hideStreamPosition = hideStreamPosition;
        // supportedCommands is stored by reference, unlike actions. writeToParcel wraps it with
        // Collections.unmodifiableList, which throws NullPointerException on null, so it must be
        // non-null before parceling.
        this.supportedCommands = supportedCommands;
        this.persistentNotification = persistentNotification;
        this.smallIconOnly = smallIconOnly;
        this.launchOptions = launchOptions;
        this.sessionOptions = sessionOptions;
        this.autoplayEnabled = autoplayEnabled;
        this.mediaPlayerPrepared = mediaPlayerPrepared;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        // The position returned by beginObject must be passed to finishObject at the end, which
        // closes this object; every field in between is written under its own number.
        int start = ParcelWriter.beginObject(out, 20293);
        ParcelWriter.writeString(out, 2, this.title);
        ParcelWriter.writeList(out, 3, Collections.unmodifiableList(this.actions));
        // Each primitive is preceded by writeHeader(field, size), with size 4 for ints and
        // booleans and 8 for the double at field 9. For example, autoResume = true is written as
        // header(4, 4) followed by the int 1.
        ParcelWriter.writeHeader(out, 4, 4);
        out.writeInt(this.autoResume ? 1 : 0);
        ParcelWriter.writeParcelable(out, 5, this.imagePicker, flags);
        ParcelWriter.writeHeader(out, 6, 4);
        out.writeInt(this.castButtonVisible ? 1 : 0);
        ParcelWriter.writeParcelable(out, 7, this.receiverOptions, flags);
        ParcelWriter.writeHeader(out, 8, 4);
        out.writeInt(this.notificationEnabled ? 1 : 0);
        ParcelWriter.writeHeader(out, 9, 8);
        out.writeDouble(this.seekStepSeconds);
        ParcelWriter.writeHeader(out, 10, 4);
        out.writeInt(this.expandedControls ? 1 : 0);
        ParcelWriter.writeHeader(out, 11, 4);
        out.writeInt(this.disconnectOnStop ? 1 : 0);
        ParcelWriter.writeHeader(out, 12, 4);
        out.writeInt(this.hideStreamPosition ? 1 : 0);
        ParcelWriter.writeList(out, 13, Collections.unmodifiableList(this.supportedCommands));
        ParcelWriter.writeHeader(out, 14, 4);
        out.writeInt(this.persistentNotification ? 1 : 0);
        ParcelWriter.writeHeader(out, 15, 4);
        // Field 15 carries no instance value; it is always written as 0.
        out.writeInt(0);
        ParcelWriter.writeHeader(out, 16, 4);
        out.writeInt(this.smallIconOnly ? 1 : 0);
        ParcelWriter.writeParcelable(out, 17, this.launchOptions, flags);
        ParcelWriter.writeParcelable(out, 18, this.sessionOptions, flags);
        ParcelWriter.writeHeader(out, 19, 4);
        out.writeInt(this.autoplayEnabled ? 1 : 0);
        ParcelWriter.writeHeader(out, 20, 4);
        out.writeInt(this.mediaPlayerPrepared ? 1 : 0);
        ParcelWriter.finishObject(out, start);
    }
}
