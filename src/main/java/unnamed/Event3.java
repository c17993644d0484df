/*
 * Event record holding a name, a timestamp and its own copy of a parameter map, with equality and
 * hashing over all three and a static rule for merging an incoming parameter value with one
 * already stored.
 */
package unnamed;

import java.util.HashMap;

public final class Event3 {
    /**
     * Keys in this collection have a Double value rounded by mergeParam before any other rule is
     * applied.
     */
    public static final EntryCollection errorKeys = EntryCollection.construct(3, "", "_err", "");
    public String name;
    public final long timestamp;
    public final HashMap params;

    public Event3(String str, long j, HashMap hashMap) {
        this.name = str;
        this.timestamp = j;
        // The caller's map is copied, so later changes to it do not reach the event; a null map
        // leaves params empty.
        HashMap hashMap2 = new HashMap();
        this.params = hashMap2;
        if (hashMap != null) {
            hashMap2.putAll(hashMap);
        }
    }

    /**
     * Returns the value to keep for key str given the stored obj and the incoming value.
     * Underscore keys keep a stored non-String value and otherwise take value. Other keys follow
     * the stored type: a stored Long takes value rounded, which needs value to be a Double or the
     * cast throws ClassCastException (stored 3L, value 2.6 gives 3); a stored String takes
     * value.toString().
     */
    public static Object mergeParam(String str, Object obj, Object value) {
        if (errorKeys.contains(str) && (value instanceof Double)) {
            return Math.round(((Double) value).doubleValue());
        }
        if (str.startsWith("_")) {
            if (obj instanceof String) return value;
            if (obj != null) return obj;
        } else if (!(obj instanceof Double)) {
            if (obj instanceof Long) return Math.round(((Double) value).doubleValue());
            if (obj instanceof String) return value.toString();
        }
        return value;
    }

    public final long getTimestamp() {

        return this.timestamp;
    }

    public final String getName() {

        return this.name;
    }

    public final HashMap getParams() {

        return this.params;
    }

    @Override 
    public final Event3 clone() {
        String str = this.name;
        HashMap hashMap = this.params;
        // The map is copied again, so clone and original no longer share params, though keys and
        // values are shared.
        return new Event3(str, this.timestamp, new HashMap(hashMap));
    }

    @Override 
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Event3)) {
            return false;
        }
        Event3 event = (Event3) obj;
        return this.timestamp == event.timestamp && this.name.equals(event.name) && this.params.equals(event.params);
    }

    @Override 
    public final int hashCode() {
        return this.params.hashCode() + (((this.name.hashCode() * 31) + (int) (this.timestamp ^ (this.timestamp >>> 32))) * 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("Event{name='");
        HashMap hashMap = this.params;
        sb.append(this.name);
        sb.append("', timestamp=");
        sb.append(this.timestamp);
        sb.append(", params=");
        sb.append(hashMap.toString());
        sb.append("}");
        return sb.toString();
    }
}
