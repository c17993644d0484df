/*
 * Checks the label that TrackUtils.buildTrackInfo gives video, audio and text tracks. Each case
 * wraps a single built Format in a one-track group and compares the returned label with the
 * expected string.
 */
package dev.seltadex.apps.anexplorer.media;

import static org.junit.Assert.assertEquals;

import androidx.media3.common.C;
import androidx.media3.common.Format;
import androidx.media3.common.MimeTypes;
import androidx.media3.common.TrackGroup;
import androidx.media3.common.Tracks;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.TrackUtils;

/** The labels of the track menus' entries, one rule per track type. */
@RunWith(RobolectricTestRunner.class)
public class TrackLabelsTest {

    static String label(int type, Format.Builder format) {
        // One track, reported as handled and not selected; buildTrackInfo is then asked for index
        // 0 of that group.
        Tracks.Group group = new Tracks.Group(new TrackGroup("g", format.build()), false,
                new int[] {C.FORMAT_HANDLED}, new boolean[] {false});
        return TrackUtils.buildTrackInfo(group, 0, type, 0).label;
    }

    static Format.Builder video(int width, int height, int bitrate) {
        return new Format.Builder().setSampleMimeType(MimeTypes.VIDEO_H264)
                .setWidth(width).setHeight(height).setAverageBitrate(bitrate);
    }

    @Test
    public void videoIsLabelledByResolutionClassSizeAndBitrate() {
        // 2,500,000 bps is shown as 3 Mbps, so the rate is rounded to whole megabits; 1920x1080
        // falls in the 1080p class.
        assertEquals("1080p (1920X1080 / 3 Mbps)", label(C.TRACK_TYPE_VIDEO, video(1920, 1080, 2500000)));
        // Format.NO_VALUE as the bitrate drops the bitrate part and its slash, leaving only the
        // size in the brackets.
        assertEquals("720p (1280X720)", label(C.TRACK_TYPE_VIDEO, video(1280, 720, Format.NO_VALUE)));
        // Either side qualifies: a wide 3840x1600 is 4K, a 4096 width "4K Full".
        assertEquals("4K (3840X1600 / 800 kbps)", label(C.TRACK_TYPE_VIDEO, video(3840, 1600, 800000)));
        assertEquals("4K Full (4096X1716)", label(C.TRACK_TYPE_VIDEO, video(4096, 1716, Format.NO_VALUE)));
        assertEquals("144p (256X144)", label(C.TRACK_TYPE_VIDEO, video(256, 144, Format.NO_VALUE)));
        // Without a size, the track's own label, else the default one.
        assertEquals("Director", label(C.TRACK_TYPE_VIDEO, video(0, 0, 0).setLabel("Director")));
        assertEquals("Default", label(C.TRACK_TYPE_VIDEO, video(0, 0, 0)));
    }

    @Test
    public void audioIsLabelledByLanguageChannelsAndRate() {
        Format.Builder surround = new Format.Builder().setSampleMimeType(MimeTypes.AUDIO_AAC)
                .setLanguage("de").setChannelCount(6).setSampleRate(48000);
        // Six channels read as 5.1 and 48000 Hz as 48 kHz, both inside the brackets after the
        // language's display name.
        assertEquals("German [5.1 ch, 48 kHz]", label(C.TRACK_TYPE_AUDIO, surround));
        Format.Builder stereo = new Format.Builder().setSampleMimeType(MimeTypes.AUDIO_AAC)
                .setLanguage("en").setChannelCount(2);
        // Without a sample rate only the channel text remains, and two channels are named Stereo.
        assertEquals("English [Stereo]", label(C.TRACK_TYPE_AUDIO, stereo));
        // With neither language nor channel count, the default label is used, as it is for video.
        assertEquals("Default", label(C.TRACK_TYPE_AUDIO, new Format.Builder().setSampleMimeType(MimeTypes.AUDIO_AAC)));
        // A language the locale cannot name is shown as its tag in capitals.
        assertEquals("QAA", label(C.TRACK_TYPE_TEXT, new Format.Builder().setLanguage("qaa")));
    }
}
