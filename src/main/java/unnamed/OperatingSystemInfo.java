/*
 * Immutable description of an operating system by platform code, version, build version and
 * jailbroken flag, with value equality, hashing and a readable string over all four.
 */
package unnamed;

public final class OperatingSystemInfo extends OperatingSystemData {
    public final int platform;
    public final String version;
    public final String buildVersion;
    public final boolean jailbroken;

    public OperatingSystemInfo(String version, int platform, String buildVersion, boolean jailbroken) {
        this.platform = platform;
        this.version = version;
        this.buildVersion = buildVersion;
        this.jailbroken = jailbroken;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof OperatingSystemData) {
            OperatingSystemInfo os = (OperatingSystemInfo) ((OperatingSystemData) obj);
            // Compares all four fields. version and buildVersion must be non-null, because equals
            // is called on them.
            return this.platform == os.platform && this.version.equals(os.version) && this.buildVersion.equals(os.buildVersion) && this.jailbroken == os.jailbroken;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Repeatedly multiplies by 1000003 and XORs in each field. The boolean adds 1231 or 1237,
        // the same values Boolean.hashCode uses.
        return ((((((this.platform ^ 1000003) * 1000003) ^ this.version.hashCode()) * 1000003) ^ this.buildVersion.hashCode()) * 1000003) ^ (this.jailbroken ? 1231 : 1237);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("OperatingSystem{platform=");
        sb.append(this.platform);
        sb.append(", version=");
        sb.append(this.version);
        sb.append(", buildVersion=");
        sb.append(this.buildVersion);
        sb.append(", jailbroken=");
        // DeviceUtils.appendBoolean adds the jailbroken value and "}", and produces the returned
        // string.
        return DeviceUtils.appendBoolean("}", sb, this.jailbroken);
    }
}
