/*
 * Models a session command that is either predefined, with a nonzero commandCode, or custom, with
 * code 0 plus an action string and an extras Bundle. toBundle and fromBundle store it under the
 * keys '0', '1' and '2', which Integer.toString produces in base 36. fromBundle decides the kind
 * from the stored code alone.
 */
package unnamed;

import android.os.Bundle;
import android.text.TextUtils;

import java.util.Objects;

public final class SessionCommand {
    public static final ElementSetView SUCCESS_RESULT = ObjectList.of(40010);
    public static final ElementSetView RESULT_CODES;
    public static final String FIELD_COMMAND_CODE;
    public static final String FIELD_CUSTOM_ACTION;
    public static final String FIELD_CUSTOM_EXTRAS;
    public final int commandCode;
    public final String customAction;
    public final Bundle customExtras;

    static {
        Object[] codes = {50000, 50001, 50002, 50003, 50004, 50005, 50006};
        ArrayChecks.requireNonNullElements(7, codes);
        RESULT_CODES = ObjectList.fromArray(7, codes);
        // reading the field makes sure BundleUtils is initialised
        String ensureLoaded = BundleUtils.value;
        FIELD_COMMAND_CODE = Integer.toString(0, 36);
        FIELD_CUSTOM_ACTION = Integer.toString(1, 36);
        FIELD_CUSTOM_EXTRAS = Integer.toString(2, 36);
    }

    public SessionCommand(int commandCode) {
        // Predefined commands carry an empty action and Bundle.EMPTY, so a round trip through
        // toBundle and fromBundle rebuilds them from the code only.
        ErrorLogger.checkStateMessage(commandCode != 0, "commandCode shouldn't be COMMAND_CODE_CUSTOM");
        this.commandCode = commandCode;
        this.customAction = "";
        this.customExtras = Bundle.EMPTY;
    }

    public SessionCommand(Bundle bundle, String customAction) {
        this.commandCode = 0;
        this.customAction = Objects.requireNonNull(customAction);
        // Copies the given Bundle, so later changes to it do not reach this command.
        this.customExtras = new Bundle(Objects.requireNonNull(bundle));
    }

    public static SessionCommand fromBundle(Bundle bundle) {
        int commandCode = bundle.getInt(FIELD_COMMAND_CODE, 0);
        if (commandCode != 0) {
            return new SessionCommand(commandCode);
        }
        String customAction = bundle.getString(FIELD_CUSTOM_ACTION);
        // A code of 0 with no stored action throws NullPointerException here.
        Objects.requireNonNull(customAction);
        Bundle extras = BundleUtils.normalize(bundle.getBundle(FIELD_CUSTOM_EXTRAS));
        // Extras that are absent, or that normalize returns as null, become Bundle.EMPTY.
        if (extras == null) {
            extras = Bundle.EMPTY;
        }
        return new SessionCommand(extras, customAction);
    }

    public final Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putInt(FIELD_COMMAND_CODE, this.commandCode);
        bundle.putString(FIELD_CUSTOM_ACTION, this.customAction);
        bundle.putBundle(FIELD_CUSTOM_EXTRAS, this.customExtras);
        return bundle;
    }

    @Override
    public final int hashCode() {
        Object[] objectArray = new Object[2];
        objectArray[0] = this.customAction;
        objectArray[1] = this.commandCode;
        // Extras take no part in hashing or equality, so two custom commands with the same action
        // but different extras compare equal.
        return Objects.hash(objectArray);
    }

    @Override
    public final boolean equals(Object object) {
        if (!(object instanceof SessionCommand)) {
            return false;
        }
        SessionCommand sessionCommand = (SessionCommand)object;
        return this.commandCode == sessionCommand.commandCode && TextUtils.equals(this.customAction, sessionCommand.customAction);
    }
}
