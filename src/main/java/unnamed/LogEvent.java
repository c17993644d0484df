/*
 * Value object for one logged event: wall-clock and uptime timestamps, an optional event code,
 * compliance data, a source extension both as bytes and as a JSON string, a timezone offset,
 * network info and experiment IDs. equals, hashCode and toString each cover all nine fields.
 * Nullable references are compared with null checks and the byte array by content, so events built
 * from equal values are equal and hash the same.
 */
package unnamed;

import java.util.Arrays;

public final class LogEvent extends BaseEvent {
    public final ComplianceData complianceData;
    public final Integer eventCode;
    public final long eventTimeMs;
    public final long eventUptimeMs;
    public final ExperimentIds experimentIds;
    public final NetworkConnectionInfo networkConnectionInfo;
    public final byte[] sourceExtension;
    public final String sourceExtensionJsonProto3;
    public final long timezoneOffsetSeconds;

    /**
     * Stores each argument as given, without copying the byte array. eventCode and the object
     * fields may be null, and equals and hashCode handle that.
     */
    public LogEvent(long eventTimeMs, Integer eventCode, ComplianceData complianceData, long eventUptimeMs, byte[] sourceExtension, String sourceExtensionJsonProto3, long timezoneOffsetSeconds, NetworkConnectionInfo networkConnectionInfo, ExperimentIds experimentIds) {
        this.eventTimeMs = eventTimeMs;
        this.eventCode = eventCode;
        this.complianceData = complianceData;
        this.eventUptimeMs = eventUptimeMs;
        this.sourceExtension = sourceExtension;
        this.sourceExtensionJsonProto3 = sourceExtensionJsonProto3;
        this.timezoneOffsetSeconds = timezoneOffsetSeconds;
        this.networkConnectionInfo = networkConnectionInfo;
        this.experimentIds = experimentIds;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof BaseEvent) {
            LogEvent logEvent = (LogEvent) obj;
            if (this.eventTimeMs == logEvent.eventTimeMs) {
                Integer code = this.eventCode;
                // A null eventCode matches only another null eventCode; the other nullable fields
                // below follow the same rule.
                if (code == null) {
                    if (logEvent.eventCode != null) {
                        return false;
                    }
                } else if (!code.equals(logEvent.eventCode)) {
                    return false;
                }
                ComplianceData compliance = this.complianceData;
                if (compliance == null) {
                    if (logEvent.complianceData != null) {
                        return false;
                    }
                } else if (!compliance.equals(logEvent.complianceData)) {
                    return false;
                }
                if (this.eventUptimeMs == logEvent.eventUptimeMs) {
                    // Arrays.equals compares the bytes by content and treats two null arrays as
                    // equal.
                    if (Arrays.equals(this.sourceExtension, logEvent.sourceExtension)) {
                        String jsonProto3 = this.sourceExtensionJsonProto3;
                        if (jsonProto3 == null) {
                            if (logEvent.sourceExtensionJsonProto3 != null) {
                                return false;
                            }
                        } else if (!jsonProto3.equals(logEvent.sourceExtensionJsonProto3)) {
                            return false;
                        }
                        if (this.timezoneOffsetSeconds == logEvent.timezoneOffsetSeconds) {
                            NetworkConnectionInfo networkInfo = this.networkConnectionInfo;
                            if (networkInfo == null) {
                                if (logEvent.networkConnectionInfo != null) {
                                    return false;
                                }
                            } else if (!networkInfo.equals(logEvent.networkConnectionInfo)) {
                                return false;
                            }
                            ExperimentIds experiments = this.experimentIds;
                            if (experiments == null) {
                                if (logEvent.experimentIds != null) {
                                    return false;
                                }
                            } else if (!experiments.equals(logEvent.experimentIds)) {
                                return false;
                            }
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        long timeMs = this.eventTimeMs;
        // Each step XORs the running hash with one field's hash and multiplies by 1000003, letting
        // int overflow wrap. A long is folded to an int by XORing its high and low 32 bits. For
        // example, eventTimeMs 5 gives 5 ^ 1000003 = 1000006 before the multiply.
        int i = (((int) (timeMs ^ (timeMs >>> 32))) ^ 1000003) * 1000003;
        Integer code = this.eventCode;
        // i2 stays 0 when experimentIds is null, matching how the other null fields add 0.
        int i2 = 0;
        int hashCode = (i ^ (code == null ? 0 : code.hashCode())) * 1000003;
        ComplianceData compliance = this.complianceData;
        int hashCode2 = (hashCode ^ (compliance == null ? 0 : compliance.hashCode())) * 1000003;
        long uptimeMs = this.eventUptimeMs;
        // Uptime is folded like eventTimeMs, and sourceExtension is hashed by content, so arrays
        // that Arrays.equals accepts give the same hash.
        int hashCode3 = (((hashCode2 ^ ((int) ((uptimeMs >>> 32) ^ uptimeMs))) * 1000003) ^ Arrays.hashCode(this.sourceExtension)) * 1000003;
        String jsonProto3 = this.sourceExtensionJsonProto3;
        int hashCode4 = (hashCode3 ^ (jsonProto3 == null ? 0 : jsonProto3.hashCode())) * 1000003;
        long offsetSeconds = this.timezoneOffsetSeconds;
        int i3 = (hashCode4 ^ ((int) (offsetSeconds ^ (offsetSeconds >>> 32)))) * 1000003;
        NetworkConnectionInfo networkInfo = this.networkConnectionInfo;
        int hashCode5 = (i3 ^ (networkInfo == null ? 0 : networkInfo.hashCode())) * 1000003;
        ExperimentIds experiments = this.experimentIds;
        if (experiments != null) {
            i2 = experiments.hashCode();
        }
        return hashCode5 ^ i2;
    }

    @Override
    public final String toString() {
        // Arrays.toString prints the bytes one by one rather than as an array identity string.
        return "LogEvent{eventTimeMs=" + this.eventTimeMs + ", eventCode=" + this.eventCode + ", complianceData=" + this.complianceData + ", eventUptimeMs=" + this.eventUptimeMs + ", sourceExtension=" + Arrays.toString(this.sourceExtension) + ", sourceExtensionJsonProto3=" + this.sourceExtensionJsonProto3 + ", timezoneOffsetSeconds=" + this.timezoneOffsetSeconds + ", networkConnectionInfo=" + this.networkConnectionInfo + ", experimentIds=" + this.experimentIds + "}";
    }
}
