package unnamed;

import android.content.Context;

import androidx.media3.exoplayer.ExoPlayer;

import dev.seltadex.apps.anexplorer.R;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * Builds display labels and ordered TrackInfo lists for the player's track groups, one branch per
 * track type.
 */
public abstract class TrackUtils {
    public static final LazyValue appContext;
    public static final LazyValue numberFormat;

    static {
        ServiceProvider provider = new ServiceProvider(18);
        appContext = new LazyValue(provider);
        ServiceProvider provider1 = new ServiceProvider(19);
        numberFormat = new LazyValue(provider1);
    }

    /**
     * Type 1 labels use channel count and sample rate, type 2 uses resolution and bitrate, type 3
     * uses language only, and any other type gets the unknown string.
     */
    public static TrackInfo buildTrackInfo(TrackGroup group, int index, int trackType, int groupIndex) {
        DrmSession format = group.b.d[index];
        format.getClass();

        String groupId = group.b.b;
        groupId.getClass();

        // The id joins type, group id, filtered group index and track index, e.g. "2:abc:0:3", so
        // two tracks of the same type never share an id.
        String trackId = trackType + ":" + groupId + ":" + groupIndex + ":" + index;
        int width = format.v;
        String language = format.d;
        String label;

        if (trackType != 1) {
            if (trackType != 2) {
                if (trackType != 3) {
                    label = ResourceFormatter.f(getContext(), R.string.unknown);
                } else {
                    label = getLanguageName(language);
                }
            } else {
                int height = format.w;
                // Without both dimensions, the format's own label or the default track string is
                // used instead of a resolution.
                if (width <= 0 || height <= 0) {
                    label = format.b;
                    if (label == null) {
                        label = ResourceFormatter.f(getContext(), R.string.default_track);
                    }
                    label.getClass();
                } else {
                    Pair2 resolutionInfo;
                    // The checks run from largest to smallest and the first match wins; either
                    // dimension can qualify, so 3840x1600 is labelled 4K. Because height 2160
                    // already matches "K Full", the plain 4K branch is reached only by a width of
                    // 3840 to 4095 with a smaller height.
                    if (width >= 15360 || height >= 8640) {
                        resolutionInfo = new Pair2(16, "K");
                    } else if (width >= 12288 || height >= 6480) {
                        resolutionInfo = new Pair2(12, "K");
                    } else if (width >= 10240 || height >= 5760) {
                        resolutionInfo = new Pair2(10, "K");
                    } else if (width >= 8192 || height >= 4608) {
                        resolutionInfo = new Pair2(8, "K Full");
                    } else if (width >= 7680 || height >= 4320) {
                        resolutionInfo = new Pair2(8, "K");
                    } else if (width >= 7168 || height >= 3844) {
                        resolutionInfo = new Pair2(7, "K");
                    } else if (width >= 6144 || height >= 3240) {
                        resolutionInfo = new Pair2(6, "K");
                    } else if (width >= 5120 || height >= 2880) {
                        resolutionInfo = new Pair2(5, "K");
                    } else if (width >= 4096 || height >= 2160) {
                        resolutionInfo = new Pair2(4, "K Full");
                    } else if (width >= 3840 || height >= 2160) {
                        resolutionInfo = new Pair2(4, "K");
                    } else if (width >= 3200 || height >= 1800) {
                        resolutionInfo = new Pair2(3, "K");
                    } else if (width >= 2560 || height >= 1440) {
                        resolutionInfo = new Pair2(2, "K");
                    } else if (height >= 1080) {
                        resolutionInfo = new Pair2(1080, "p");
                    } else if (height >= 720) {
                        resolutionInfo = new Pair2(720, "p");
                    } else if (height >= 480) {
                        resolutionInfo = new Pair2(480, "p");
                    } else if (height >= 360) {
                        resolutionInfo = new Pair2(360, "p");
                    } else if (height >= 240) {
                        resolutionInfo = new Pair2(240, "p");
                    } else {
                        // Heights under 240 are shown as they are, e.g. 144p.
                        resolutionInfo = new Pair2(height, "p");
                    }

                    int resolution = ((Number) resolutionInfo.a).intValue();
                    String resSuffix = (String) resolutionInfo.b;
                    String resolutionStr = StringUtils2.q(formatNumber(resolution), resSuffix);

                    int bitrate = format.j;
                    String bitrateStr = "";
                    // The bitrate is scaled to the largest unit whose value is at least 1, e.g.
                    // 2,500,000 gives 2.5, shown in Mbps after Features2.T makes it an int.
                    if (bitrate > 0) {
                        if (bitrate > 0) {
                            double b = (double) bitrate;
                            double kilo = b / 1000.0;
                            double mega = kilo / 1000.0;
                            double giga = mega / 1000.0;
                            Pair2 bitrateInfo;
                            if (giga >= 1.0) {
                                int val = Features2.T(giga);
                                bitrateInfo = new Pair2(val, "Gbps");
                            } else if (mega >= 1.0) {
                                int val = Features2.T(mega);
                                bitrateInfo = new Pair2(val, "Mbps");
                            } else if (kilo >= 1.0) {
                                int val = Features2.T(kilo);
                                bitrateInfo = new Pair2(val, "kbps");
                            } else {
                                int val = Features2.T(b);
                                bitrateInfo = new Pair2(val, "bps");
                            }
                            bitrateStr = formatWithUnit(((Number) bitrateInfo.a).intValue(), (String) bitrateInfo.b);
                        }
                        // The separator is added only when a bitrate exists, so a track without
                        // one reads like "720p (1280X720)".
                        bitrateStr = " / ".concat(bitrateStr);
                    }

                    StringBuilder dimsStr = TemplateUtils.k(resolutionStr, " (", formatNumber(width), "X", formatNumber(height));
                    label = StringUtils2.v(dimsStr, bitrateStr, ")");
                }
            }
        } else {
            String langName = getLanguageName(language);
            String channelStr = "";
            int channelCount = format.G;
            if (channelCount > 0) {
                Pair2 channelInfo;
                // Counts 1 and 2 carry 0 as a marker so that only the word Mono or Stereo is
                // shown; counts 3 to 8 use the usual layout names, e.g. 6 maps to 5.1.
                switch (channelCount) {
                    case 1:
                        channelInfo = new Pair2(0, "Mono");
                        break;
                    case 2:
                        channelInfo = new Pair2(0, "Stereo");
                        break;
                    case 3:
                        channelInfo = new Pair2(2.1, "ch");
                        break;
                    case 4:
                        channelInfo = new Pair2(4.0, "ch");
                        break;
                    case 5:
                        channelInfo = new Pair2(5.0, "ch");
                        break;
                    case 6:
                        channelInfo = new Pair2(5.1, "ch");
                        break;
                    case 7:
                        channelInfo = new Pair2(7.0, "ch");
                        break;
                    case 8:
                        channelInfo = new Pair2(7.1, "ch");
                        break;
                    default:
                        channelInfo = new Pair2(channelCount, "ch");
                        break;
                }

                channelStr = (String) channelInfo.b;
                Object countObj = channelInfo.a;
                // When the marker is 0, the unit text alone is the label, with no number in front.
                if (!ActivityOptionsFactory.b(countObj, 0)) {
                    channelStr = formatWithUnit(((Number) countObj).intValue(), channelStr);
                }
            }

            String sampleRateStr = "";
            int sampleRate = format.H;
            if (sampleRate > 0) {
                Pair2 rateInfo;
                // Rates of 1000 Hz or more are shown in kHz, e.g. 44100 gives 44.1 before
                // Features2.T.
                if (sampleRate / 1000.0d >= 1.0d) {
                    int val = Features2.T(sampleRate / 1000.0d);
                    rateInfo = new Pair2(val, "kHz");
                } else {
                    rateInfo = new Pair2(sampleRate, "Hz");
                }
                sampleRateStr = formatWithUnit(((Number) rateInfo.a).intValue(), (String) rateInfo.b);
            }

            // Empty parts are dropped so the joined text never has a stray ", ".
            Iterable parts = (Iterable) ResultUtils.f0(new String[]{channelStr, sampleRateStr});
            Iterable list = new ArrayList();

            Iterator iterator = parts.iterator();
            while (iterator.hasNext()) {
                Object element = iterator.next();
                if (((String) element).length() > 0) {
                    ((ArrayList) list).add(element);
                }
            }

            String detailsStr = CollectionUtils.W0((List) list, ", ", null, null, 0, null, 62);
            // With no channel or rate details, the bare language name is the whole label.
            if (detailsStr.length() > 0) {
                label = StringFormat.i(langName, " [", detailsStr, "]");
            } else {
                label = langName;
            }
        }

        return new TrackInfo(trackId, groupId, label, format, trackType, groupIndex, index);
    }

