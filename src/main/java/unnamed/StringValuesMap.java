/*
 * Maps names to lists of strings, built by copying the given map into an IgnoreCaseMap or a
 * LinkedHashMap depending on caseInsensitive. Lookups return the first value or the whole list,
 * and entries exposes an unmodifiable view of the map. equals, hashCode and toString combine that
 * view with the case flag, so any StringValues with the same flag and entries compares equal.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class StringValuesMap implements StringValues {
    public final boolean caseInsensitive;
    public final Map values;

    public StringValuesMap(Map values, boolean caseInsensitive) {
        this.caseInsensitive = caseInsensitive;
        Map mutableMap = caseInsensitive ? new IgnoreCaseMap() : new LinkedHashMap();
        for (Map.Entry entry : (Set<Map.Entry>) values.entrySet()) {
            String str = (String) entry.getKey();
            List list = (List) entry.getValue();
            // Each value list is copied, so later changes to the caller's lists do not show here;
            // a non-String element fails the cast with ClassCastException.
            ArrayList arrayList = new ArrayList(list.size());
            int size = list.size();
            for (int i = 0; i < size; i++) {
                arrayList.add((String) list.get(i));
            }
            mutableMap.put(str, arrayList);
        }
        this.values = mutableMap;
    }

    @Override // unnamed.StringValues
    public final Set entries() {
        Set entrySet = this.values.entrySet();
        // The wrapper blocks changes to the set itself, but it still reflects the map, and the
        // ArrayList values inside the entries remain mutable.
        Set unmodifiableSet = Collections.unmodifiableSet(entrySet);
        return unmodifiableSet;
    }

    @Override // unnamed.StringValues
    public final void forEachEntry(EntryAction body) {
        for (Map.Entry entry : (Set<Map.Entry>) this.values.entrySet()) {
            body.invoke((String) entry.getKey(), (List) entry.getValue());
        }
    }

    @Override // unnamed.StringValues
    public final String get(String name) {
        // An unknown name returns null; otherwise CollectionUtils.firstOrNull picks the value from
        // the stored list.
        List list = (List) this.values.get(name);
        if (list != null) {
            return (String) CollectionUtils.firstOrNull(list);
        }
        return null;
    }

    @Override // unnamed.StringValues
    public final List getAll(String name) {
        // Returns the stored list itself rather than a copy, or null for an unknown name.
        return (List) this.values.get(name);
    }

    @Override // unnamed.StringValues
    public final boolean hasContentEncoding() {
        // The lookup uses the literal key Content-Encoding with the backing map's own key
        // comparison.
        return this.values.get("Content-Encoding") != null;
    }

    @Override // unnamed.StringValues
    public final boolean isCaseInsensitive() {
        return this.caseInsensitive;
    }

    @Override // unnamed.StringValues
    public final boolean isEmpty() {
        return this.values.isEmpty();
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof StringValues)) {
            return false;
        }
        StringValues stringValues = (StringValues) obj;
        return this.caseInsensitive == stringValues.isCaseInsensitive() && entries().equals(stringValues.entries());
    }

    @Override
    public final int hashCode() {
        // Boolean.hashCode gives 1231 for true and 1237 for false; that value is multiplied by 961
        // (31 squared) and added to the entry-set hash.
        return entries().hashCode() + (Boolean.hashCode(this.caseInsensitive) * 961);
    }

    @Override
    public String toString() {
        // The case= part shows the negation of caseInsensitive, so it prints true for
        // case-sensitive maps.
        return "StringValues(case=" + (!this.caseInsensitive) + ") " + entries();
    }
}
