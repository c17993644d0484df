/*
 * Immutable value holding device readings. It provides field-by-field equality, a hash built from
 * the same fields, and a readable string form.
 */
package unnamed;

public final class DeviceStatus extends ValueBase {
    /**
     * May be null. equals treats two nulls as equal, and hashCode maps null to 0.
     */
    public final Double batteryLevel;
    public final int batteryVelocity;
    public final boolean proximityOn;
    public final int orientation;
    public final long ramUsed;
    public final long diskUsed;

    public DeviceStatus(Double batteryLevel, int batteryVelocity, boolean proximityOn, int orientation, long ramUsed, long diskUsed) {
        this.batteryLevel = batteryLevel;
        this.batteryVelocity = batteryVelocity;
        this.proximityOn = proximityOn;
        this.orientation = orientation;
        this.ramUsed = ramUsed;
        this.diskUsed = diskUsed;
    }

    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // instanceof would also admit subclasses, but the class is final, so only DeviceStatus
        // instances get past this check.
        if (o instanceof DeviceStatus) {
            ValueBase that;
            that = (ValueBase) o;
            Double located = this.batteryLevel;
            // Uses Double.equals rather than ==. As a result, 0.0 and -0.0 differ and NaN equals
            // NaN.
            if (located == null ? ((DeviceStatus) that).batteryLevel != null : !located.equals(((DeviceStatus) that).batteryLevel)) {
                return false;
            }
            DeviceStatus status = (DeviceStatus) that;
            int pos = status.batteryVelocity;
            return this.batteryVelocity == pos
                    && this.proximityOn == status.proximityOn
                    && this.orientation == status.orientation
                    && this.ramUsed == status.ramUsed
                    && this.diskUsed == status.diskUsed;
        }
        return false;
    }

    public final int hashCode() {
        Double located = this.batteryLevel;
        long ramUsed = this.ramUsed;
        long diskUsed = this.diskUsed;
        // Folds the fields in declaration order. Start from the level's hash, then repeatedly xor
        // with 1000003, multiply by 1000003 and xor in the next field. The boolean maps to 1231 or
        // 1237, and each long folds its high and low halves together. The last field is xored in
        // with no trailing multiply.
        return ((((((((located == null ? 0 : located.hashCode()) ^ 1000003) * 1000003 ^ this.batteryVelocity) * 1000003 ^ (this.proximityOn ? 1231 : 1237)) * 1000003 ^ this.orientation) * 1000003 ^ ((int) (ramUsed ^ (ramUsed >>> 32)))) * 1000003) ^ ((int) ((diskUsed >>> 32) ^ diskUsed)));
    }

    /**
     * The last field is passed together with the closing brace to appendAndFinish, which produces
     * the returned string.
     */
    public final String toString() {
        StringBuilder sb = new StringBuilder("Device{batteryLevel=");
        sb.append(this.batteryLevel);
        sb.append(", batteryVelocity=");
        sb.append(this.batteryVelocity);
        sb.append(", proximityOn=");
        sb.append(this.proximityOn);
        sb.append(", orientation=");
        sb.append(this.orientation);
        sb.append(", ramUsed=");
        sb.append(this.ramUsed);
        sb.append(", diskUsed=");
        return StringBuilderUtils.appendAndFinish(sb, this.diskUsed, "}");
    }
}
