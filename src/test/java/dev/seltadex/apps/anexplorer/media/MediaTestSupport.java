package dev.seltadex.apps.anexplorer.media;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.DocumentsContract;

import androidx.media3.session.MediaSessionService;

import dev.seltadex.apps.anexplorer.files.FilesTestSupport;

import unnamed.RootInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

/** What the media tests share: WAV files they write, the service they bind and a wait. */
public final class MediaTestSupport {

    /** The screen that {@link #view} opened last, to take it through its lifecycle. */
    static ActivityController<? extends Activity> lastScreen;

    /** The service that {@link #startService} created last. */
    static ServiceController<MediaPlaybackService> lastService;

    private MediaTestSupport() {}

    /** Writes a mono 16-bit PCM WAV of the given length: a 440 Hz tone. */
    static File writeWav(File file, int seconds) throws IOException {
        // 8000 samples a second, so a two-second file has 16000 samples, 32000 data bytes and
        // 32044 bytes in all.
        int rate = 8000;
        int samples = rate * seconds;
        // A 44-byte header, then two bytes a sample; RIFF stores its numbers little-endian.
        ByteBuffer b = ByteBuffer.allocate(44 + samples * 2).order(ByteOrder.LITTLE_ENDIAN);
        // The RIFF size counts what follows its first 8 bytes: the 36 header bytes left plus the
        // data.
        b.put("RIFF".getBytes()).putInt(36 + samples * 2).put("WAVE".getBytes());
        // A 16-byte fmt chunk: format 1 (PCM), one channel, the rate, rate * 2 bytes a second,
        // 2-byte frames, 16 bits.
        b.put("fmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(rate).putInt(rate * 2).putShort((short) 2).putShort((short) 16);
        b.put("data".getBytes()).putInt(samples * 2);
        for (int i = 0; i < samples; i++) {
            // An amplitude of 8000 keeps every sample well inside a short's range.
            b.putShort((short) (8000 * Math.sin(2 * Math.PI * 440 * i / rate)));
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(b.array());
        }
        return file;
    }

    /** Creates the playback service and lets controllers bind to it, as the system would. */
    static MediaPlaybackService startService() {
        Application app = RuntimeEnvironment.getApplication();
        ServiceController<MediaPlaybackService> controller =
                Robolectric.buildService(MediaPlaybackService.class).create();
        lastService = controller;
        MediaPlaybackService service = controller.get();
        ComponentName name = new ComponentName(app, MediaPlaybackService.class);
        Intent bind = new Intent(MediaSessionService.SERVICE_INTERFACE).setComponent(name);
        // Robolectric binds nothing on its own: this hands the service's binder to every
        // bindService call on this component.
        shadowOf(app).setComponentNameAndServiceForBindService(name, service.onBind(bind));
        return service;
    }

    /** Ends the service of the test: a session id stays taken until its service is gone. */
    static void stopService() {
        if (lastService != null) {
            // Cleared so that a second call, or an @After after the test ended the service itself,
            // destroys nothing twice.
            lastService.destroy();
            lastService = null;
        }
    }

    /** Where the tests write their media: the device's storage, which the program's first screen lists. */
    static File storageFile(String name) {
        return new File(Environment.getExternalStorageDirectory(), name);
    }

    /** The document uri that a tap in the listing hands the player for a file of the storage. */
    static Uri documentUri(String name) {
        return DocumentsContract.buildDocumentUri(RootInfo.EXTERNAL_STORAGE_AUTHORITY, "primary:" + name);
    }

    /** Opens the screen that a tap on the file in the program's storage listing starts (MediaHelper's view intent). */
    static <T extends Activity> T view(File file) throws Exception {
        return open(FilesTestSupport.tapFile(file));
    }

    /** Takes the screen an intent names through its lifecycle up to resumed. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T open(Intent intent) throws Exception {
        // A clear failure when the tap or the action started no screen, rather than a
        // NullPointerException.
        if (intent == null || intent.getComponent() == null) throw new AssertionError("no screen started");
        Class<? extends Activity> screen =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> c = Robolectric.buildActivity(screen, intent).setup();
        lastScreen = c;
        return (T) c.get();
    }

    /** Runs the main looper until the condition holds, for at most thirty seconds. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end) {
            // Posted work runs before the check, so a condition met by pending messages passes
            // without a sleep.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            Thread.sleep(10);
            // The real sleep lets the player's and the server's threads go on; the looper's clock
            // moves too, so delayed messages fall due.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10));
        }
        throw new AssertionError("timed out");
    }
}