    /**
     * Null or blank tags give the default track string. A display name is used only when it is
     * non-blank and differs from the tag; otherwise the upper-cased tag is returned, e.g. an
     * unknown "xx" becomes "XX".
     */
    public static String getLanguageName(String languageTag) {
        if (languageTag != null && !StringChecks.j1(languageTag)) {
            try {
                List cached = ResourceFormatter.a;
                String displayName = Locale.forLanguageTag(languageTag).getDisplayLanguage(Locale.getDefault());
                displayName.getClass();

                if (!StringChecks.j1(displayName) && !displayName.equals(languageTag)) {
                    return displayName;
                } else {
                    String upper = languageTag.toUpperCase(Locale.ROOT);
                    upper.getClass();
                    return upper;
                }
            } catch (Exception exc) {
                ErrorLogger.logError(exc, false);
                String upper = languageTag.toUpperCase(Locale.ROOT);
                upper.getClass();
                return upper;
            }
        } else {
            String defaultTrack = ResourceFormatter.f(getContext(), R.string.default_track);
            defaultTrack.getClass();
            return defaultTrack;
        }
    }

    /**
     * Every call goes through the one lazily created NumberFormat held in numberFormat.
     */
    public static String formatNumber(Number number) {
        NumberFormat format = (NumberFormat) numberFormat.getValue();
        format.getClass();

        String result = format.format(number);
        result.getClass();
        return result;
    }

