/*
 * Turns a media3 player's current track groups into labelled TrackInfo lists for one track type,
 * sorted for display, and finds which listed track the player has selected. getTracks keeps the
 * supported groups of the type, builds a TrackInfo for each track through buildTrackInfo, then
 * sorts a copy; addSelectedTrackId matches a selected Format against that list. Labels draw on
 * each Format's language, channels, sample rate, resolution and bitrate, with numbers formatted in
 * the app's locale. The application context and the number format are shared and created lazily on
 * first use.
 */
package unnamed;

import android.content.Context;

import androidx.media3.common.Format;
import androidx.media3.common.Player;
import androidx.media3.common.Tracks;
import androidx.media3.exoplayer.ExoPlayer;

import dev.seltadex.apps.anexplorer.DocumentsApplication;

import dev.seltadex.apps.anexplorer.R;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.math.MathKt;

public abstract class TrackUtils {
    public static final Lazy appContext;
    public static final Lazy numberFormat;

    static {
        // Resolved on first use, so the application instance must exist before any label or string
        // is built.
        appContext = LazyKt.lazy(() -> DocumentsApplication.Companion.getInstance().getApplicationContext());
        // Numbers in the app's own locale, without grouping separators.
        numberFormat = LazyKt.lazy(() -> {
            // The locale is read once, on first use; later configuration changes do not reach this
            // cached format.
            NumberFormat numberInstance = NumberFormat.getNumberInstance(getContext().getResources().getConfiguration().getLocales().get(0));
            numberInstance.setGroupingUsed(false);
            return numberInstance;
        });
    }

