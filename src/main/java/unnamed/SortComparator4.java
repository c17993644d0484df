/*
 * A single Comparator whose kind, fixed in the constructor, picks one of many unrelated orderings
 * in compare. These cover timestamps, focus-tree position, rectangle edges, names, tree depth,
 * file times, sizes, scores and other keys. Kinds 0 to 28 have their own branch, and any other
 * value, negative ones included, takes the default media-item name order. Each branch casts both
 * arguments to the type it expects, so an instance must only be applied to elements of that type.
 * The ten preset constants are shared instances for kinds 0 to 9.
 */
package unnamed;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.Comparator;
import java.util.Locale;
import java.util.Map;

public final class SortComparator4 implements Comparator {

    /**
     * Branch selector read by compare. It is final, so one instance can serve any number of sorts.
     */
    public final int kind;

    public SortComparator4(int kind) {
        this.kind = kind;
    }

    /**
     * Presets exist for kinds 0 to 9 only; other kinds need the public constructor.
     */
    public static final SortComparator4 LONG_ASCENDING = new SortComparator4(0);
    public static final SortComparator4 FOCUS_ORDER = new SortComparator4(1);
    public static final SortComparator4 LEFT_TO_RIGHT = new SortComparator4(2);
    public static final SortComparator4 NAME_ORDER = new SortComparator4(3);
    /**
     * Kinds 4 and 5 run the same case-insensitive name comparison as kind 3.
     */
    public static final SortComparator4 NAME_ORDER_SECONDARY = new SortComparator4(4);
    public static final SortComparator4 NAME_ORDER_TERTIARY = new SortComparator4(5);
    public static final SortComparator4 DEPTH_DESCENDING = new SortComparator4(6);
    public static final SortComparator4 RIGHT_TO_LEFT = new SortComparator4(7);
    public static final SortComparator4 VERTICAL_ORDER = new SortComparator4(8);
    public static final SortComparator4 NULLS_FIRST_STRING = new SortComparator4(9);

