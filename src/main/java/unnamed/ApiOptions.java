/*
 * Holds an optional key string and turns it into an Android Bundle. equals and hashCode depend on
 * the key alone, compared through Objects2.equal.
 */
package unnamed;

import android.os.Bundle;

import java.util.Arrays;

public final class ApiOptions implements ApiAdapter {
    public final String apiKey;
    public static final ApiOptions EMPTY;

    static {
        EMPTY = new ApiOptions(null);
    }

    public ApiOptions(final String apiKey) {
        this.apiKey = apiKey;
    }

    public final Bundle toBundle() {
        final Bundle bundle = new Bundle();
        // A null key leaves the bundle empty, so EMPTY.toBundle() returns a bundle with no
        // entries.
        if (this.apiKey != null) {
            bundle.putString("api", this.apiKey);
        }
        return bundle;
    }

    @Override
    public final boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof ApiOptions)) {
            return false;
        }
        final ApiOptions apiOptions = (ApiOptions)o;
        return Objects2.equal(this.apiKey, apiOptions.apiKey);
    }

    @Override
    public final int hashCode() {
        // Arrays.hashCode over one element gives 31 plus the key's hash, so a null key hashes to
        // 31.
        return Arrays.hashCode(new Object[] { this.apiKey });
    }
}
