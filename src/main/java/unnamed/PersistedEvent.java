/*
 * Immutable record pairing an event with its id and transport context. Equality, hash and string
 * form all use all three fields.
 */
package unnamed;

public final class PersistedEvent {
    public final Event event;
    public final long id;
    public final EventPayload transportContext;

    public PersistedEvent(long id, EventPayload transportContext, Event eventInternal) {
        this.id = id;
        this.transportContext = transportContext;
        this.event = eventInternal;
    }

    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof PersistedEvent)) {
            return false;
        }
        PersistedEvent other = (PersistedEvent) obj;
        // All fields are assumed non-null. A null context or event throws a NullPointerException
        // here and in hashCode.
        if (this.id == other.id && this.transportContext.equals(other.transportContext) && this.event.equals(other.event)) {
            return true;
        }
        return false;
    }

    public int hashCode() {
        long j = this.id;
        // The id is folded to an int from its high and low halves, then xored with 1000003 and
        // multiplied. Each following hash is xored in with a multiply between steps. Keep the
        // field order in line with equals.
        return ((((((int) (j ^ (j >>> 32))) ^ 1000003) * 1000003) ^ this.transportContext.hashCode()) * 1000003) ^ this.event.hashCode();
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("PersistedEvent{id=");
        sb.append(this.id);
        sb.append(", transportContext=");
        sb.append(this.transportContext);
        sb.append(", event=");
        sb.append(this.event);
        sb.append("}");
        return sb.toString();
    }
}
