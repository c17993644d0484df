/*
 * Plain mutable holder for three long timestamps (created, updated and expiry), with no logic.
 */
package unnamed;

public final class TimingSnapshot {
    public long createdTime;
    public long updatedTime;
    public long expiryTime;
}
