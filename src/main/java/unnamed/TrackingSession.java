package unnamed;

import java.util.Date;
import java.util.UUID;

/**
 * Record for one tracking session: the owning payload, a numeric id, a UUID, and the creation time
 * taken at construction. idText is a BitmapLoader built from the id's decimal text, and
 * elapsedMillis starts at 0.
 */
public final class TrackingSession {
    public long elapsedMillis;
    public final Payload owner;
    public final long sessionId;
    public final UUID uuid;
    public final Date createdAt = new Date();
    public final BitmapLoader idText;

    public TrackingSession(Payload pl, long lid, UUID piid) {
        this.owner = pl;
        this.sessionId = lid;
        this.uuid = piid;
        this.idText = new BitmapLoader(String.valueOf(lid));
    }
}