    public static TrackInfo buildTrackInfo(Tracks.Group group, int index, int trackType, int groupIndex) {
        Format format = group.getTrackFormat(index);
        // Throws NullPointerException at once if the format is null, and likewise for the group id
        // below.
        format.getClass();

        String groupId = group.getMediaTrackGroup().id;
        groupId.getClass();

        // Example: type 2, group id "main", groupIndex 0 and track 1 give "2:main:0:1". groupIndex
        // is the caller's count, not the position in getGroups.
        String trackId = trackType + ":" + groupId + ":" + groupIndex + ":" + index;
        int width = format.width;
        String language = format.language;
        String label;

        // The types follow media3's track-type constants: 1 is audio, 2 video and 3 text. Any
        // other type is labelled with the unknown string.
        if (trackType != 1) {
            if (trackType != 2) {
                if (trackType != 3) {
                    label = getContext().getString(R.string.unknown);
                } else {
                    label = getLanguageName(language);
                }
            } else {
                int height = format.height;
                // Without both dimensions, the Format's own label is used, or the default_track
                // string when it has none.
                if (width <= 0 || height <= 0) {
                    label = format.label;
                    if (label == null) {
                        label = getContext().getString(R.string.default_track);
                    }
                    label.getClass();
                } else {
                    kotlin.Pair resolutionInfo;
                    // Tiers are tested from the top, and each K tier accepts either dimension, so
                    // a wide frame can rank by width: 2560x1080 falls into the 2 tier and prints
                    // "2K".
                    if (width >= 15360 || height >= 8640) {
                        resolutionInfo = new kotlin.Pair(16, "K");
                    } else if (width >= 12288 || height >= 6480) {
                        resolutionInfo = new kotlin.Pair(12, "K");
                    } else if (width >= 10240 || height >= 5760) {
                        resolutionInfo = new kotlin.Pair(10, "K");
                    } else if (width >= 8192 || height >= 4608) {
                        resolutionInfo = new kotlin.Pair(8, "K Full");
                    } else if (width >= 7680 || height >= 4320) {
                        resolutionInfo = new kotlin.Pair(8, "K");
                    } else if (width >= 7168 || height >= 3844) {
                        resolutionInfo = new kotlin.Pair(7, "K");
                    } else if (width >= 6144 || height >= 3240) {
                        resolutionInfo = new kotlin.Pair(6, "K");
                    } else if (width >= 5120 || height >= 2880) {
                        resolutionInfo = new kotlin.Pair(5, "K");
                    } else if (width >= 4096 || height >= 2160) {
                        resolutionInfo = new kotlin.Pair(4, "K Full");
                    } else if (width >= 3840 || height >= 2160) {
                        resolutionInfo = new kotlin.Pair(4, "K");
                    } else if (width >= 3200 || height >= 1800) {
                        resolutionInfo = new kotlin.Pair(3, "K");
                    } else if (width >= 2560 || height >= 1440) {
                        resolutionInfo = new kotlin.Pair(2, "K");
                    } else if (height >= 1080) {
                        resolutionInfo = new kotlin.Pair(1080, "p");
                    } else if (height >= 720) {
                        resolutionInfo = new kotlin.Pair(720, "p");
                    } else if (height >= 480) {
                        resolutionInfo = new kotlin.Pair(480, "p");
                    } else if (height >= 360) {
                        resolutionInfo = new kotlin.Pair(360, "p");
                    } else if (height >= 240) {
                        resolutionInfo = new kotlin.Pair(240, "p");
                    } else {
                        resolutionInfo = new kotlin.Pair(height, "p");
                    }

                    int resolution = ((Number) resolutionInfo.getFirst()).intValue();
                    String resSuffix = (String) resolutionInfo.getSecond();
                    // formatNumber uses no grouping, so a 15360x8640 frame prints "16K
                    // (15360X8640", not 15,360.
                    String resolutionStr = formatNumber(resolution) + resSuffix;

                    int bitrate = format.bitrate;
                    String bitrateStr = "";
                    if (bitrate > 0) {
                        if (bitrate > 0) {
                            double b = (double) bitrate;
                            double kilo = b / 1000.0;
                            double mega = kilo / 1000.0;
                            double giga = mega / 1000.0;
                            kotlin.Pair bitrateInfo;
                            // The largest unit whose value is at least one is kept and rounded to
                            // a whole number, so 1,500,000 bps gives "2 Mbps".
                            if (giga >= 1.0) {
                                int val = MathKt.roundToInt(giga);
                                bitrateInfo = new kotlin.Pair(val, "Gbps");
                            } else if (mega >= 1.0) {
                                int val = MathKt.roundToInt(mega);
                                bitrateInfo = new kotlin.Pair(val, "Mbps");
                            } else if (kilo >= 1.0) {
                                int val = MathKt.roundToInt(kilo);
                                bitrateInfo = new kotlin.Pair(val, "kbps");
                            } else {
                                int val = MathKt.roundToInt(b);
                                bitrateInfo = new kotlin.Pair(val, "bps");
                            }
                            bitrateStr = formatWithUnit(((Number) bitrateInfo.getFirst()).intValue(), (String) bitrateInfo.getSecond());
                        }
                        // A positive bitrate is appended after a slash: 5,000,000 bps makes the
                        // full label "1080p (1920X1080 / 5 Mbps)".
                        bitrateStr = " / ".concat(bitrateStr);
                    }

                    String dimsStr = resolutionStr + " (" + formatNumber(width) + "X" + formatNumber(height);
                    label = dimsStr + bitrateStr + ")";
                }
            }
        } else {
            String langName = getLanguageName(language);
            String channelStr = "";
            int channelCount = format.channelCount;
            if (channelCount > 0) {
                kotlin.Pair channelInfo;
                // Counts 1 and 2 carry a 0 marker, so only the word is shown. Other counts pair a
                // layout number with "ch": 6 gives "5.1 ch", and 4 gives "4 ch" because the number
                // format drops a zero fraction.
                switch (channelCount) {
                    case 1:
                        channelInfo = new kotlin.Pair(0, "Mono");
                        break;
                    case 2:
                        channelInfo = new kotlin.Pair(0, "Stereo");
                        break;
                    case 3:
                        channelInfo = new kotlin.Pair(2.1, "ch");
                        break;
                    case 4:
                        channelInfo = new kotlin.Pair(4.0, "ch");
                        break;
                    case 5:
                        channelInfo = new kotlin.Pair(5.0, "ch");
                        break;
                    case 6:
                        channelInfo = new kotlin.Pair(5.1, "ch");
                        break;
                    case 7:
                        channelInfo = new kotlin.Pair(7.0, "ch");
                        break;
                    case 8:
                        channelInfo = new kotlin.Pair(7.1, "ch");
                        break;
                    default:
                        channelInfo = new kotlin.Pair(channelCount, "ch");
                        break;
                }

                channelStr = (String) channelInfo.getSecond();
                Object countObj = channelInfo.getFirst();
                // Only the Integer 0 markers for Mono and Stereo match here. The Doubles 4.0 and
                // 7.0 are not equal to Integer 0, so they still get a number.
                if (!countObj.equals(0)) {
                    channelStr = formatNumber((Number) countObj) + " " + channelStr;
                }
            }

            String sampleRateStr = "";
            int sampleRate = format.sampleRate;
            if (sampleRate > 0) {
                kotlin.Pair rateInfo;
                // Rates of 1000 Hz and above are rounded to whole kHz, so 44100 gives "44 kHz";
                // lower rates stay in Hz.
                if (sampleRate / 1000.0d >= 1.0d) {
                    int val = MathKt.roundToInt(sampleRate / 1000.0d);
                    rateInfo = new kotlin.Pair(val, "kHz");
                } else {
                    rateInfo = new kotlin.Pair(sampleRate, "Hz");
                }
                sampleRateStr = formatWithUnit(((Number) rateInfo.getFirst()).intValue(), (String) rateInfo.getSecond());
            }

            Iterable parts = java.util.Arrays.asList(channelStr, sampleRateStr);
            Iterable list = new ArrayList();

            Iterator iterator = parts.iterator();
            while (iterator.hasNext()) {
                Object element = iterator.next();
                // Empty parts are dropped, so the join never leaves a stray comma.
                if (((String) element).length() > 0) {
                    ((ArrayList) list).add(element);
                }
            }

            String detailsStr = String.join(", ", (List<String>) list);
            // Example under an English default locale: "en" with 6 channels at 48000 Hz gives
            // "English [5.1 ch, 48 kHz]". With neither detail, the label is just the language
            // name.
            if (detailsStr.length() > 0) {
                label = langName + " [" + detailsStr + "]";
            } else {
                label = langName;
            }
        }

        return new TrackInfo(trackId, groupId, label, format, trackType, groupIndex, index);
    }

