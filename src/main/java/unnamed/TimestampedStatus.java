/*
 * Copies kind, code and enabled from a status snapshot and records its creation time;
 * updatedAtMillis starts at zero.
 */
package unnamed;

public final class TimestampedStatus {
    public final int kind;
    public final Integer code;
    public final Boolean enabled;
    public final long createdAtMillis;
    public long updatedAtMillis;

    public TimestampedStatus(StatusSnapshot status) {
        kind = status.kind;
        code = (Integer) status.code;
        enabled = (Boolean) status.enabled;
        createdAtMillis = System.currentTimeMillis();
    }

}