    /**
     * Arguments are cast without a type check, so wrong-typed arguments throw ClassCastException,
     * and null ones throw in branches that have no explicit null check.
     */
    @Override
    public int compare(Object firstValue, Object secondValue) {
        return switch (this.kind) {
            // Ascending by time, using == and > rather than subtraction, so the sign is right for
            // any two longs; for example, times 5 and 9 give -1.
            case 0 -> {
                final var firstInteger = (TimedEntry) firstValue;
                final var secondInteger = (TimedEntry) secondValue;

                long firstValue2 = firstInteger.time;
                long secondValue2 = secondInteger.time;
                yield (firstValue2 == secondValue2) ? 0 : ((firstValue2 > secondValue2) ? 1 : -1);
            }

            // Orders focus nodes by their position in the tree, which needs both nodes to be
            // attached.
            case 1 -> {
                final var firstModifier = (FocusNode) firstValue;
                final var secondModifier = (FocusNode) secondValue;

                // If at least one node is detached, the attached one sorts first and two detached
                // nodes tie at 0.
                if (!Features2.isAttached(firstModifier) || !Features2.isAttached(secondModifier)) {
                    if (Features2.isAttached(firstModifier)) {
                        yield -1;
                    } else if (Features2.isAttached(secondModifier)) {
                        yield 1;
                    }
                    yield 0;
                }

                var firstFocusModifier = KeyRegistry.nodeOf(firstModifier);
                var secondFocusModifier = KeyRegistry.nodeOf(secondModifier);
                // Both sides resolve to the same node, so they share one position.
                if (Objects2.areEqual(firstFocusModifier, secondFocusModifier)) {
                    yield 0;
                }

                // Collect each node's ancestors with the root first, then compare where the two paths first differ.
                Object[] firstPath = new TreeNode[16];

                int firstCount;
                // Each pass shifts the stored entries right by one and puts the current node at
                // index 0. Once the walk reaches a null parent, index 0 holds the root and
                // firstCount is the path length. Capacity doubles when the array is full, for
                // example from 16 to 32 on the seventeenth node.
                for (firstCount = 0; firstFocusModifier != null; ++firstCount) {
                    int length;
                    int newCapacity;
                    if (firstPath.length < firstCount + 1) {
                        length = firstPath.length;
                        newCapacity = Math.max(firstCount + 1, length * 2);
                        Object[] grown = new Object[newCapacity];
                        System.arraycopy(firstPath, 0, grown, 0, length);
                        firstPath = grown;
                    }

                    if (firstCount != 0) {
                        System.arraycopy(firstPath, 0, firstPath, 1, firstCount);
                    }

                    firstPath[0] = firstFocusModifier;

                    firstFocusModifier = firstFocusModifier.parent();
                }

                Object[] secondPath = new TreeNode[16];

                var secondCount = 0;
                // Same walk for the second node; secondCount ends as its path length.
                while (secondFocusModifier != null) {

                    int required = secondCount + 1;
                    int capacity = secondPath.length;
                    int length;
                    Object[] grown;
                    if (capacity < required) {
                        length = secondPath.length;
                        grown = new Object[Math.max(required, length * 2)];
                        System.arraycopy(secondPath, 0, grown, 0, length);
                        secondPath = grown;
                    }

                    if (secondCount != 0) {
                        System.arraycopy(secondPath, 0, secondPath, 1, secondCount);
                    }
                    secondPath[0] = secondFocusModifier;

                    secondFocusModifier = secondFocusModifier.parent();
                    ++secondCount;
                }

                // This is the last index present in both paths; for example, lengths 3 and 5 give
                // levels 0 to 2.
                int lastCommon = Math.min(firstCount - 1, secondCount - 1);

                for (int level = 0; level <= lastCommon; ++level) {
                    // At the first level holding different nodes, those two nodes decide through
                    // placeOrder. Above level 0 they share the parent that matched one level up.
                    if (!Objects2.areEqual(firstPath[level], secondPath[level])) {
                        yield Objects2.compare(
                            ((TreeNode) firstPath[level]).placeOrder(),
                            ((TreeNode) secondPath[level]).placeOrder());
                    }
                }

                // This is reached when all shared levels match, so one path is a prefix of the
                // other and one node is an ancestor of the other. The 0 is yielded only if
                // Assertions.fail returns.
                Assertions.fail("Could not find a common ancestor between the two FocusModifiers.");
                yield 0;
            }

            // Sorts by left edge ascending, then by top, bottom and right as tie-breakers; for
            // example, equal lefts with tops 5 and 3 give 1. Float.compare orders -0.0 before 0.0
            // and NaN after all numbers.
            case 2 -> {
                final var firstItem = (Bounded) firstValue;
                final var secondItem = (Bounded) secondValue;

                final var firstRect = firstItem.bounds();
                final var secondRect = secondItem.bounds();

                int cmp = Float.compare(firstRect.left, secondRect.left);
                if (cmp == 0) {
                    cmp = Float.compare(firstRect.top, secondRect.top);
                    if (cmp == 0) {
                        cmp = Float.compare(firstRect.bottom, secondRect.bottom);
                        if (cmp == 0) {
                            cmp = Float.compare(firstRect.right, secondRect.right);
                        }
                    }
                }
                yield cmp;
            }

            // Case-insensitive name order; a null name throws.
            case 3 -> {
                final var firstItem = (MediaState) firstValue;
                final var secondItem = (MediaState) secondValue;
                yield firstItem.name.compareToIgnoreCase(secondItem.name);
            }

            case 4 -> {
                final var firstItem = (MediaState) firstValue;
                final var secondItem = (MediaState) secondValue;
                yield firstItem.name.compareToIgnoreCase(secondItem.name);
            }

            case 5 -> {
                final var firstItem = (MediaState) firstValue;
                final var secondItem = (MediaState) secondValue;
                yield firstItem.name.compareToIgnoreCase(secondItem.name);
            }

            // Deeper nodes come first because the depths are passed in swapped order. Equal depths
            // fall back to comparing hashCode values.
            case 6 -> {
                var firstModifier = (TreeNode) firstValue;
                var secondModifier = (TreeNode) secondValue;
                int result = Objects2.compare(secondModifier.depth, firstModifier.depth);
                yield result == 0 ? Objects2.compare(firstModifier.hashCode(), secondModifier.hashCode()) : result;
            }

            // Sorts by right edge descending, then top and bottom ascending, then left descending.
            // For example, rights 50 and 30 yield -1, so the item reaching further right comes
            // first.
            case 7 -> {
                final var firstItem = (Bounded) firstValue;
                final var secondItem = (Bounded) secondValue;

                final var firstRect = firstItem.bounds();
                final var secondRect = secondItem.bounds();

                int result = Float.compare(secondRect.right, firstRect.right);
                if (result == 0) {
                    result = Float.compare(firstRect.top, secondRect.top);
                    if (result == 0) {
                        result = Float.compare(firstRect.bottom, secondRect.bottom);
                        if (result == 0) {
                            result = Float.compare(secondRect.left, firstRect.left);
                        }
                    }
                }
                yield result;
            }

            // Uses only the Bounds in each pair's first element, ordered by top and then bottom;
            // the second element is ignored.
            case 8 -> {
                final var firstItem = (Pair2) firstValue;
                final var secondItem = (Pair2) secondValue;
                int result = Float.compare(((Bounds) firstItem.first).top, ((Bounds) secondItem.first).top);
                yield result == 0
                    ? Float.compare(((Bounds) firstItem.first).bottom, ((Bounds) secondItem.first).bottom)
                    : result;
            }

            // A null string sorts before any non-null one, and two nulls tie. Otherwise the result
            // is String.compareTo's case-sensitive order.
            case 9 -> {
                final var firstString = (String) firstValue;
                final var secondString = (String) secondValue;
                if (firstString == null) {
                    yield secondString == null ? 0 : -1;
                } else if (secondString == null) {
                    yield 1;
                }
                yield firstString.compareTo(secondString);
            }

            // Ordered by element 0 alone, returned as the difference; for example, 3 and 7 give
            // -4. An empty array throws.
            case 10 -> {
                final var firstInts = (int[]) firstValue;
                final var secondInts = (int[]) secondValue;
                yield firstInts[0] - secondInts[0];
            }

            // Ascending by Range.start.
            case 11 -> {
                final var firstRange = (Range) firstValue;
                final var secondRange = (Range) secondValue;
                yield Integer.valueOf(firstRange.start).compareTo(secondRange.start);
            }

            // Smallest capacity first; position, limit and contents are not consulted.
            case 12 -> {
                final var buffer1 = (ByteBuffer) firstValue;
                final var buffer2 = (ByteBuffer) secondValue;
                yield buffer1.capacity() == buffer2.capacity()
                    ? 0
                    : buffer1.capacity() > buffer2.capacity() ? 1 : -1;
            }

            // Oldest first. File.lastModified returns 0 for a missing or unreadable file, so such
            // files sort first.
            case 13 -> {
                final var file1 = (File) firstValue;
                final var file2 = (File) secondValue;
                yield Long.valueOf(file1.lastModified()).compareTo(file2.lastModified());
            }

            // The scan starts at index 4, so the first four characters never affect the result.
            // For example, "abcdX1" and "wxyzX2" first differ at index 5 and give -1, while "abcd"
            // and "wxyz" give 0. When the scanned part matches, the shorter string comes first.
            case 14 -> {
                final var first = (String) firstValue;
                final var second = (String) secondValue;
                int length = Math.min(first.length(), second.length());

                for (int i = 4; i < length; ++i) {
                    char firstChar = first.charAt(i);
                    char secondChar = second.charAt(i);
                    if (firstChar != secondChar) {
                        yield Objects2.compare(firstChar, secondChar) < 0 ? -1 : 1;
                    }
                }

                int firstLength = first.length();
                int secondLength = second.length();
                yield (firstLength == secondLength) ? 0 : ((firstLength < secondLength) ? -1 : 1);
            }

            // Highest rank first, computed as second minus first; for example, ranks 2 and 5 give
            // 3, which puts the rank-5 row earlier.
            case 15 -> {
                final var firstRow = (Ranked) firstValue;
                final var secondRow = (Ranked) secondValue;
                yield secondRow.rank() - firstRow.rank();
            }

            // Map entries by Integer key, ascending, through CodecUtils.compareNullable; keys of
            // other types throw ClassCastException.
            case 16 -> {
                final var firstPair = (Map.Entry) firstValue;
                final var secondPair = (Map.Entry) secondValue;
                yield CodecUtils.compareNullable(
                    (Integer) firstPair.getKey(),
                    (Integer) secondPair.getKey());
            }

            // Mirror of kind 6: shallower nodes come first, and hashCode breaks depth ties.
            case 17 -> {
                final var firstModifier = (TreeNode) firstValue;
                final var secondModifier = (TreeNode) secondValue;
                var result = Objects2.compare(firstModifier.depth, secondModifier.depth);
                yield result == 0
                    ? Objects2.compare(firstModifier.hashCode(), secondModifier.hashCode())
                    : result;
            }

            // Records with a sortKey come first in natural key order. Null keys go last and tie
            // among themselves.
            case 18 -> {
                final var firstState = (SortableRecord) firstValue;
                final var secondState = (SortableRecord) secondValue;
                yield firstState.sortKey == null
                    ? (secondState.sortKey == null ? 0 : 1)
                    : secondState.sortKey == null ? -1 : firstState.sortKey.compareTo(secondState.sortKey);
            }

            // Newest ContentUriFile first. loadMetadata is called on each file before its
            // lastModified is read. The long difference is reduced to -1, 0 or 1, so it never has
            // to be narrowed to int.
            case 19 -> {
                final var firstFile = (ContentUriFile) firstValue;
                final var secondFile = (ContentUriFile) secondValue;
                secondFile.loadMetadata();
                var secondTime = secondFile.lastModified;
                firstFile.loadMetadata();
                long diff = secondTime - firstFile.lastModified;
                yield diff < 0 ? -1 : (diff > 0 ? 1 : 0);
            }

            // Display names compared ignoring case.
            case 20 -> {
                final var firstFile = (ContentUriFile) firstValue;
                final var secondFile = (ContentUriFile) secondValue;
                yield firstFile.displayName().compareToIgnoreCase(secondFile.displayName());
            }

            case 21 -> {
                // Every item maps to the same constant key, so all items compare equal.
                Integer key = 1;
                yield key.compareTo(key);
            }

            // Highest score first. Double.compareTo ranks NaN above every number, so with the
            // swapped arguments NaN scores come first.
            case 22 -> {
                final var firstRating = (ScoredItem) firstValue;
                final var secondRating = (ScoredItem) secondValue;
                yield Double.valueOf(secondRating.score).compareTo(firstRating.score);
            }

            // Charset canonical names in case-sensitive order. Each getClass call throws
            // NullPointerException when its charset or name is null.
            case 23 -> {
                final var firstCharset = (Charset) firstValue;
                firstCharset.getClass();

                var firstName = firstCharset.name();
                firstName.getClass();

                final var secondCharset = (Charset) secondValue;
                secondCharset.getClass();

                var secondName = secondCharset.name();
                secondName.getClass();

                yield firstName.compareTo(secondName);
            }

            // Pairs by their second element read as Float, largest first because the arguments are
            // swapped.
            case 24 -> {
                final var firstPair = (Pair2) firstValue;
                final var secondPair = (Pair2) secondValue;
                yield CodecUtils.compareNullable(
                    (Float) secondPair.second,
                    (Float) firstPair.second);
            }

            // Natural ordering; the first argument must implement Comparable.
            case 25 -> ((Comparable) firstValue).compareTo((Comparable) secondValue);

            // Map entries by String key, ascending, via CodecUtils.compareNullable.
            case 26 -> {
                final var firstPair = (Map.Entry) firstValue;
                final var secondPair = (Map.Entry) secondValue;
                yield CodecUtils.compareNullable(
                    (String) firstPair.getKey(),
                    (String) secondPair.getKey());
            }

            // Most recently modified MediaItem first. Dates are read through EncodedTextDecoder
            // and compared with the arguments swapped.
            case 27 -> {
                final var firstItem = (MediaItem) firstValue;
                final var secondItem = (MediaItem) secondValue;
                yield Long.valueOf(EncodedTextDecoder.getDateModified(secondItem))
                    .compareTo(EncodedTextDecoder.getDateModified(firstItem));
            }

            // Largest "_size" first; an item whose description has null extras counts as size 0.
            case 28 -> {
                final var firstItem = (MediaItem) firstValue;
                final var secondItem = (MediaItem) secondValue;

                firstItem.getClass();
                final var metadata1 = firstItem.description.extras;
                final var size1 = metadata1 != null ? metadata1.getLong("_size") : 0;

                secondItem.getClass();
                final var metadata2 = secondItem.description.extras;
                final var size2 = metadata2 != null ? metadata2.getLong("_size") : 0;

                yield Long.valueOf(size2).compareTo(size1);
            }

            // Any kind not matched above lands here. MediaItem display names are lowercased with
            // Locale.ROOT, so the order does not shift with the device locale, and are then
            // compared case-sensitively.
            default -> {
                final var firstItem = (MediaItem) firstValue;
                final var secondItem = (MediaItem) secondValue;

                var firstName = EncodedTextDecoder.getDisplayName(firstItem).toLowerCase(Locale.ROOT);
                firstName.getClass();

                var secondName = EncodedTextDecoder.getDisplayName(secondItem).toLowerCase(Locale.ROOT);
                secondName.getClass();

                yield firstName.compareTo(secondName);
            }

        };
    }
}
