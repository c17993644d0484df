/*
 * Orders objects by a rule chosen through an integer code fixed at construction, with a second
 * object that supplies a primary comparator or, for code 1, a display locale. For most codes,
 * compare asks the delegate first and falls back to a secondary key from the arguments only on a
 * tie. That key is a position, a lowercase name, a size, a score, a priority, a track format field
 * or a modification time. Codes 7, 9, 11 and the default use another FileComparator as the
 * delegate, so keys can be chained into multi-level sorts.
 */
package unnamed;

import dev.seltadex.apps.anexplorer.model.FileInfo;

import java.util.Comparator;
import java.util.Locale;

public final class FileComparator implements Comparator {
    /**
     * Selects the branch in compare; 0 to 14 have dedicated rules, and any other value, including
     * negatives, uses the modification-time rule.
     */
    public final int returnSortedList;
    /**
     * Must match the type each branch casts it to: PrimaryComparator for 0, 2 and 3, a Locale for
     * 1, MediaComparator for 4 to 6, 10 and 12 to 14, FileComparator for 7, 9, 11 and the default,
     * and any Comparator for 8. A mismatch fails with ClassCastException on the first compare.
     */
    public final Object delegate;

    public FileComparator(int listCase, Object delegate) {
        this.returnSortedList = listCase;
        this.delegate = delegate;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        int value = returnSortedList;
        Object delegate = this.delegate;
        switch (value) {
            case 0: {
                // The position tie-break compares lhs to rhs, so equal primary keys keep ascending
                // position order; for positions 3 and 7 the result is negative and lhs sorts
                // first.
                int primaryResult = ((PrimaryComparator) delegate).compare(lhs, rhs);
                if (primaryResult == 0) {
                    SortEntry lhsEntry = (SortEntry) lhs;
                    SortEntry rhsEntry = (SortEntry) rhs;
                    Integer rhsPosition = Integer.valueOf(rhsEntry.position);
                    Integer lhsPosition = Integer.valueOf(lhsEntry.position);
                    Comparable comparable = lhsPosition;
                    Comparable obj = rhsPosition;
                    primaryResult = comparable.compareTo(obj);
                }
                return primaryResult;
            }
            case 1: {
                // Locales are compared by their names as rendered in the delegate locale, using
                // String.compareTo, which is case-sensitive and orders by UTF-16 code unit rather
                // than by collation rules.
                Locale lhsLocale = (Locale) lhs;
                Locale rhsLocale = (Locale) rhs;
                Locale displayLocale = (Locale) delegate;
                String lhsName = lhsLocale.getDisplayName(displayLocale);
                String rhsName = rhsLocale.getDisplayName(displayLocale);
                return lhsName.compareTo(rhsName);
            }
            case 2: {
                int mediaResult = ((PrimaryComparator) delegate).compare(lhs, rhs);
                if (mediaResult == 0) {
                    MediaItem rhsItem = (MediaItem) rhs;
                    // The name of rhs is lowercased into lhsName and compared against the name of
                    // lhs, so ties resolve in descending name order: rhs "apple" against lhs
                    // "banana" gives a negative result and "banana" sorts first.
                    String lhsNameRaw = EncodedTextDecoder.getName(rhsItem);
                    Locale rootLocale = Locale.ROOT;
                    String lhsName = lhsNameRaw.toLowerCase(rootLocale);
                    // The getClass() calls act only as null checks and have no other effect.
                    lhsName.getClass();
                    MediaItem lhsItem = (MediaItem) lhs;
                    String rhsNameRaw = EncodedTextDecoder.getName(lhsItem);
                    String rhsName = rhsNameRaw.toLowerCase(rootLocale);
                    rhsName.getClass();
                    return lhsName.compareTo(rhsName);
                }
                return mediaResult;
            }
            case 3: {
                // Same descending name tie-break as code 2, with the same delegate type.
                int mediaResult2 = ((PrimaryComparator) delegate).compare(lhs, rhs);
                if (mediaResult2 == 0) {
                    MediaItem rhsItem = (MediaItem) rhs;
                    String lhsNameRaw = EncodedTextDecoder.getName(rhsItem);
                    Locale rootLocale = Locale.ROOT;
                    String lhsName = lhsNameRaw.toLowerCase(rootLocale);
                    lhsName.getClass();
                    MediaItem lhsItem = (MediaItem) lhs;
                    String rhsNameRaw = EncodedTextDecoder.getName(lhsItem);
                    String rhsName = rhsNameRaw.toLowerCase(rootLocale);
                    rhsName.getClass();
                    return lhsName.compareTo(rhsName);
                }
                return mediaResult2;
            }
            case 4: {
                int mediaResult3 = ((MediaComparator) delegate).compare(lhs, rhs);
                if (mediaResult3 == 0) {
                    // Again descending by name on a tie, but the primary order comes from a
                    // MediaComparator.
                    MediaItem rhsItem = (MediaItem) rhs;
                    String lhsNameRaw = EncodedTextDecoder.getName(rhsItem);
                    Locale rootLocale = Locale.ROOT;
                    String lhsName = lhsNameRaw.toLowerCase(rootLocale);
                    lhsName.getClass();
                    MediaItem lhsItem = (MediaItem) lhs;
                    String rhsNameRaw = EncodedTextDecoder.getName(lhsItem);
                    String rhsName = rhsNameRaw.toLowerCase(rootLocale);
                    rhsName.getClass();
                    return lhsName.compareTo(rhsName);
                }
                return mediaResult3;
            }
            case 5: {
                int mediaResult4 = ((MediaComparator) delegate).compare(lhs, rhs);
                if (mediaResult4 == 0) {
                    // Here the name of lhs is compared to the name of rhs, so ties fall into
                    // ascending name order, the reverse of codes 2 to 4.
                    MediaItem lhsItem = (MediaItem) lhs;
                    String lhsNameRaw = EncodedTextDecoder.getName(lhsItem);
                    Locale rootLocale = Locale.ROOT;
                    String lhsName = lhsNameRaw.toLowerCase(rootLocale);
                    lhsName.getClass();
                    MediaItem rhsItem = (MediaItem) rhs;
                    String rhsNameRaw = EncodedTextDecoder.getName(rhsItem);
                    String rhsName = rhsNameRaw.toLowerCase(rootLocale);
                    rhsName.getClass();
                    return lhsName.compareTo(rhsName);
                }
                return mediaResult4;
            }
            case 6: {
                // Same ascending name tie-break as code 5.
                int mediaResult5 = ((MediaComparator) delegate).compare(lhs, rhs);
                if (mediaResult5 == 0) {
                    MediaItem lhsItem = (MediaItem) lhs;
                    String lhsNameRaw = EncodedTextDecoder.getName(lhsItem);
                    Locale rootLocale = Locale.ROOT;
                    String lhsName = lhsNameRaw.toLowerCase(rootLocale);
                    lhsName.getClass();
                    MediaItem rhsItem = (MediaItem) rhs;
                    String rhsNameRaw = EncodedTextDecoder.getName(rhsItem);
                    String rhsName = rhsNameRaw.toLowerCase(rootLocale);
                    rhsName.getClass();
                    return lhsName.compareTo(rhsName);
                }
                return mediaResult5;
            }
            case 7: {
                int mediaResult6 = ((FileComparator) delegate).compare(lhs, rhs);
                if (mediaResult6 == 0) {
                    MediaItem rhsItem = (MediaItem) rhs;
                    // Sizes are compared rhs against lhs, so larger items come first: lhs size 10
                    // and rhs size 20 give a positive result, placing lhs after rhs.
                    Long rhsSize = Long.valueOf(EncodedTextDecoder.getSize(rhsItem));
                    MediaItem lhsItem = (MediaItem) lhs;
                    Long lhsSize = Long.valueOf(EncodedTextDecoder.getSize(lhsItem));
                    Comparable comparable = rhsSize;
                    Comparable obj = lhsSize;
                    return comparable.compareTo(obj);
                }
                return mediaResult6;
            }


            case 8: {
                // Code 8 accepts any Comparator as its delegate, the loosest requirement of all
                // branches.
                int scoreResult = ((Comparator) delegate).compare(lhs, rhs);
                if (scoreResult == 0) {
                    ScoredItem lhsItem = (ScoredItem) lhs;
                    ScoredItem rhsItem = (ScoredItem) rhs;
                    Rating lhsRating = lhsItem.rating;
                    Rating rhsRating = rhsItem.rating;
                    // Scores are tested with float ==, so 0.0 and -0.0 count as equal and go to
                    // the rank comparison, while a NaN score never counts as equal and goes to
                    // Float.compare, which orders NaN above every other value.
                    if (lhsRating.score() == rhsRating.score()) {
                        int rankCompare = ActivityOptionsFactory.compare(lhsRating.rank(), rhsRating.rank());
                        scoreResult = rankCompare;
                    } else {
                        // Unequal scores sort ascending, so a score of 0.5 comes before 0.8.
                        int scoreCompare = Float.compare(lhsRating.score(), rhsRating.score());
                        scoreResult = scoreCompare;
                    }
                }
                return scoreResult;
            }
            case 9: {
                int priorityResult = ((FileComparator) delegate).compare(lhs, rhs);
                if (priorityResult == 0) {
                    ScoredItem rhsItem = (ScoredItem) rhs;
                    Integer rhsPriority = Integer.valueOf(rhsItem.priority);
                    ScoredItem lhsItem = (ScoredItem) lhs;
                    Integer lhsPriority = Integer.valueOf(lhsItem.priority);
                    // Priority ties break in ascending order, lhs against rhs.
                    Comparable comparable = lhsPriority;
                    Comparable obj = rhsPriority;
                    priorityResult = comparable.compareTo(obj);
                }
                return priorityResult;
            }
            case 10: {
                int bitrateResult = ((MediaComparator) delegate).compare(lhs, rhs);
                if (bitrateResult == 0) {
                    TrackInfo rhsTrack = (TrackInfo) rhs;
                    Integer rhsBitrate = Integer.valueOf(rhsTrack.format.bitrate);
                    TrackInfo lhsTrack = (TrackInfo) lhs;
                    Integer lhsBitrate = Integer.valueOf(lhsTrack.format.bitrate);
                    // Bitrate is compared rhs against lhs, so higher bitrates sort first: 128000
                    // against 320000 puts the 320000 track ahead.
                    Comparable comparable = rhsBitrate;
                    Comparable obj = lhsBitrate;
                    return comparable.compareTo(obj);
                }
                return bitrateResult;
            }
            case 11: {
                int sampleRateResult = ((FileComparator) delegate).compare(lhs, rhs);
                if (sampleRateResult == 0) {
                    TrackInfo rhsTrack = (TrackInfo) rhs;
                    Integer rhsSampleRate = Integer.valueOf(rhsTrack.format.sampleRate);
                    TrackInfo lhsTrack = (TrackInfo) lhs;
                    Integer lhsSampleRate = Integer.valueOf(lhsTrack.format.sampleRate);
                    // Sample rate uses the same reversed comparison, so higher rates come first.
                    Comparable comparable = rhsSampleRate;
                    Comparable obj = lhsSampleRate;
                    sampleRateResult = comparable.compareTo(obj);
                }
                return sampleRateResult;
            }
            case 12: {
                int channelResult = ((MediaComparator) delegate).compare(lhs, rhs);
                if (channelResult == 0) {
                    TrackInfo rhsTrack = (TrackInfo) rhs;
                    Integer rhsChannels = Integer.valueOf(rhsTrack.format.channelCount);
                    TrackInfo lhsTrack = (TrackInfo) lhs;
                    Integer lhsChannels = Integer.valueOf(lhsTrack.format.channelCount);
                    // Higher channel counts come first, so 6 sorts before 2.
                    Comparable comparable = rhsChannels;
                    Comparable obj = lhsChannels;
                    channelResult = comparable.compareTo(obj);
                }
                return channelResult;
            }
            case 13: {
                int nameResult = ((MediaComparator) delegate).compare(lhs, rhs);
                if (nameResult == 0) {
                    FileInfo lhsFileInfo = (FileInfo) lhs;
                    // Codes 13 and 14 break ties by display name in ascending, case-insensitive
                    // order; a null displayName makes the getClass() check throw
                    // NullPointerException.
                    String lhsName = lhsFileInfo.displayName;
                    lhsName.getClass();
                    Locale rootLocale = Locale.ROOT;
                    String lhsLower = lhsName.toLowerCase(rootLocale);
                    lhsLower.getClass();
                    FileInfo rhsFileInfo = (FileInfo) rhs;
                    String rhsName = rhsFileInfo.displayName;
                    rhsName.getClass();
                    String rhsLower = rhsName.toLowerCase(rootLocale);
                    rhsLower.getClass();
                    nameResult = lhsLower.compareTo(rhsLower);
                    return nameResult;
                }
                return nameResult;
            }
            case 14: {
                int fileCompare = ((MediaComparator) delegate).compare(lhs, rhs);
                if (fileCompare == 0) {
                    // Same ascending display-name tie-break as code 13.
                    FileInfo lhsFileInfo = (FileInfo) lhs;
                    String lhsName = lhsFileInfo.displayName;
                    lhsName.getClass();
                    Locale rootLocale = Locale.ROOT;
                    String lhsLower = lhsName.toLowerCase(rootLocale);
                    lhsLower.getClass();
                    FileInfo rhsFileInfo = (FileInfo) rhs;
                    String rhsName = rhsFileInfo.displayName;
                    rhsName.getClass();
                    String rhsLower = rhsName.toLowerCase(rootLocale);
                    rhsLower.getClass();
                    fileCompare = lhsLower.compareTo(rhsLower);
                }
                return fileCompare;
            }
            default: {
                // Every code not matched above lands here; ties are broken by lastModified
                // compared rhs against lhs, so newer files come first: times 1000 and 2000 put the
                // 2000 file ahead.
                int timestampResult = ((FileComparator) delegate).compare(lhs, rhs);
                if (timestampResult == 0) {
                    FileInfo rhsFileInfo = (FileInfo) rhs;
                    Long rhsModified = Long.valueOf(rhsFileInfo.lastModified);
                    FileInfo lhsFileInfo = (FileInfo) lhs;
                    Long lhsModified = Long.valueOf(lhsFileInfo.lastModified);
                    Comparable comparable = rhsModified;
                    Comparable obj = lhsModified;
                    timestampResult = comparable.compareTo(obj);
                }
                return timestampResult;
            }
        }
    }
}
