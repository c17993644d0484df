package unnamed;

import android.content.Context;

import androidx.profileinstaller.ProfileVerifier;

/** Records the state of the installed startup profile once an install attempt is over. */
public final class PurchaseManagerStates {
    private PurchaseManagerStates() {
    }

    /** The verifier reads the profile's state from the system itself, whether or not it was installed now. */
    public static void setInstallResult(Context context, boolean installedNow) {
        // installedNow goes unused; the verification is written either way.
        ProfileVerifier.writeProfileVerification(context);
    }
}
