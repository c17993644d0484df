/*
 * A single comparator whose int type, fixed at construction, selects one of twenty-nine numbered
 * orderings plus a default, over unrelated element types. compare casts both arguments to the type
 * its case expects, so pairing a type with the wrong elements throws ClassCastException. Types 12
 * and 13 also act as helpers that case 9 passes to Collections.max. Any type outside 0 to 28 falls
 * back to ascending time.
 */
package unnamed;

import java.io.File;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class SortComparator implements Comparator {
    public final int type;

    public SortComparator(int i) {
        this.type = i;
    }

    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        int i = this.type;
        int i2 = 0;
        int result = -1;
        switch (i) {
            case 0:
                // Arguments are swapped so that values with more set bits sort first: 7, with
                // three bits, comes before 8, with one.
                return Integer.bitCount(((Integer) obj2).intValue()) - Integer.bitCount(((Integer) obj).intValue());
            case 1:
                // Subtracting the first priority from the second sorts higher priority first.
                return ((RankedItem) obj2).priority - ((RankedItem) obj).priority;
            case 2:
                NamedEntry firstEntry = (NamedEntry) obj;
                NamedEntry secondEntry = (NamedEntry) obj2;
                int orderCompare = Integer.compare(firstEntry.order, secondEntry.order);
                // Ascending by order, with ties broken by name.
                return orderCompare != 0 ? orderCompare : firstEntry.name.compareTo(secondEntry.name);
            case 3:
                ScoredEntry scoredEntry = (ScoredEntry) obj;
                // Swapped operands give descending score.
                return Integer.compare(((ScoredEntry) obj2).score, scoredEntry.score);
            case 4:
                File file = (File) obj;
                // Newest modification time first.
                return Long.compare(((File) obj2).lastModified(), file.lastModified());
            case 5:
                File file2 = (File) obj;
                // Names in reverse lexicographic order.
                return ((File) obj2).getName().compareTo(file2.getName());
            case 6:
                File file3 = (File) obj;
                File file4 = (File) obj2;
                String name = file3.getName();
                int prefixLength = FileNaming.PREFIX_LENGTH;
                // Only the first PREFIX_LENGTH characters count, so names sharing that prefix tie;
                // a shorter name makes substring throw StringIndexOutOfBoundsException.
                return name.substring(0, prefixLength).compareTo(file4.getName().substring(0, prefixLength));
            case 7:
                int firstValue = ((Integer) obj).intValue();
                int secondValue = ((Integer) obj2).intValue();
                // -1 sorts before every other value and the rest sort ascending: [3, -1, 1]
                // becomes [-1, 1, 3].
                if (firstValue == -1) {
                    if (secondValue == -1) {
                        return 0;
                    }
                    return -1;
                } else if (secondValue == -1) {
                    return 1;
                }
                return firstValue - secondValue;
            case 8:
                List list = (List) obj;
                List list2 = (List) obj2;
                // Each list is ranked by the score of its first element, ascending; an empty list
                // makes get(0) throw.
                ScoredGroupEntry firstGroup = (ScoredGroupEntry) list.get(0);
                ScoredGroupEntry secondGroup = (ScoredGroupEntry) list2.get(0);
                int i4 = firstGroup.score;
                int i5 = secondGroup.score;
                return Integer.compare(i4, i5);
            case 9:
                List list3 = (List) obj;
                List list4 = (List) obj2;
                // Lists are compared by the eligibility of their most eligible candidate under
                // type 12, then by list size, then by their best candidate under the type 13
                // ordering.
                return ActiveCompareChain.classify(RankedCandidate.compareEligibility((RankedCandidate) Collections.max(list3, new SortComparator(12)), (RankedCandidate) Collections.max(list4, new SortComparator(12))))
                        .compareInts(list3.size(), list4.size())
                        .compareWith((RankedCandidate) Collections.max(list3, new SortComparator(13)), (RankedCandidate) Collections.max(list4, new SortComparator(13)), new SortComparator(13))
                        .result();
            case 10:
                // Compares the natural-order maximum of each list; Collections.max throws
                // NoSuchElementException on an empty list.
                return ((ComparableCandidate) Collections.max((List) obj)).compareCandidate((ComparableCandidate) Collections.max((List) obj2));
            case 11:
                // Compares only the first element of each list, using comparePreference.
                return ((PreferenceCandidate) ((List) obj).get(0)).comparePreference((PreferenceCandidate) ((List) obj2).get(0));
            case 12:
                // Delegates to compareEligibility; case 9 uses this type to pick each list's most
                // eligible candidate.
                return RankedCandidate.compareEligibility((RankedCandidate) obj, (RankedCandidate) obj2);
            case 13:
                RankedCandidate firstCandidate = (RankedCandidate) obj;
                RankedCandidate secondCandidate = (RankedCandidate) obj2;
                boolean withinBounds = firstCandidate.meetsUpperBounds;
                int quality = firstCandidate.qualityValue;
                SortOrder order;
                SortOrder baseOrder;
                // Candidates inside both bounds prefer higher quality, the rest prefer lower quality
                if (withinBounds && firstCandidate.meetsSupportBounds) {
                    order = CandidateOrderings.QUALITY_ORDER;
                    baseOrder = order;
                } else {
                    baseOrder = CandidateOrderings.QUALITY_ORDER;
                    order = baseOrder.reversed();
                }
                // Only the first candidate's flags choose the orderings, so swapping the arguments
                // can change which order is used.
                boolean preferLowest = firstCandidate.parameters.preferLowestQuality;
                ActiveCompareChain activeChain = CompareChain.ACTIVE;
                // When lowest quality is preferred, quality is compared first, with the base order
                // reversed, ahead of the primary-preference and secondary-value steps.
                CompareChain chain = (preferLowest ? activeChain.compareWith(Integer.valueOf(quality), Integer.valueOf(secondCandidate.qualityValue), baseOrder.reversed()) : activeChain)
                        .compareValues(firstCandidate.primaryPreference, secondCandidate.primaryPreference)
                        .compareWith(firstCandidate.secondaryValue, secondCandidate.secondaryValue, order);
                // The order-score step is included only when the first candidate both has an order
                // score and has it apply; quality under the chosen order is compared last.
                return (firstCandidate.hasOrderScore && firstCandidate.orderScoreApplies ? chain.compareInts(firstCandidate.orderScore, secondCandidate.orderScore) : chain)
                        .compareValues(firstCandidate.tertiaryPreference, secondCandidate.tertiaryPreference)
                        .compareWith(quality, secondCandidate.qualityValue, order)
                        .result();
            case 14:
                // Longer strings first, by length difference.
                return ((String) obj2).length() - ((String) obj).length();
            case 15:
                byte[] bytes = (byte[]) obj;
                byte[] bytes2 = (byte[]) obj2;
                // Arrays of different lengths order by length alone, shorter first. Equal lengths
                // compare signed bytes at the first difference, so {1, 2} against {1, 5} gives -3,
                // and equal arrays give 0.
                if (bytes.length == bytes2.length) {
                    for (int index = 0; index < bytes.length; index++) {
                        byte b = bytes[index];
                        byte b2 = bytes2[index];
                        if (b != b2) {
                            return b - b2;
                        }
                    }
                } else {
                    i2 = bytes.length - bytes2.length;
                }
                return i2;
            case 16:
                SortableItem secondSortable = (SortableItem) obj2;
                return ActivityOptionsFactory.compare(((SortableItem) obj).sortKey, secondSortable.sortKey);
            case 17:
                LabeledItem secondLabeled = (LabeledItem) obj2;
                return ((LabeledItem) obj).label.compareTo(secondLabeled.label);
            case 18:
                NodeEntry firstNode = (NodeEntry) obj;
                NodeEntry secondNode = (NodeEntry) obj2;
                float f = firstNode.owner.placeable.zOrder;
                float f2 = secondNode.owner.placeable.zOrder;
                // Lower z-order first; draw order only breaks exact float ties.
                if (f == f2) {
                    return ActivityOptionsFactory.compare(firstNode.drawOrder(), secondNode.drawOrder());
                }
                return Float.compare(f, f2);
            case 19:
                TimedEntry firstTimed = (TimedEntry) obj;
                TimedEntry secondTimed = (TimedEntry) obj2;
                long firstTime = firstTimed.timestamp;
                long secondTime = secondTimed.timestamp;
                // Equal timestamps defer to compareSequence; otherwise the earlier entry gives -1
                // and the later gives 1.
                if (firstTime - secondTime == 0) {
                    result = firstTimed.compareSequence(secondTimed);
                } else if (firstTime >= secondTime) {
                    result = 1;
                }
                return result;
            case 20:
                return ((String) obj).compareTo((String) obj2);
            case 21:
                EntryWrapper firstWrapper = (EntryWrapper) obj;
                EntryWrapper secondWrapper = (EntryWrapper) obj2;
                return ValueComparisons.compareKeys(firstWrapper.entry.key, secondWrapper.entry.key);
            case 22:
                NodeRecord firstRecord = (NodeRecord) obj;
                NodeRecord secondRecord = (NodeRecord) obj2;
                Object defaultIndex = Float.valueOf(0.0f);
                NodeInfo firstInfo = firstRecord.node;
                PropertyKey sortKey = PropertyKeys.SORT_INDEX;
                Object firstProperty = firstInfo.properties.getOrNull(sortKey);
                // A node without a SORT_INDEX property sorts as index 0.0.
                if (firstProperty == null) {
                    firstProperty = defaultIndex;
                }
                float firstIndex = ((Number) firstProperty).floatValue();
                Object secondProperty = secondRecord.node.properties.getOrNull(sortKey);
                // The default object is replaced only for the second node, after the first node's
                // index has already been read.
                if (secondProperty != null) {
                    defaultIndex = secondProperty;
                }
                return Float.compare(firstIndex, ((Number) defaultIndex).floatValue());
            case 23:
                SortKeyed firstKeyed = (SortKeyed) obj;
                SortKeyed secondKeyed = (SortKeyed) obj2;
                return ((KeyedValue) firstKeyed).key.compareTo(((KeyedValue) secondKeyed).key);
            case 24:
                WeightedIndex firstIndexed = (WeightedIndex) obj;
                WeightedIndex secondIndexed = (WeightedIndex) obj2;
                return firstIndexed.index - secondIndexed.index;
            case 25:
                WeightedIndex firstWeighted = (WeightedIndex) obj;
                WeightedIndex secondWeighted = (WeightedIndex) obj2;
                return Float.compare(firstWeighted.weight, secondWeighted.weight);
            case 26:
                RankedRecord firstRanked = (RankedRecord) obj;
                RankedRecord secondRanked = (RankedRecord) obj2;
                // Higher secondaryRank first, then name and detail ascending.
                int rankCompare = Integer.compare(secondRanked.secondaryRank, firstRanked.secondaryRank);
                if (rankCompare == 0 && (rankCompare = firstRanked.name.compareTo(secondRanked.name)) == 0) {
                    rankCompare = firstRanked.detail.compareTo(secondRanked.detail);
                }
                return rankCompare;
            case 27:
                RankedRecord thirdRanked = (RankedRecord) obj;
                RankedRecord fourthRanked = (RankedRecord) obj2;
                // Operands are reversed at every step, so primaryRank, name and detail all sort
                // descending.
                int primaryCompare = Integer.compare(fourthRanked.primaryRank, thirdRanked.primaryRank);
                if (primaryCompare == 0 && (primaryCompare = fourthRanked.name.compareTo(thirdRanked.name)) == 0) {
                    primaryCompare = fourthRanked.detail.compareTo(thirdRanked.detail);
                }
                return primaryCompare;
            case 28:
                WrappedItem firstWrapped = (WrappedItem) obj;
                WrappedItem secondWrapped = (WrappedItem) obj2;
                return Integer.compare(firstWrapped.item.position, secondWrapped.item.position);
            default:
                // Every type not matched above, negative ones included, orders by ascending time.
                TimedItem firstTimedItem = (TimedItem) obj;
                TimedItem secondTimedItem = (TimedItem) obj2;
                return Long.compare(firstTimedItem.time, secondTimedItem.time);
        }
    }
}
