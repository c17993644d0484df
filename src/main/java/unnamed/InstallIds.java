/*
 * Immutable value of three id strings where only crashlyticsInstallId is required; equals,
 * hashCode and toString treat the other two as nullable, so two instances match exactly when all
 * three fields match, with null equal only to null.
 */
package unnamed;

public final class InstallIds {

    public InstallIds(String str, String str2, String str3) {
        if (str != null) {
            this.crashlyticsInstallId = str;
            this.firebaseInstallationId = str2;
            this.firebaseAuthenticationToken = str3;
            return;
        }
        // A null first argument is reported through NullChecks.reportNull and then throw null
        // raises NullPointerException; the other two arguments may be null.
        NullChecks.reportNull("Null crashlyticsInstallId");
        throw null;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof InstallIds) {
            InstallIds installIds = (InstallIds) obj;
            // Direct equals is used because the constructor never lets this field be null.
            if (this.crashlyticsInstallId.equals(installIds.crashlyticsInstallId)) {
                String str = this.firebaseInstallationId;
                String str2 = installIds.firebaseInstallationId;
                // Null-safe comparison: null matches only null, otherwise String.equals decides,
                // and the token is checked the same way only after the installation id matches.
                if (str == null) {
                    if (str2 == null) {
                        String str3 = this.firebaseAuthenticationToken;
                        String str4 = installIds.firebaseAuthenticationToken;
                        if (str3 == null) {
                            if (str4 == null) {
                                return true;
                            }
                        } else if (str3.equals(str4)) {
                            return true;
                        }
                    }
                } else if (str.equals(str2)) {
                    String str32 = this.firebaseAuthenticationToken;
                    String str42 = installIds.firebaseAuthenticationToken;
                    if (str32 == null) {
                        if (str42 == null) {
                            return true;
                        }
                    } else if (str32.equals(str42)) {
                        return true;
                    }
                }
            }
            return false;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Each field is XORed in and then multiplied by 1000003, with null counting as 0; with
        // both optional fields null the result is ((h ^ 1000003) * 1000003) * 1000003, where h is
        // the first id's hash, wrapping on int overflow.
        int hashCode = (this.crashlyticsInstallId.hashCode() ^ 1000003) * 1000003;
        String str = this.firebaseInstallationId;
        int i = 0;
        int hashCode2 = (hashCode ^ (str == null ? 0 : str.hashCode())) * 1000003;
        String str2 = this.firebaseAuthenticationToken;
        if (str2 != null) {
            i = str2.hashCode();
        }
        return hashCode2 ^ i;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("InstallIds{crashlyticsInstallId=");
        sb.append(this.crashlyticsInstallId);
        sb.append(", firebaseInstallationId=");
        sb.append(this.firebaseInstallationId);
        sb.append(", firebaseAuthenticationToken=");
        // The token and the closing brace are appended by DeviceUtils.buildWithSuffix, whose
        // String result is returned.
        return DeviceUtils.buildWithSuffix(sb, this.firebaseAuthenticationToken, "}");
    }

    public final String crashlyticsInstallId;
    public final String firebaseAuthenticationToken;
    public final String firebaseInstallationId;
}
