/*
 * Builds codeMap once at class load, a lookup from negative Long codes to the xs3 constants they
 * belong to. The static block gathers each constant's codes in a KeyedValuesBuilder and freezes
 * them into a SetMultimapImpl. It checks that every code lies between -82 and -1, then copies the
 * pairs into a HashMap keyed by code and rejects any code claimed twice. Either failed check
 * throws ValidationException with 18, which stops the class from initializing.
 */
package unnamed;

import java.util.AbstractCollection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public abstract class ValueCodeTable {
    public static final HashMap codeMap;

    static {
        // Length of the two-code arrays below, computed at run time
        int pairSize = IntMixer.mix(1443467484, 1773586358, -1100474093, 430778871) ^ 0x1b056974;
        int totalValues = 0;
        KeyedValuesBuilder builder = new KeyedValuesBuilder(6, false);
        Long[] codes;
        // The writes to indices 0 and 1 need pairSize to be at least 2, or class loading fails
        // with ArrayIndexOutOfBoundsException.
        codes = new Long[pairSize];
        codes[0] = -42L;
        codes[1] = -64L;
        // The first sixteen constants get two codes each and the rest get one. For example, xs3.a
        // gets -42 and -64, and both codes end up mapped to xs3.a.
        builder.putAll(ads_mobile_sdk.xs3.a, codes);
        codes = new Long[pairSize];
        codes[0] = -6L;
        codes[1] = -53L;
        builder.putAll(ads_mobile_sdk.xs3.b, codes);
        codes = new Long[pairSize];
        codes[0] = -41L;
        codes[1] = -31L;
        builder.putAll(ads_mobile_sdk.xs3.c, codes);
        codes = new Long[pairSize];
        codes[0] = -40L;
        codes[1] = -28L;
        builder.putAll(ads_mobile_sdk.xs3.d, codes);
        codes = new Long[pairSize];
        codes[0] = -29L;
        codes[1] = -37L;
        builder.putAll(ads_mobile_sdk.xs3.e, codes);
        codes = new Long[pairSize];
        codes[0] = -80L;
        codes[1] = -32L;
        builder.putAll(ads_mobile_sdk.xs3.f, codes);
        codes = new Long[pairSize];
        codes[0] = -17L;
        codes[1] = -36L;
        builder.putAll(ads_mobile_sdk.xs3.g, codes);
        codes = new Long[pairSize];
        codes[0] = -82L;
        codes[1] = -35L;
        builder.putAll(ads_mobile_sdk.xs3.h, codes);
        codes = new Long[pairSize];
        codes[0] = -63L;
        codes[1] = -52L;
        builder.putAll(ads_mobile_sdk.xs3.i, codes);
        codes = new Long[pairSize];
        codes[0] = -23L;
        codes[1] = -11L;
        builder.putAll(ads_mobile_sdk.xs3.j, codes);
        codes = new Long[pairSize];
        codes[0] = -69L;
        codes[1] = -68L;
        builder.putAll(ads_mobile_sdk.xs3.k, codes);
        codes = new Long[pairSize];
        codes[0] = -62L;
        codes[1] = -55L;
        builder.putAll(ads_mobile_sdk.xs3.l, codes);
        codes = new Long[pairSize];
        codes[0] = -78L;
        codes[1] = -25L;
        builder.putAll(ads_mobile_sdk.xs3.m, codes);
        codes = new Long[pairSize];
        codes[0] = -71L;
        codes[1] = -3L;
        builder.putAll(ads_mobile_sdk.xs3.n, codes);
        codes = new Long[pairSize];
        codes[0] = -18L;
        codes[1] = -4L;
        builder.putAll(ads_mobile_sdk.xs3.o, codes);
        codes = new Long[pairSize];
        codes[0] = -67L;
        codes[1] = -19L;
        builder.putAll(ads_mobile_sdk.xs3.p, codes);
        // Single-code entries use a one-element array that does not depend on pairSize.
        builder.putAll(ads_mobile_sdk.xs3.q, new Long[]{-58L});
        builder.putAll(ads_mobile_sdk.xs3.r, new Long[]{-2L});
        builder.putAll(ads_mobile_sdk.xs3.s, new Long[]{-34L});
        builder.putAll(ads_mobile_sdk.xs3.t, new Long[]{-30L});
        builder.putAll(ads_mobile_sdk.xs3.u, new Long[]{-56L});
        builder.putAll(ads_mobile_sdk.xs3.w, new Long[]{-57L});
        builder.putAll(ads_mobile_sdk.xs3.x, new Long[]{-66L});
        builder.putAll(ads_mobile_sdk.xs3.y, new Long[]{-60L});
        builder.putAll(ads_mobile_sdk.xs3.z, new Long[]{-27L});
        builder.putAll(ads_mobile_sdk.xs3.A, new Long[]{-26L});
        builder.putAll(ads_mobile_sdk.xs3.B, new Long[]{-74L});
        builder.putAll(ads_mobile_sdk.xs3.C, new Long[]{-77L});
        builder.putAll(ads_mobile_sdk.xs3.E, new Long[]{-38L});
        builder.putAll(ads_mobile_sdk.xs3.G, new Long[]{-79L});
        builder.putAll(ads_mobile_sdk.xs3.H, new Long[]{-7L});
        builder.putAll(ads_mobile_sdk.xs3.I, new Long[]{-51L});
        builder.putAll(ads_mobile_sdk.xs3.J, new Long[]{-9L});
        builder.putAll(ads_mobile_sdk.xs3.K, new Long[]{-47L});
        builder.putAll(ads_mobile_sdk.xs3.L, new Long[]{-70L});
        builder.putAll(ads_mobile_sdk.xs3.M, new Long[]{-14L});
        builder.putAll(ads_mobile_sdk.xs3.N, new Long[]{-5L});
        builder.putAll(ads_mobile_sdk.xs3.O, new Long[]{-39L});
        builder.putAll(ads_mobile_sdk.xs3.P, new Long[]{-8L});
        builder.putAll(ads_mobile_sdk.xs3.Q, new Long[]{-54L});
        builder.putAll(ads_mobile_sdk.xs3.R, new Long[]{-15L});
        builder.putAll(ads_mobile_sdk.xs3.S, new Long[]{-12L});
        builder.putAll(ads_mobile_sdk.xs3.T, new Long[]{-21L});
        builder.putAll(ads_mobile_sdk.xs3.U, new Long[]{-43L});
        builder.putAll(ads_mobile_sdk.xs3.F, new Long[]{-20L});
        builder.putAll(ads_mobile_sdk.xs3.D, new Long[]{-81L});
        builder.putAll(ads_mobile_sdk.xs3.V, new Long[]{-46L});
        builder.putAll(ads_mobile_sdk.xs3.W, new Long[]{-61L});
        builder.putAll(ads_mobile_sdk.xs3.X, new Long[]{-44L});
        builder.putAll(ads_mobile_sdk.xs3.v, new Long[]{-59L});
        builder.putAll(ads_mobile_sdk.xs3.Y, new Long[]{-49L});
        builder.putAll(ads_mobile_sdk.xs3.Z, new Long[]{-75L});
        builder.putAll(ads_mobile_sdk.xs3.a0, new Long[]{-24L});
        builder.putAll(ads_mobile_sdk.xs3.f0, new Long[]{-13L});
        builder.putAll(ads_mobile_sdk.xs3.g0, new Long[]{-1L});
        builder.putAll(ads_mobile_sdk.xs3.b0, new Long[]{-33L});
        builder.putAll(ads_mobile_sdk.xs3.c0, new Long[]{-45L});
        builder.putAll(ads_mobile_sdk.xs3.d0, new Long[]{-50L});
        builder.putAll(ads_mobile_sdk.xs3.e0, new Long[]{-65L});
        builder.putAll(ads_mobile_sdk.xs3.h0, new Long[]{-16L});
        builder.putAll(ads_mobile_sdk.xs3.i0, new Long[]{-73L});
        builder.putAll(ads_mobile_sdk.xs3.j0, new Long[]{-10L});
        builder.putAll(ads_mobile_sdk.xs3.k0, new Long[]{-48L});
        builder.putAll(ads_mobile_sdk.xs3.l0, new Long[]{-22L});
        builder.putAll(ads_mobile_sdk.xs3.m0, new Long[]{-76L});
        builder.putAll(ads_mobile_sdk.xs3.n0, new Long[]{-72L});
        CompactEntryMap entryMap = (CompactEntryMap) builder.entries;
        SetMultimapImpl multimap;
        // A missing or empty entry table yields the shared EmptyMultimap in place of a built one.
        if (entryMap == null) {
            multimap = EmptyMultimap.INSTANCE;
        } else {
            Set entrySet = entryMap.entrySet();
            if (((AbstractCollection) entrySet).isEmpty()) {
                multimap = EmptyMultimap.INSTANCE;
            } else {
                EntrySetView entryView = (EntrySetView) entrySet;
                int size = entryView.owner.size();
                OrderedMapBuilder mapBuilder = new OrderedMapBuilder(size);
                for (Map.Entry entry : (Iterable<Map.Entry>) entryView) {
                    Object key = entry.getKey();
                    // Each key's builder is built and copied into a collection, and keys whose
                    // collection is empty are dropped. totalValues adds up the kept sizes, so a
                    // key holding two codes adds 2.
                    AbstractCollection collection = FrozenSet.copyOf(((FrozenSetBuilder) entry.getValue()).build());
                    if (!collection.isEmpty()) {
                        mapBuilder.put(key, collection);
                        totalValues = collection.size() + totalValues;
                    }
                }
                FrozenMap frozenMap = mapBuilder.build(true);
                // totalValues goes to SetMultimapImpl along with the frozen map.
                multimap = new SetMultimapImpl(frozenMap, totalValues);
            }
        }
        // The entries view is created on first use and cached on the multimap, so the second pass
        // below reuses it.
        EntriesView entries = multimap.entriesView;
        if (entries == null) {
            entries = new EntriesView(multimap);
            multimap.entriesView = entries;
        }
        Iterator iterator = entries.entryIterator();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            // A code above -1 (such as 0) or below -82 (such as -83) stops class initialization
            // with ValidationException 18, while -1 and -82 both pass.
            if ((Long) entry.getValue() > -1L || (Long) entry.getValue() < -82L) {
                String valueText = String.valueOf(entry.getValue());
                // The message is the text from us3.a followed by the offending value.
                String message = ads_mobile_sdk.us3.a("").concat(valueText);
                throw new ValidationException(message, 18);
            }
        }
        HashMap map = new HashMap<>();
        EntriesView entriesAgain = multimap.entriesView;
        if (entriesAgain == null) {
            entriesAgain = new EntriesView(multimap);
            multimap.entriesView = entriesAgain;
        }
        Iterator iterator1 = entriesAgain.entryIterator();
        while (iterator1.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator1.next();
            ads_mobile_sdk.xs3 key = (ads_mobile_sdk.xs3) entry.getKey();
            Long value = (Long) entry.getValue();
            long longValue = value;
            // The first key seen for a code keeps it, and a second key with the same code throws
            // rather than overwriting.
            if (!map.containsKey(value)) {
                map.put(value, key);
                continue;
            }
            String existingText = String.valueOf(map.get(value));
            String keyText = String.valueOf(key);
            // The capacity is only a size hint for the message. For code -42 the text -42 has 3
            // characters, giving 30, and the total adds both key texts and 5 more.
            int prefixLength = String.valueOf(longValue).length() + 27;
            int capacity = existingText.length() + prefixLength + 5 + keyText.length();
            StringBuilder messageBuilder = new StringBuilder(capacity);
            String prefix = ads_mobile_sdk.us3.a("");
            String middle = ads_mobile_sdk.us3.a("");
            String separator = ads_mobile_sdk.us3.a("");
            String message = messageBuilder.append(prefix).append(longValue).append(middle).append(existingText).append(separator).append(keyText).toString();
            throw new ValidationException(message, 18);
        }
        // codeMap is assigned only after both checks have passed.
        codeMap = map;
    }
}
