/*
 * JSON object node whose members are kept in an OrderedTreeMap keyed by name. The typed getters
 * cast the stored node, so a member of another type throws ClassCastException. The put helpers
 * wrap raw values in JsonValue and store JsonNullValue for null. equals and hashCode delegate to
 * the member map, and deepCopy rebuilds the map in entry order with each value deep-copied.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;

public final class SessionOptions extends JsonNode {
    public final OrderedTreeMap members;

    public SessionOptions() {
        members = new OrderedTreeMap(false);
    }

    public final JsonNode get(String memberName) {
        return (JsonNode) members.get(memberName);
    }

    public final JsonList getArray(String memberName) {
        return (JsonList) members.get(memberName);
    }

    public final SessionOptions getObject(String memberName) {
        return (SessionOptions) members.get(memberName);
    }

    /**
     * Checks only that the key exists, so a stored JsonNullValue still counts.
     */
    public final boolean hasPingStrategy() {
        return members.containsKey("ping_strategy");
    }

    @Override
    public final boolean equals(Object other) {
        return (other == this) ||
                (other instanceof SessionOptions) && ((SessionOptions) other).members.equals(members);
    }

    @Override
    public final int hashCode() {
        return members.hashCode();
    }

    public final void put(String property, JsonNode value) {
        // Null becomes JsonNullValue, so put never stores a Java null.
        if (value == null) {
            value = JsonNullValue.INSTANCE;
        }
        members.put(property, value);
    }

    /**
     * Takes the number before the name, unlike the other put helpers.
     */
    public final void putNumber(Number number, String numberName) {
        put(numberName, new JsonValue(number));
    }

    public final void putBoolean(String property, Boolean value) {
        put(property, value == null ? JsonNullValue.INSTANCE : new JsonValue(value));
    }

    public final void putString(String property, String value) {
        put(property, value == null ? JsonNullValue.INSTANCE : new JsonValue(value));
    }

    @Override
    public final SessionOptions deepCopy() {
        SessionOptions result = new SessionOptions();
        Iterator iterator = ((OrderedEntrySet) members.entrySet()).iterator();
        while (((OrderedEntryIterator) iterator).hasNext()) {
            Map.Entry entry = ((OrderedEntryIterator) iterator).nextEntry();
            // Goes through put, so the copy's map is filled in the source's iteration order, with
            // each value replaced by its deepCopy result.
            result.put((String) entry.getKey(), ((JsonNode) entry.getValue()).deepCopy());
        }
        return result;
    }

    public final OrderedEntrySet entrySet() {
        return (OrderedEntrySet) members.entrySet();
    }
}
