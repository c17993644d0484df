/*
 * Map from String keys to BaseTag values, kept in insertion order and serialized through a
 * BinaryWriter in two passes. collectObjects registers each key as a StringTag and then each
 * value. write emits a marker with the entry count, then every key id, then every value id. Both
 * passes walk the same LinkedHashMap, so the nth key id lines up with the nth value id. Puts drop
 * null keys and null values.
 */
package unnamed;

import java.io.IOException;
import java.io.Serializable;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

public final class TagCompound extends BaseTag implements Map {
    public final LinkedHashMap entries = new LinkedHashMap();

    public TagCompound() {
    }

    @Override
    public final void collectObjects(BinaryWriter writer) {
        super.collectObjects(writer);
        HashMap hashMap = this.entries;
        // Keys are registered before values, the same order in which write later emits their ids.
        for (Map.Entry entry : (Set<Map.Entry>) hashMap.entrySet()) {
            new StringTag((String) entry.getKey()).collectObjects(writer);
        }
        Iterator it = hashMap.entrySet().iterator();
        while (it.hasNext()) {
            ((BaseTag) ((Map.Entry) it.next()).getValue()).collectObjects(writer);
        }
    }

    @Override
    public final void clear() {
        this.entries.clear();
    }

    @Override
    public final Object clone() {
        return copy();
    }

    @Override
    public final int compareTo(Object obj) {
        BaseTag other = (BaseTag) obj;
        Objects.requireNonNull(other);
        if (other != this) {
            if (!(other instanceof TagCompound)) {
                // Tags of other types are ordered by comparing fully qualified class names.
                return TagCompound.class.getName().compareTo(other.getClass().getName());
            }
            TagCompound compound = (TagCompound) other;
            HashMap hashMap = this.entries;
            // Orders first by how many keys on each side pass the other's KeyFilter; only equal
            // counts go on to a key-by-key comparison.
            int compare = Long.compare(hashMap.keySet().stream().filter(new KeyFilter(compound, 0)).count(), compound.entries.keySet().stream().filter(new KeyFilter(this, 1)).count());
            if (compare != 0) {
                return compare;
            }
            // Keys are walked in SortComparator order, so insertion order does not affect the
            // result; the first unequal tag decides.
            Iterator it = ((LinkedList) hashMap.keySet().stream().sorted(new SortComparator(20)).collect(Collectors.toCollection(new SwitchSupplier(4)))).iterator();
            while (it.hasNext()) {
                String key = (String) it.next();
                int compareTo = getTag(key).compareTo(compound.getTag(key));
                if (compareTo != 0) {
                    return compareTo;
                }
            }
        }
        return 0;
    }

    @Override
    public final boolean containsKey(Object obj) {
        return this.entries.containsKey(obj);
    }

    @Override
    public final boolean containsValue(Object obj) {
        if (obj == null) {
            return false;
        }
        // Raw values are wrapped into tags before the lookup, so a plain value can match a stored
        // tag; null matches nothing.
        return this.entries.containsValue(BaseTag.wrap(obj));
    }

    @Override
    public final Set entrySet() {
        return this.entries.entrySet();
    }

    @Override
    public final boolean equals(Object obj) {
        Map map;
        // Requires an exact TagCompound whose entries are equal as maps, whatever their insertion
        // order.
        return (obj == null || !obj.getClass().equals(TagCompound.class) || (map = ((TagCompound) obj).entries) == null || !map.equals(this.entries)) ? false : true;
    }

    @Override
    public final Object get(Object obj) {
        return (BaseTag) this.entries.get(obj);
    }

    public final BaseTag getTag(String str) {
        return (BaseTag) this.entries.get(str);
    }

    @Override
    public final int hashCode() {
        // Adding 581 sets the hash apart from the bare map's hash while staying consistent with
        // equals.
        return this.entries.hashCode() + 581;
    }

    @Override
    public final boolean isEmpty() {
        return this.entries.isEmpty();
    }

    @Override
    public final void write(BinaryWriter writer) throws IOException {
        HashMap hashMap = this.entries;
        // Marker 13 carries the entry count; each id after it is written in refSize bytes.
        writer.writeMarker(13, hashMap.size());
        Set<Map.Entry> entrySet = hashMap.entrySet();
        for (Map.Entry entry : entrySet) {
            long id = writer.idOf(new StringTag((String) entry.getKey()));
            writer.writeBytes(writer.refSize, id);
        }
        for (Map.Entry entry2 : entrySet) {
            long id = writer.idOf((BaseTag) entry2.getValue());
            writer.writeBytes(writer.refSize, id);
        }
    }

    @Override
    public final Set keySet() {
        // The key, entry and value views are the backing map's live views, so changes made through
        // them bypass putTag's null filtering.
        return this.entries.keySet();
    }

    @Override
    public final TagCompound copy() {
        TagCompound tagCompound = new TagCompound();
        for (Map.Entry entry : (Set<Map.Entry>) this.entries.entrySet()) {
            String str = (String) entry.getKey();
            // Values are copied through their own copy method; null values stay null.
            BaseTag value = entry.getValue() != null ? ((BaseTag) entry.getValue()).copy() : null;
            tagCompound.entries.put(str, value);
        }
        return tagCompound;
    }

    @Override
    public final Object put(Object obj, Object obj2) {
        return putTag((String) obj, (BaseTag) obj2);
    }

    @Override
    public final void putAll(Map map) {
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            // Going through putTag means null keys and null values from the source map are
            // skipped.
            putTag((String) entry.getKey(), (BaseTag) entry.getValue());
        }
    }

    public final BaseTag putTag(String str, BaseTag tag) {
        // A null key stores nothing and returns null. A null tag stores nothing and returns the
        // current value. Otherwise the previous value, or null, is returned.
        if (str == null) {
            return null;
        }
        HashMap hashMap = this.entries;
        if (tag == null) {
            return (BaseTag) hashMap.get(str);
        }
        return (BaseTag) hashMap.put(str, tag);
    }

    public final void putValue(String str, Serializable serializable) {
        putTag(str, BaseTag.wrap(serializable));
    }

    @Override
    public final Object remove(Object obj) {
        return (BaseTag) this.entries.remove(obj);
    }

    @Override
    public final int size() {
        return this.entries.size();
    }

    @Override
    public final Collection values() {
        return this.entries.values();
    }
}
