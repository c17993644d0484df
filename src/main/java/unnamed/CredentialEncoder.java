package unnamed;

import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Base64;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.Key;
import java.security.KeyStore;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.spec.GCMParameterSpec;

/**
 * How a saved connection's password is stored in the connections table, and read back: sealed with
 * AES/GCM under a key that the Android key store keeps, so the table alone does not give it away.
 * Rows stored before hold it in Base64 or as entered, and are still read.
 */
public final class CredentialEncoder {
    private static final String KEY_STORE = "AndroidKeyStore";
    private static final String KEY_ALIAS = "connection_passwords";
    /** Begins a sealed value; no Base64 value holds a ':'. */
    private static final String SEALED = "aes:";
    private static final int IV_LENGTH = 12;

    private CredentialEncoder() {
    }

    public static String encode(String password) {
        if (password == null || password.isEmpty()) return "";
        try {
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, key());
            byte[] sealed = cipher.doFinal(password.getBytes(StandardCharsets.UTF_8));
            byte[] stored = new byte[IV_LENGTH + sealed.length];
            System.arraycopy(cipher.getIV(), 0, stored, 0, IV_LENGTH);
            System.arraycopy(sealed, 0, stored, IV_LENGTH, sealed.length);
            return SEALED + Base64.encodeToString(stored, Base64.NO_WRAP);
        } catch (GeneralSecurityException | IOException e) {
            throw new IllegalStateException("The password could not be sealed", e);
        }
    }

    public static String decode(String stored) {
        if (stored == null || stored.isEmpty()) return "";
        if (stored.startsWith(SEALED)) {
            try {
                byte[] sealed = Base64.decode(stored.substring(SEALED.length()), Base64.NO_WRAP);
                Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
                cipher.init(Cipher.DECRYPT_MODE, key(), new GCMParameterSpec(128, sealed, 0, IV_LENGTH));
                return new String(cipher.doFinal(sealed, IV_LENGTH, sealed.length - IV_LENGTH), StandardCharsets.UTF_8);
            } catch (GeneralSecurityException | IOException | IllegalArgumentException e) {
                // Not sealed under this key (a password stored as entered that begins so): read as before.
            }
        }
        try {
            return new String(Base64.decode(stored, Base64.NO_WRAP), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return stored;
        }
    }

    /** The key store's key for the passwords, made on first use. */
    private static synchronized Key key() throws GeneralSecurityException, IOException {
        KeyStore keyStore = KeyStore.getInstance(KEY_STORE);
        keyStore.load(null);
        Key key = keyStore.getKey(KEY_ALIAS, null);
        if (key != null) return key;
        KeyGenerator generator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, KEY_STORE);
        generator.init(new KeyGenParameterSpec.Builder(KEY_ALIAS, KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                .build());
        return generator.generateKey();
    }
}