    public static String getLanguageName(String languageTag) {
        // A null or blank tag gives the default_track string instead of a language name.
        if (languageTag != null && !languageTag.trim().isEmpty()) {
            try {
                String displayName = Locale.forLanguageTag(languageTag).getDisplayLanguage(Locale.getDefault());
                displayName.getClass();

                // Display names use Locale.getDefault(), not the configuration locale that
                // formatNumber uses. A tag that Locale cannot name comes back unchanged and is
                // shown in upper case, so "xx" becomes "XX".
                if (!displayName.trim().isEmpty() && !displayName.equals(languageTag)) {
                    return displayName;
                } else {
                    String upper = languageTag.toUpperCase(Locale.ROOT);
                    upper.getClass();
                    return upper;
                }
            } catch (Exception exc) {
                // The error is logged, and the upper-cased tag is still returned, so callers
                // always get text.
                ClassUtils.logException(exc, false);
                String upper = languageTag.toUpperCase(Locale.ROOT);
                upper.getClass();
                return upper;
            }
        } else {
            String defaultTrack = getContext().getString(R.string.default_track);
            defaultTrack.getClass();
            return defaultTrack;
        }
    }

    public static String formatNumber(Number number) {
        NumberFormat format = (NumberFormat) numberFormat.getValue();
        format.getClass();

        String result = format.format(number);
        result.getClass();
        return result;
    }

    public static String formatWithUnit(int number, String unit) {
        // For example, 48 and "kHz" give "48 kHz".
        return formatNumber(number) + " " + unit;
    }

/**
 * Looks for a selected format among groups of trackType. The break only leaves the inner
 * loop, so the last matching group wins.
 */
public static final void addSelectedTrackId(Tracks trackGroups, ExoPlayer player, ArrayList list, int trackType) {
    Iterable groups = trackGroups.getGroups();
    groups.getClass();
    
    Format format = null;
    for (Tracks.Group group : (Iterable<Tracks.Group>) groups) {
        if (group.getType() == trackType) {
            int trackCount = group.length;
            for (int i = 0; i < trackCount; i++) {
                if (group.isTrackSelected(i)) {
                    format = group.getTrackFormat(i);
                    break;
                }
            }
        }
    }
    
    // With no flagged format, or no TrackInfo whose format equals it, nothing is added to list.
    if (format != null) {
        // Matching runs against getTracks, which reads the player's current tracks and keeps only
        // supported groups. A format selected in an unsupported group therefore finds no
        // TrackInfo.
        List tracks = getTracks(player, trackType);
        TrackInfo selectedTrack = null;
        
        for (TrackInfo trackInfo : (Iterable<TrackInfo>) tracks) {
            // The first TrackInfo whose Format equals the selected one is taken, even if several
            // groups hold equal formats.
            if (trackInfo.format.equals(format)) {
                selectedTrack = trackInfo;
                break;
            }
        }
        
        if (selectedTrack != null) {
            // What is stored is the hashCode of the matched TrackInfo's id, as a Long.
            list.add(Long.valueOf((long) selectedTrack.id.hashCode()));
        }
    }
}