    public static String formatWithUnit(int number, String unit) {
        return StringUtils2.r(formatNumber(number), " ", unit);
    }

/**
 * Looks for a format flagged in group.e among groups of trackType. The break only leaves the inner
 * loop, so the last matching group wins.
 */
public static final void addSelectedTrackId(TrackGroups trackGroups, ExoPlayer player, ArrayList list, int trackType) {
    Iterable groups = trackGroups.a;
    groups.getClass();
    
    DrmSession format = null;
    for (TrackGroup group : (Iterable<TrackGroup>) groups) {
        if (group.b.c == trackType) {
            int trackCount = group.a;
            for (int i = 0; i < trackCount; i++) {
                if (group.e[i]) {
                    format = group.b.d[i];
                    break;
                }
            }
        }
    }
    
    // With no flagged format, or no TrackInfo whose d equals it, nothing is added to list.
    if (format != null) {
        List tracks = getTracks(player, trackType);
        TrackInfo selectedTrack = null;
        
        for (TrackInfo trackInfo : (Iterable<TrackInfo>) tracks) {
            if (trackInfo.d.equals(format)) {
                selectedTrack = trackInfo;
                break;
            }
        }
        
        if (selectedTrack != null) {
            // What is stored is the hashCode of the matched TrackInfo's a field, as a Long.
            list.add(Long.valueOf((long) selectedTrack.a.hashCode()));
        }
    }
}

    public static Context getContext() {
        Object contextObj = appContext.getValue();
        contextObj.getClass();
        return (Context) contextObj;
    }

    /**
     * A null player, null groups or a null group list all yield EmptyConfig.a and never throw.
     */
    public static List getTracks(PlayerState c, int type) {
        if (c != null) {
            TrackGroups trackGroups = c.e0();
            if (trackGroups != null) {
                Iterable trackList = trackGroups.a;
                if (trackList != null) {
                    ArrayList trackGroupsFiltered = new ArrayList();
                    for (Object groupObj : trackList) {
                        TrackGroup tGroup = (TrackGroup) groupObj;
                        if (tGroup.b.c == type && tGroup.a()) {
                            trackGroupsFiltered.add(tGroup);
                        }
                    }
                    ArrayList trackInfoList = new ArrayList();
                    // groupIndex counts only the groups kept by the filter, so it can differ from
                    // a group's position in the full list.
                    int groupIndex = 0;
                    for (Object obj : trackGroupsFiltered) {
                        int nextGroupIndex = groupIndex + 1;
                        // This guards against groupIndex overflowing to a negative value.
                        if (groupIndex < 0) {
                            ResultUtils.t0();
                            throw null;
                        }
                        TrackGroup trackGroup = (TrackGroup) obj;
                        Iterable trackRange = BuildersKt.W(0, trackGroup.a);
                        ArrayList groupTracks = new ArrayList(CollectionDefaults.F0(trackRange, 10));
                        Iterator iterator = trackRange.iterator();
                        while (iterator.hasNext()) {
                            int trackIndex = (Integer) iterator.next();
                            groupTracks.add(buildTrackInfo(trackGroup, trackIndex, type, groupIndex));
                        }
                        CollectionUtils.J0(groupTracks, trackInfoList);
                        groupIndex = nextGroupIndex;
                    }
                    // Each type gets its own comparator chain, and the result is a sorted copy of
                    // trackInfoList.
                    Comparator comparator;
                    switch (type) {
                        case 1:
                            SortComparator3 languageComparator = new SortComparator3(15);
                            FileComparator bitrateComparator = new FileComparator(10, languageComparator);
                            comparator = new FileComparator(11, bitrateComparator);
                            break;
                        case 2:
                            SortComparator3 sizeComparator = new SortComparator3(16);
                            comparator = new FileComparator(12, sizeComparator);
                            break;
                        default:
                            comparator = new SortComparator3(17);
                            break;
                    }
                    return CollectionUtils.p1((Iterable) CollectionUtils.m1(trackInfoList, comparator));
                }
            }
        }
        return EmptyConfig.a;
    }
}
