/*
 * Immutable record of request statistics: a sequence number, counts of prior requests overall and
 * within the session, and time in session, each field carrying its JSON name through @JsonName.
 * equals, hashCode and toString all use the same four fields.
 */
package unnamed;

public final class AppStats {

    /**
     * hashCode calls this field's hashCode directly, so it must be non-null whenever an AppStats
     * is hashed.
     */
    @JsonName("seq_num")
    public final String sequenceNumber;

    @JsonName("preqs")
    public final int priorRequestCount;

    @JsonName("preqs_in_session")
    public final int priorRequestInSessionCount;

    @JsonName("time_in_session")
    public final long timeInSessionMilliseconds;

    public AppStats(int priorRequestCount, int priorRequestInSessionCount, long timeInSessionMilliseconds, String sequenceNumber) {
        this.sequenceNumber = sequenceNumber;
        this.priorRequestCount = priorRequestCount;
        this.priorRequestInSessionCount = priorRequestInSessionCount;
        this.timeInSessionMilliseconds = timeInSessionMilliseconds;
    }

    @Override
    public final boolean equals(Object obj) {
        // Starts true and is cleared by the first numeric field that differs; the else-if chain
        // stops checking at that point, and it is only reached once the sequence numbers already
        // match.
        boolean equal = true;
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AppStats)) {
            return false;
        }
        AppStats appStats = (AppStats) obj;
        if (!ActivityOptionsFactory.areEqual(this.sequenceNumber, appStats.sequenceNumber)) {
            return false;
        }
        if (this.priorRequestCount != appStats.priorRequestCount) {
            equal = false;
        } else if (this.priorRequestInSessionCount != appStats.priorRequestInSessionCount) {
            equal = false;
        } else if (this.timeInSessionMilliseconds != appStats.timeInSessionMilliseconds) {
            equal = false;
        }
        return equal;
    }

    @Override
    public final int hashCode() {
        // Folds the fields with BigIntUtil.combine, starting from the sequence number hash times
        // 31, then adds the hash of the time; objects that are equal give equal results because
        // the same four fields feed equals.
        return Long.hashCode(this.timeInSessionMilliseconds) + BigIntUtil.combine(this.priorRequestInSessionCount, BigIntUtil.combine(this.priorRequestCount, this.sequenceNumber.hashCode() * 31));
    }

    @Override
    public final String toString() {
        String sequenceNumber = this.sequenceNumber;
        int priorRequestCount = this.priorRequestCount;
        int priorRequestInSessionCount = this.priorRequestInSessionCount;
        long timeInSessionMilliseconds = this.timeInSessionMilliseconds;
        StringBuilder builder = TemplateUtils.startBuilder(priorRequestCount, "AppStats(sequenceNumber=", sequenceNumber, ", priorRequestCount=", ", priorRequestInSessionCount=");
        builder.append(priorRequestInSessionCount);
        builder.append(", timeInSessionMilliseconds=");
        builder.append(timeInSessionMilliseconds);
        builder.append(")");
        return builder.toString();
    }
}
