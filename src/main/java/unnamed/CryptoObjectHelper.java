/*
 * Static bridge between IdentityCredential and BiometricPrompt.CryptoObject: one method wraps a
 * credential, the other reads it back; both platform calls exist from Android API level 30.
 */
package unnamed;

import android.hardware.biometrics.BiometricPrompt;
import android.security.identity.IdentityCredential;

public abstract class CryptoObjectHelper {
    public static BiometricPrompt.CryptoObject createCryptoObject(IdentityCredential locked) {
        return new BiometricPrompt.CryptoObject(locked);
    }

    public static IdentityCredential getCredential(BiometricPrompt.CryptoObject cryptoObject) {
        return cryptoObject.getIdentityCredential();
    }
}
