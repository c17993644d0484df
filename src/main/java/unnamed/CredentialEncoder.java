package unnamed;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/** How a saved connection's password is stored in the connections table, and read back. */
public final class CredentialEncoder {
    private CredentialEncoder() {
    }

    public static String encode(String password) {
        // Null and empty passwords are both stored as "".
        if (password == null || password.isEmpty()) return "";
        return Base64.encodeToString(password.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    public static String decode(String stored) {
        if (stored == null || stored.isEmpty()) return "";
        try {
            return new String(Base64.decode(stored, Base64.NO_WRAP), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            // A stored value that is not valid Base64 is given back as it is.
            return stored;
        }
    }
}
