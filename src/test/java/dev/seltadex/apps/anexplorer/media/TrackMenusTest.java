/*
 * Drives the player screen's settings menu the way a user does. A generated two-track Matroska
 * file is played through the service, and the toolbar's settings item opens a list dialog. Each
 * tap opens a sub-dialog, and its choice must show up in the service player's speed or track
 * selection parameters. openSettings, choose and label wrap the taps and reads, idling the main
 * looper so dialogs are showing before they are inspected. writeMkv builds the file byte by byte
 * with el, uint, flt and str, which nest elements as ID, size and body.
 */
package dev.seltadex.apps.anexplorer.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.media3.common.C;

import dev.seltadex.apps.anexplorer.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TrackMenusTest {

    @After
    public void stopService() {
        MediaTestSupport.stopService();
    }

    @Test
    public void settingsMenuChangesSpeedAudioTrackAndSubtitles() throws Exception {
        File mkv = writeMkv(MediaTestSupport.storageFile("clip.mkv"));
        MediaPlaybackService service = MediaTestSupport.startService();
        MusicPlayerActivity screen = MediaTestSupport.view(mkv);
        assertTrue(screen instanceof VideoPlayerActivity);
        // Waits until the screen's controller exists and reports two track groups, the audio and
        // the subtitle track, before any menu is opened.
        MediaTestSupport.waitFor(() -> screen.controller != null
                && screen.controller.getCurrentTracks().getGroups().size() == 2);

        // The video screen lists all six entries, the speed second.
        AlertDialog menu = openSettings(screen);
        assertEquals(6, menu.getListView().getAdapter().getCount());
        AlertDialog speeds = choose(menu, 1);
        // The speed list checks the current speed, 1x, and holds 1.5x at position 5.
        assertEquals("1x", label(speeds, speeds.getListView().getCheckedItemPosition()));
        assertEquals("1.5x", label(speeds, 5));
        choose(speeds, 5);
        // The result is checked on the service's player, not on the screen, by waiting until its
        // speed becomes 1.5.
        MediaTestSupport.waitFor(() -> service.player.getPlaybackParameters().speed == 1.5f);

        // One audio track, so no "auto": the track, checked as the one playing, then "disable".
        AlertDialog audio = choose(openSettings(screen), 0);
        assertEquals(2, audio.getListView().getAdapter().getCount());
        assertEquals("English [Mono, 8 kHz]", label(audio, 0)); // Matroska's language when none is set
        assertEquals(0, audio.getListView().getCheckedItemPosition());
        // Position 1 is "disable"; it shows up as the audio type among the disabled track types,
        // not as an override.
        choose(audio, 1);
        MediaTestSupport.waitFor(() -> service.player.getTrackSelectionParameters()
                .disabledTrackTypes.contains(C.TRACK_TYPE_AUDIO));

        // The French subtitles play by default; disabling them checks "disable" the next time.
        AlertDialog subtitles = choose(openSettings(screen), 5);
        assertEquals("French", label(subtitles, 0));
        assertEquals(0, subtitles.getListView().getCheckedItemPosition());
        choose(subtitles, 1);
        MediaTestSupport.waitFor(() -> service.player.getTrackSelectionParameters()
                .disabledTrackTypes.contains(C.TRACK_TYPE_TEXT));
        // Waits for the screen's controller, not just the player, to see the text type unselected
        // before the menu is opened again.
        MediaTestSupport.waitFor(() -> !screen.controller.getCurrentTracks().isTypeSelected(C.TRACK_TYPE_TEXT));
        subtitles = choose(openSettings(screen), 5);
        assertEquals(1, subtitles.getListView().getCheckedItemPosition());
        subtitles.dismiss();
        // A subtitle language kept in the settings checks the entry in that language instead.
        PreferenceManager.getDefaultSharedPreferences(screen).edit().putString("subtitle_language", "fr").commit();
        subtitles = choose(openSettings(screen), 5);
        // Text is still disabled, yet the stored "fr" now checks the French entry at 0 rather than
        // "disable".
        assertEquals(0, subtitles.getListView().getCheckedItemPosition());

        // Choosing the track again selects it through an override on its group.
        choose(subtitles, 0);
        MediaTestSupport.waitFor(() -> service.player.getCurrentTracks().isTypeSelected(C.TRACK_TYPE_TEXT));
        // Exactly one override, the one made on the subtitle group by choosing the track.
        assertEquals(1, service.player.getTrackSelectionParameters().overrides.size());
    }

    /** Taps the toolbar's settings entry, as the user does, and returns the menu it shows. */
    static AlertDialog openSettings(MusicPlayerActivity screen) {
        // Fires the settings item through the toolbar menu, then runs the looper so the dialog
        // that mediaPlayerHelper holds is showing when read.
        screen.getToolbar().getMenu().performIdentifierAction(R.id.action_setting, 0);
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = screen.mediaPlayerHelper.dialog;
        assertTrue(dialog.isShowing());
        return dialog;
    }

    /** Taps a row of the dialog's list; returns the dialog that the tap opened, if any. */
    static AlertDialog choose(AlertDialog dialog, int position) {
        ListView list = dialog.getListView();
        // performItemClick needs a row view, so a new one is made from the adapter; the position
        // also serves as the row id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        shadowOf(Looper.getMainLooper()).idle();
        // When the tap opens no dialog, this is whichever dialog was shown last, possibly the one
        // that was tapped.
        return (AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
    }

    static String label(AlertDialog dialog, int position) {
        // String.valueOf turns the adapter item into the text compared by the tests; a null item
        // would read as "null".
        return String.valueOf(dialog.getListView().getAdapter().getItem(position));
    }

    /**
     * Writes a two-second Matroska file: a mono 16-bit PCM track at 8 kHz and a French UTF-8
     * subtitle track (default flag, as Matroska has it when unset) with one line.
     */
    static File writeMkv(File file) throws IOException {
        // The header and every other element are built only from the four helpers below; each uint
        // value takes eight bytes and each flt four, whatever the value.
        byte[] header = el(0x1A45DFA3, uint(0x4286, 1), uint(0x42F7, 1), uint(0x42F2, 4), uint(0x42F3, 8),
                str(0x4282, "matroska"), uint(0x4287, 4), uint(0x4285, 2));
        byte[] info = el(0x1549A966, uint(0x2AD7B1, 1000000), flt(0x4489, 2000f));
        byte[] audioTrack = el(0xAE, uint(0xD7, 1), uint(0x73C5, 1), uint(0x83, 2), str(0x86, "A_PCM/INT/LIT"),
                el(0xE1, flt(0xB5, 8000f), uint(0x9F, 1), uint(0x6264, 16)));
        byte[] textTrack = el(0xAE, uint(0xD7, 2), uint(0x73C5, 2), uint(0x83, 0x11), str(0x86, "S_TEXT/UTF8"),
                str(0x22B59C, "fre"));
        ByteArrayOutputStream cluster = new ByteArrayOutputStream();
        cluster.write(uint(0xE7, 0));
        // Four blocks of 4000 mono samples at 8000 Hz last half a second each, two seconds in all,
        // so each block's time field steps by 500.
        for (int block = 0; block < 4; block++) {
            ByteBuffer b = ByteBuffer.allocate(4 + 8000);
            // Each block body starts with four bytes: a one-byte track field, a signed 16-bit time
            // and a one-byte flag, followed by 8000 bytes of samples.
            b.put((byte) 0x81).putShort((short) (block * 500)).put((byte) 0x80);
            for (int i = 0; i < 4000; i++) {
                // A 440 Hz sine with peak 8000, indexed across all blocks so the wave runs on
                // without a jump at block edges; each sample is written low byte first, as 16-bit
                // little-endian.
                short sample = (short) (8000 * Math.sin(2 * Math.PI * 440 * (block * 4000 + i) / 8000));
                b.put((byte) sample).put((byte) (sample >> 8));
            }
            cluster.write(el(0xA3, b.array()));
        }
        byte[] line = "Bonjour".getBytes(StandardCharsets.UTF_8);
        ByteBuffer text = ByteBuffer.allocate(4 + line.length);
        // The subtitle block uses the same four-byte layout at time 0, followed directly by the
        // UTF-8 text.
        text.put((byte) 0x82).putShort((short) 0).put((byte) 0).put(line);
        cluster.write(el(0xA0, el(0xA1, text.array()), uint(0x9B, 1500)));
        // The segment nests the info, both tracks and the cluster; every element's size is known
        // before it is written because each is built fully in memory.
        byte[] segment = el(0x18538067, info, el(0x1654AE6B, audioTrack, textTrack),
                el(0x1F43B675, cluster.toByteArray()));
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(header);
            out.write(segment);
        }
        return file;
    }

    static byte[] el(int id, byte[]... children) {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        for (byte[] child : children) body.write(child, 0, child.length);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Writes the ID's bytes from the high end and skips only leading zero bytes. 0xAE gives
        // one byte and 0x4286 gives 0x42 0x86. Once a byte is written every lower one is too,
        // because the shifted ID is then no longer zero.
        for (int shift = 24; shift >= 0; shift -= 8) {
            if ((id >>> shift) != 0 || shift == 0) out.write((id >>> shift) & 0xFF);
        }
        long size = body.size();
        // The size always takes eight bytes: the marker 0x01 and then the body length in seven
        // big-endian bytes (shifts 48 down to 0), so a 5-byte body gives 01 00 00 00 00 00 00 05.
        out.write(0x01);
        for (int shift = 48; shift >= 0; shift -= 8) out.write((int) (size >>> shift) & 0xFF);
        out.write(body.toByteArray(), 0, body.size());
        return out.toByteArray();
    }

    static byte[] uint(int id, long value) {
        return el(id, ByteBuffer.allocate(8).putLong(value).array());
    }

    static byte[] flt(int id, float value) {
        return el(id, ByteBuffer.allocate(4).putFloat(value).array());
    }

    static byte[] str(int id, String value) {
        return el(id, value.getBytes(StandardCharsets.US_ASCII));
    }
}
