/*
 * Builds the player's settings and track dialogs for an activity. showSettings lists menu rows
 * whose clicks go to MenuItemClickListener. showTrackSelection builds a list of track rows, works
 * out which row should be checked and opens it through showSingleChoice, which wires up the choice
 * callback and an optional extra button. The dialog field keeps the last dialog shown, and with a
 * null player neither dialog opens.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.AdapterView;

import androidx.appcompat.app.AlertDialog;
import androidx.media3.common.Format;
import androidx.media3.common.Player;
import androidx.media3.common.TrackGroup;
import androidx.media3.common.Tracks;

import dev.seltadex.apps.anexplorer.R;
import dev.seltadex.apps.anexplorer.setting.SettingsActivity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import kotlin.Pair;
import kotlin.jvm.functions.Function1;

public final class TrackMenuController {
    /**
     * May be null; both dialog builders check it and do nothing when it is null.
     */
    public Player player;
    public final BaseActivity activity;
    /**
     * Replaced by every dialog shown, so it refers only to the most recent one.
     */
    public AlertDialog dialog;

    public TrackMenuController(BaseActivity activity, Player player) {
        this.activity = activity;
        this.player = player;
    }

    public final String getString(int resId) {
        return StringResources.getString(activity, resId);
    }

    /**
     * The extra button is added only when a pair of label resource id and click listener is given.
     * ChoiceClickListener receives the initially checked index together with the continuation.
     */
    public final void showSingleChoice(int titleRes, int iconRes, String[] strArr, int checkedItem, Function1 listContinuation, Pair htmlAttribute) {
        DialogBuilder builder = new DialogBuilder(this.activity);
        builder.setTitleRes(titleRes);
        builder.params.iconId = iconRes;
        builder.setSingleChoiceItems((CharSequence[]) strArr, checkedItem, new ChoiceClickListener(this, checkedItem, listContinuation));
        if (htmlAttribute != null) {
            builder.setExtraButton(((Number) htmlAttribute.getFirst()).intValue(), (DialogInterface.OnClickListener) htmlAttribute.getSecond());
        }
        this.dialog = builder.show();
    }

    /**
     * Audio track and speed entries are always listed; when audioOnly is true the video-only
     * entries are left out, and orientation is skipped on television.
     */
    public final void showSettings(boolean audioOnly) {
        if (this.player != null) {
            // Rows are pairs of icon resource and label, and this same list is handed to
            // MenuItemClickListener with audioOnly. Example: audio-only gives 2 rows, video on a
            // phone 6 and video on television 5.
            List items = new ArrayList<>(java.util.Arrays.asList(new Pair(Integer.valueOf(R.drawable.ic_doc_audio), getString(R.string.audio_tracks)), new Pair(Integer.valueOf(R.drawable.ic_playback_speed), getString(R.string.playback_speed))));
            if (!audioOnly) {
                items.add(new Pair(Integer.valueOf(R.drawable.ic_aspect_ratio), getString(R.string.aspect_ratio)));
                if (!FeatureFlags.INSTANCE.isTv()) {
                    items.add(new Pair(Integer.valueOf(R.drawable.ic_screen_rotation), getString(R.string.orientation)));
                }
                items.add(new Pair(Integer.valueOf(R.drawable.ic_doc_video), getString(R.string.video_quality)));
                items.add(new Pair(Integer.valueOf(R.drawable.ic_subtitles), getString(R.string.subtitle_tracks)));
            }
            DialogBuilder builder = new DialogBuilder(this.activity);
            builder.setTitleText(getString(R.string.menu_settings));
            builder.params.iconId = R.drawable.ic_advanced_settings;
            MenuAdapter menuAdapter = new MenuAdapter(items, this.activity);
            DialogBuilder.Params params = builder.params;
            params.adapter = menuAdapter;
            // No builder click listener is set. Clicks are handled by the item listener attached
            // to the list view after show(), when the shown dialog's list view can be read.
            params.clickListener = null;
            this.dialog = builder.show();
            AdapterView listView = this.dialog.getListView();
            if (listView != null) {
                listView.setOnItemClickListener(new MenuItemClickListener(this, audioOnly, items));
            }
        }
    }

    /**
     * The list is an optional "auto" entry, then the player's tracks of that type, then a final
     * "disable" entry; list indexes therefore shift by one when "auto" is present.
     */
    public final void showTrackSelection(int type, int titleRes, int iconRes, Pair htmlAttribute) {
        Player player2 = this.player;
        if (player2 != null) {
            List tracks = TrackUtils.getTracks(player2, type);
            ArrayList arrayList = new ArrayList<>();
            // An "auto" entry is offered unless there is exactly one track.
            boolean hasAuto;
            // Example: no tracks gives only the auto and disable rows, one track gives that track
            // and disable, and three tracks give five rows.
            if (tracks.size() <= 1 && !tracks.isEmpty()) {
                hasAuto = false;
            } else {
                hasAuto = true;
            }
            if (hasAuto) {
                String autoLabel = getString(R.string.track_auto);
                Format format = new Format.Builder().build();
                // Placeholder rows carry an empty id, an empty Format and -1 indexes, so only
                // their label matters.
                arrayList.add(new TrackInfo("", "", autoLabel, format, type, -1, -1));
            }
            arrayList.addAll((Collection) tracks);
            String disableLabel = getString(R.string.action_disable);
            Format format2 = new Format.Builder().build();
            arrayList.add(new TrackInfo("", "", disableLabel, format2, type, -1, -1));
            ArrayList labels = new ArrayList<>(arrayList.size());
            for (TrackInfo trackInfo : (ArrayList<TrackInfo>) arrayList) {
                labels.add(trackInfo.label);
            }
            String[] strArr = (String[]) labels.toArray(new String[0]);
            int selectedTrackIndex;
            selection: {
                Player player3 = this.player;
                if (player3 != null) {
                    // A disabled track type checks the final disable row.
                    if (player3.getTrackSelectionParameters().disabledTrackTypes.contains(type)) {
                        selectedTrackIndex = arrayList.size() - 1;
                        break selection;
                    }
                }
                Player player4 = this.player;
                overridden: {
                    if (player4 != null) {
                        // With no override whose group has this type, the auto row is checked when
                        // present. When an override exists, or there is no auto row, the currently
                        // selected track is looked up instead.
                        Map overrides = player4.getTrackSelectionParameters().overrides;
                        noOverride: {
                            if (!overrides.isEmpty()) {
                                Iterator it = overrides.entrySet().iterator();
                                do {
                                    if (!it.hasNext()) {
                                        break noOverride;
                                    }
                                } while (((TrackGroup) ((Map.Entry) it.next()).getKey()).type != type);
                                break overridden;
                            }
                        }
                        if (hasAuto) {
                            selectedTrackIndex = 0;
                            break selection;
                        }
                    }
                }
                Player player5 = this.player;
                TrackInfo selected;
                lookup: {
                    if (player5 != null) {
                        try {
                            // Takes the first selected track within the selected groups of this
                            // type, numbering only those groups in order for buildTrackInfo; any
                            // exception is logged and treated as no selection.
                            Tracks tracksInfo = player5.getCurrentTracks();
                            if (tracksInfo != null) {
                                Iterable groups = tracksInfo.getGroups();
                                if (groups != null) {
                                    ArrayList matching = new ArrayList<>();
                                    for (Object o : groups) {
                                        Tracks.Group group = (Tracks.Group) o;
                                        if (group.getType() == type && group.isSelected()) {
                                            matching.add(o);
                                        }
                                    }
                                    Iterator it = matching.iterator();
                                    int groupIndex = 0;
                                    while (it.hasNext()) {
                                        Tracks.Group group = (Tracks.Group) it.next();
                                        int length = group.length;
                                        for (int t = 0; t < length; t++) {
                                            if (group.isTrackSelected(t)) {
                                                selected = TrackUtils.buildTrackInfo(group, t, type, groupIndex);
                                                break lookup;
                                            }
                                        }
                                        groupIndex++;
                                    }
                                }
                            }
                        } catch (Exception e) {
                            ClassUtils.logException(e, false);
                        }
                    }
                    selected = null;
                }
                // The selected track is matched against the listed tracks by id plus type-specific
                // format fields. In media3's numbering, audio (1) compares language, channel count
                // and sample rate, video (2) compares width, height and bitrate, and text (3)
                // compares language. No match gives -1.
                if (selected != null) {
                    Iterator it = tracks.iterator();
                    int index = 0;
                    while (true) {
                        if (!it.hasNext()) {
                            index = -1;
                            break;
                        }
                        TrackInfo trackInfo = (TrackInfo) it.next();
                        Format format = trackInfo.format;
                        String language = format.language;
                        Format selectedFormat = selected.format;
                        String selectedLanguage = selectedFormat.language;
                        boolean matches;
                        if (trackInfo.id.equals(selected.id)) {
                            int trackType = trackInfo.type;
                            if (trackType != 1) {
                                if (trackType != 2) {
                                    if (trackType == 3) {
                                        matches = ActivityOptionsFactory.isEqual(language, selectedLanguage);
                                    } else {
                                        matches = true;
                                    }
                                } else if (format.width != selectedFormat.width || format.height != selectedFormat.height || format.bitrate != selectedFormat.bitrate) {
                                    matches = false;
                                } else {
                                    matches = true;
                                }
                            } else if (!ActivityOptionsFactory.isEqual(language, selectedLanguage) || format.channelCount != selectedFormat.channelCount || format.sampleRate != selectedFormat.sampleRate) {
                                matches = false;
                            } else {
                                matches = true;
                            }
                        } else {
                            matches = false;
                        }
                        if (matches) {
                            break;
                        }
                        index++;
                    }
                    // The auto row shifts positions by one, so an unmatched track becomes row 0
                    // (auto) when auto exists and stays -1 otherwise. Example: a match at track 2
                    // with auto present checks row 3.
                    selectedTrackIndex = hasAuto ? index + 1 : index;
                } else {
                    // When no selected track was found, row 0 is checked.
                    selectedTrackIndex = 0;
                }
            }
            int checkedItem;
            subtitles: {
                // For subtitles, a language set in the app settings wins. The first row whose
                // format language equals it is checked, searching the full list including the auto
                // and disable rows, so no offset is applied. If no row matches, the computed
                // selection is used.
                if (type == 3) {
                    String subtitleLanguage = SettingsActivity.Companion.getSubtitleLanguage();
                    if (subtitleLanguage != null) {
                        Iterator it = arrayList.iterator();
                        checkedItem = 0;
                        while (true) {
                            if (it.hasNext()) {
                                if (!ActivityOptionsFactory.isEqual(((TrackInfo) it.next()).format.language, subtitleLanguage)) {
                                    checkedItem++;
                                    continue;
                                }
                            } else {
                                checkedItem = -1;
                            }
                            if (checkedItem >= 0) {
                                break subtitles;
                            }
                            break;
                        }
                    }
                }
                checkedItem = selectedTrackIndex;
            }
            // TrackChoiceListener receives the full row list, the auto flag and the type to map a
            // clicked row back to a track, the auto choice or the disable choice.
            showSingleChoice(titleRes, iconRes, strArr, checkedItem, new TrackChoiceListener(arrayList, this, hasAuto, type), htmlAttribute);
        }
    }
}