    public static Context getContext() {
        Object contextObj = appContext.getValue();
        // A null application context fails here with NullPointerException rather than later.
        contextObj.getClass();
        return (Context) contextObj;
    }

    /**
     * A null player, null groups or a null group list all yield an empty list and never throw.
     */
    public static List getTracks(Player c, int type) {
        if (c != null) {
            Tracks trackGroups = c.getCurrentTracks();
            if (trackGroups != null) {
                Iterable trackList = trackGroups.getGroups();
                if (trackList != null) {
                    ArrayList trackGroupsFiltered = new ArrayList();
                    for (Object groupObj : trackList) {
                        Tracks.Group tGroup = (Tracks.Group) groupObj;
                        // Only groups of the requested type that the player reports as supported
                        // are kept.
                        if (tGroup.getType() == type && tGroup.isSupported()) {
                            trackGroupsFiltered.add(tGroup);
                        }
                    }
                    ArrayList trackInfoList = new ArrayList();
                    int groupIndex = 0;
                    for (Object obj : trackGroupsFiltered) {
                        // groupIndex numbers the kept groups from 0, so it can differ from a
                        // group's position in getGroups.
                        int nextGroupIndex = groupIndex + 1;
                        if (groupIndex < 0) {
                            throw new ArithmeticException("Index overflow has happened.");
                        }
                        Tracks.Group trackGroup = (Tracks.Group) obj;
                        ArrayList groupTracks = new ArrayList(trackGroup.length);
                        for (int trackIndex = 0; trackIndex < trackGroup.length; trackIndex++) {
                            groupTracks.add(buildTrackInfo(trackGroup, trackIndex, type, groupIndex));
                        }
                        trackInfoList.addAll(groupTracks);
                        groupIndex = nextGroupIndex;
                    }
                    // Each type gets its own comparator chain, and the result is a sorted copy of
                    // trackInfoList.
                    // Ties break descending on bitrate, sample rate or channel count, e.g. 320000
                    // before 128000.
                    Comparator<TrackInfo> languageComparator = Comparator.comparing(
                            (TrackInfo t) -> t.format.language, Comparator.nullsFirst(Comparator.naturalOrder()));
                    // Null languages sort first, then the language tags in natural string order.
                    Comparator<TrackInfo> comparator;
                    switch (type) {
                        case 1:
                            Comparator<TrackInfo> bitrateComparator = languageComparator.thenComparing(
                                    (TrackInfo t) -> t.format.bitrate, Comparator.reverseOrder());
                            comparator = bitrateComparator.thenComparing(
                                    (TrackInfo t) -> t.format.sampleRate, Comparator.reverseOrder());
                            break;
                        case 2:
                            // Video ignores language. The area is computed as a long because width
                            // times height can exceed the int range, and larger frames come first.
                            Comparator<TrackInfo> sizeComparator = Comparator.comparing(
                                    (TrackInfo t) -> (long) t.format.width * t.format.height, Comparator.reverseOrder());
                            comparator = sizeComparator.thenComparing(
                                    (TrackInfo t) -> t.format.channelCount, Comparator.reverseOrder());
                            break;
                        default:
                            // Text and any other type sort by language only.
                            comparator = languageComparator;
                            break;
                    }
                    ArrayList<TrackInfo> sorted = new ArrayList<>((List<TrackInfo>) trackInfoList);
                    // ArrayList.sort is stable, so tracks with equal keys keep their
                    // group-then-track order.
                    sorted.sort(comparator);
                    return sorted;
                }
            }
        }
        return java.util.Collections.emptyList();
    }
}
