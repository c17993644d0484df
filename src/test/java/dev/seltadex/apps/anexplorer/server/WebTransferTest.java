/*
 * Robolectric tests that run the web transfer server service on a free loopback port and talk to
 * it over real HTTP with HttpURLConnection. They cover the JSON API, the HTML pages, byte ranges,
 * uploads, file operations and the send endpoint, as well as the quick settings tile, the transfer
 * screen and the foreground notification. `startServer` runs before each test, and the actual port
 * and running state are read from the static `WebServerService.port` and `serverStatus`. Tests
 * that stop the server assign the `service` field again or call `startServer` at the end, so
 * `stopServer` always destroys the controller of the last service started. Test files go in
 * external storage, which the server exposes as the root "primary".
 */
package dev.seltadex.apps.anexplorer.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;
import android.os.storage.StorageManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import androidx.recyclerview.widget.RecyclerView;

import dev.seltadex.apps.anexplorer.DocumentsActivity;
import dev.seltadex.apps.anexplorer.R;
import dev.seltadex.apps.anexplorer.fragment.WebTransferFragment;
import dev.seltadex.apps.anexplorer.service.ServerTileService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.StorageVolumeBuilder;
import unnamed.RootInfo;

import unnamed.PreferenceManager2;

@RunWith(RobolectricTestRunner.class)
public class WebTransferTest {

    private Application app;
    /**
     * Assigned again whenever a test starts a new service, so that `stopServer` destroys the
     * current instance.
     */
    private ServiceController<WebServerService> service;
    /**
     * The external storage directory, which the server lists as the root with id "primary".
     */
    private File storage;

    /** Starts the server service with the intent the program sends, on a free loopback port. */
    @Before
    public void startServer() {
        app = RuntimeEnvironment.getApplication();
        storage = Environment.getExternalStorageDirectory();
        // Created so that tests can write into it and the server has a folder to serve.
        storage.mkdirs();
        // Port 0 lets the system choose a free port; requests read the chosen one back from
        // `WebServerService.port`.
        Intent start = new Intent(app, WebServerService.class)
                .setAction(WebServerService.ACTION_START)
                .putExtra(WebServerService.EXTRA_PORT, 0);
        // Robolectric does not start services by itself, so the test creates the service and
        // delivers the start intent with flags 0 and start id 1.
        service = Robolectric.buildService(WebServerService.class, start).create().startCommand(0, 1);
        // A status of 1 means running; the stop tests see it go back to 0 once the service is
        // destroyed.
        assertEquals(1, WebServerService.serverStatus);
    }

    @After
    public void stopServer() {
        service.destroy();
    }

    /**
     * Builds the connection only and does not connect. Callers can still set headers such as
     * Range, If-Range or User-Agent until they read the response code. With `accept` null the
     * server answers paths such as "/" with HTML; with "application/json" the same paths return
     * JSON. The timeouts make a server that hangs fail the test instead of blocking it.
     */
    private HttpURLConnection open(String method, String path, String accept) throws IOException {
        URL url = new URL("http://127.0.0.1:" + WebServerService.port + path);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setRequestMethod(method);
        connection.setConnectTimeout(5000);
        connection.setReadTimeout(10000);
        if (accept != null) {
            connection.setRequestProperty("Accept", accept);
        }
        return connection;
    }

    private static String body(HttpURLConnection connection) throws IOException {
        // For status 400 and above HttpURLConnection throws from getInputStream, so the error
        // stream is read instead. That stream can be null when there is no body, and then an empty
        // string is returned.
        InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (in != null) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
            in.close();
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    /**
     * The request is sent when its body is written. The caller reads the status or body from the
     * returned connection.
     */
    private HttpURLConnection post(String path, String json) throws IOException {
        HttpURLConnection connection = open("POST", path, "application/json");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        return connection;
    }

    /**
     * Replaces the file's contents with the UTF-8 bytes of `text`; "hello" is 5 bytes, as the size
     * check in the listing test expects.
     */
    private static void write(File file, String text) throws IOException {
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        }
    }

    @Test
    public void serverStartsAndStops() throws Exception {
        HttpURLConnection info = open("GET", "/api/info", null);
        assertEquals(200, info.getResponseCode());
        // Without an Accept header, /api/info still answers with JSON.
        assertEquals("AnExplorer", new JSONObject(body(info)).getString("appName"));

        // Saved before shutdown so the refusal check aims at the port that was in use.
        int port = WebServerService.port;
        // The notification's stop action is a broadcast the service listens for.
        app.sendBroadcast(new Intent(WebServerService.ACTION_STOP).setPackage(app.getPackageName()));
        // Idling the main looper delivers the broadcast to the service's receiver.
        ShadowLooper.idleMainLooper();
        // The service asks to stop itself, but Robolectric only records that, so the test destroys
        // it to finish the shutdown.
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        service.destroy();
        assertEquals(0, WebServerService.serverStatus);
        // After destroy, connecting to the old port must be refused.
        assertRefused(port);

        // The quick settings tile starts the server while it is stopped and stops it while it runs.
        ServerTileService tile = Robolectric.buildService(ServerTileService.class).create().get();
        // With the server stopped, the click records a start request. The test then builds the
        // service from that intent, adding port 0 so that a free port is chosen again.
        tile.onClick();
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(WebServerService.ACTION_START, start.getAction());
        service = Robolectric.buildService(WebServerService.class, start.putExtra(WebServerService.EXTRA_PORT, 0))
                .create().startCommand(0, 1);
        assertEquals(200, open("GET", "/api/info", null).getResponseCode());
        // With the server running, a second click records a stopService for the web server service
        // instead.
        tile.onClick();
        Intent stop = shadowOf(app).getNextStoppedService();
        assertEquals(WebServerService.class.getName(), stop.getComponent().getClassName());
        // Read again because the new start chose its own free port.
        port = WebServerService.port;
        service.destroy();
        assertRefused(port);
        // Leaves a running service for `stopServer` to destroy.
        startServer();
    }

    /**
     * Passes only on ConnectException. A response fails the test, and any other IOException
     * propagates and fails it too.
     */
    private static void assertRefused(int port) throws IOException {
        try {
            HttpURLConnection after = (HttpURLConnection) new URL("http://127.0.0.1:" + port + "/api/info").openConnection();
            after.setConnectTimeout(2000);
            after.getResponseCode();
            fail("server still answers after stop");
        } catch (ConnectException expected) {
        }
    }

    @Test
    public void listsRootsAndFolderAsJson() throws Exception {
        new File(storage, "Docs").mkdir();
        write(new File(storage, "Docs/note.txt"), "hello");

        // Lists the roots with the primary storage first. Each root's "url" points at its HTML
        // route under /root/.
        HttpURLConnection roots = open("GET", "/api/roots", "application/json");
        assertEquals(200, roots.getResponseCode());
        JSONObject root = new JSONArray(body(roots)).getJSONObject(0);
        assertEquals("primary", root.getString("id"));
        assertEquals("/root/primary/", root.getString("url"));

        // The JSON listing of a folder uses the HTML path with /api in front.
        HttpURLConnection folder = open("GET", "/api/root/primary/Docs/", "application/json");
        assertEquals(200, folder.getResponseCode());
        JSONArray children = new JSONArray(body(folder));
        assertEquals(1, children.length());
        assertEquals("note.txt", children.getJSONObject(0).getString("name"));
        // The size is in bytes: "hello" is 5.
        assertEquals(5, children.getJSONObject(0).getLong("size"));
    }

    @Test
    public void missingPathGives404() throws Exception {
        // A missing file on the API gives 404 with a JSON body whose "error" field is "not_found".
        HttpURLConnection api = open("GET", "/api/root/primary/no-such-file.txt", "application/json");
        assertEquals(404, api.getResponseCode());
        assertEquals("not_found", new JSONObject(body(api)).getString("error"));
        // An unknown root, an unknown API route, a missing HTML folder and a missing media file
        // also give 404.
        assertEquals(404, open("GET", "/api/root/unknown-root/", "application/json").getResponseCode());
        assertEquals(404, open("GET", "/api/nothing", "application/json").getResponseCode());
        assertEquals(404, open("GET", "/root/primary/no-such-folder/", null).getResponseCode());
        assertEquals(404, open("GET", "/media/root/primary/no-such-song.mp3", null).getResponseCode());
    }

    @Test
    public void listsRootsAndFolderAsHtml() throws Exception {
        new File(storage, "Docs").mkdir();
        new File(storage, "Docs/Sub").mkdir();
        // The space and angle brackets in the name test HTML escaping in the text and URL encoding
        // in the link.
        write(new File(storage, "Docs/a <b>.txt"), "hello");

        HttpURLConnection home = open("GET", "/", null);
        assertEquals(200, home.getResponseCode());
        // With no Accept header the home page is HTML, with a link to each root labelled with the
        // root's title string.
        assertTrue(home.getContentType().startsWith("text/html"));
        String homePage = body(home);
        assertTrue(homePage.contains("href=\"/root/primary/\""));
        assertTrue(homePage.contains(app.getString(R.string.root_internal_storage)));

        HttpURLConnection folder = open("GET", "/root/primary/Docs/", null);
        assertEquals(200, folder.getResponseCode());
        String page = body(folder);
        // Folders come first and open their listing; names are escaped and links encoded.
        assertTrue(page.indexOf("href=\"/root/primary/Docs/Sub/\"") < page.indexOf("a &lt;b&gt;.txt"));
        // The space becomes %20, "<" becomes %3C and ">" becomes %3E in the link target.
        assertTrue(page.contains("href=\"/root/primary/Docs/a%20%3Cb%3E.txt\""));
        // A writable folder offers the upload form, which posts to the folder itself.
        assertTrue(page.contains("id=\"upload-form\""));
        // The folder page also links back to the root folder.
        assertTrue(page.contains("href=\"/root/primary/\""));

        HttpURLConnection noSlash = open("GET", "/root/primary/Docs", null);
        // Redirects are not followed so the 301 itself can be checked. A folder path without its
        // trailing slash is redirected to the same path with the slash added.
        noSlash.setInstanceFollowRedirects(false);
        assertEquals(301, noSlash.getResponseCode());
        assertEquals("/root/primary/Docs/", noSlash.getHeaderField("Location"));

        // The same "/" path returns the roots as JSON when JSON is accepted.
        HttpURLConnection rootsJson = open("GET", "/", "application/json");
        assertEquals("primary", new JSONArray(body(rootsJson)).getJSONObject(0).getString("id"));
        JSONArray children = new JSONArray(body(open("GET", "/root/primary/Docs/", "application/json")));
        // Two entries: the Sub folder and the text file.
        assertEquals(2, children.length());
    }

    @Test
    public void downloadsFileWithRanges() throws Exception {
        write(new File(storage, "digits.txt"), "0123456789");

        // With download=true the file is sent as an attachment; without it, the route serves the
        // file for viewing or playing.
        HttpURLConnection whole = open("GET", "/root/primary/digits.txt?download=true", null);
        assertEquals(200, whole.getResponseCode());
        assertEquals("0123456789", body(whole));
        assertEquals("text/plain", whole.getContentType());
        assertEquals("bytes", whole.getHeaderField("Accept-Ranges"));
        assertEquals("attachment; filename=\"digits.txt\"", whole.getHeaderField("Content-Disposition"));
        // Kept for the If-None-Match request at the end.
        String eTag = whole.getHeaderField("ETag");

        HttpURLConnection part = open("GET", "/root/primary/digits.txt", null);
        // Both ends of a range are inclusive: 2-5 covers 4 bytes, "2345", out of 10.
        part.setRequestProperty("Range", "bytes=2-5");
        assertEquals(206, part.getResponseCode());
        assertEquals("bytes 2-5/10", part.getHeaderField("Content-Range"));
        assertEquals("2345", body(part));

        HttpURLConnection tail = open("GET", "/root/primary/digits.txt", null);
        // An open end runs to the last byte: 7- covers indexes 7 to 9, "789".
        tail.setRequestProperty("Range", "bytes=7-");
        assertEquals(206, tail.getResponseCode());
        assertEquals("789", body(tail));

        HttpURLConnection beyond = open("GET", "/root/primary/digits.txt", null);
        beyond.setRequestProperty("Range", "bytes=10-");
        assertEquals(416, beyond.getResponseCode());
        assertEquals("bytes */10", beyond.getHeaderField("Content-Range"));

        // A range for another version of the file gives the whole file; a known version gives 304.
        HttpURLConnection stale = open("GET", "/root/primary/digits.txt", null);
        stale.setRequestProperty("Range", "bytes=2-5");
        // If-Range does not match the file's ETag, so the Range header is ignored and all 10 bytes
        // come back with 200.
        stale.setRequestProperty("If-Range", "other");
        assertEquals(200, stale.getResponseCode());
        assertEquals("0123456789", body(stale));
        HttpURLConnection cached = open("GET", "/root/primary/digits.txt", null);
        // The ETag from the first response still matches, so no body is sent.
        cached.setRequestProperty("If-None-Match", eTag);
        assertEquals(304, cached.getResponseCode());
    }

    @Test
    public void rangeEndingPastTheFileStopsAtItsLastByte() throws Exception {
        write(new File(storage, "digits.txt"), "0123456789");
        HttpURLConnection part = open("GET", "/root/primary/digits.txt", null);
        // An end past the file is clamped: 7-20 on 10 bytes becomes 7-9.
        part.setRequestProperty("Range", "bytes=7-20");
        assertEquals(206, part.getResponseCode());
        assertEquals("bytes 7-9/10", part.getHeaderField("Content-Range"));
        assertEquals("789", body(part));
    }

    @Test
    public void opensMediaPlayerPage() throws Exception {
        new File(storage, "Music").mkdir();
        // b.mp3 is written before a.mp3, so the playlist order checked below cannot come from the
        // order the files were created.
        write(new File(storage, "Music/b.mp3"), "bb");
        write(new File(storage, "Music/a.mp3"), "aa");
        write(new File(storage, "Music/notes.txt"), "text");

        // The folder listing opens songs in the player and downloads other files.
        String listing = body(open("GET", "/root/primary/Music/", null));
        // Songs link to the /media player route; other files link straight to the file route.
        assertTrue(listing.contains("href=\"/media/root/primary/Music/b.mp3\""));
        assertTrue(listing.contains("href=\"/root/primary/Music/notes.txt\""));

        HttpURLConnection player = open("GET", "/media/root/primary/Music/b.mp3", null);
        assertEquals(200, player.getResponseCode());
        String page = body(player);
        assertTrue(page.contains("id=\"media-player\""));
        // The playlist holds a.mp3 then b.mp3, sorted by name, so b.mp3 is at index 1. notes.txt
        // is left out because it is not media.
        assertTrue(page.contains("data-index=\"1\""));
        assertTrue(page.indexOf("data-src=\"/root/primary/Music/a.mp3\"") < page.indexOf("data-src=\"/root/primary/Music/b.mp3\""));
        assertFalse(page.contains("notes.txt"));
        assertTrue(page.contains("function playMedia(index)"));
        // The player page also links to the file with download=true.
        assertTrue(page.contains("href=\"/root/primary/Music/b.mp3?download=true\""));
        // The player's source is the file route, which plays it.
        assertEquals("bb", body(open("GET", "/root/primary/Music/b.mp3", null)));
    }

    @Test
    public void restrictedRootShowsProPageWhileUnpaid() throws Exception {
        // A non-primary, mounted volume named "card" is added beside the primary storage. The
        // service is then restarted, so the roots are listed again with the card among them.
        File card = new File(storage.getParentFile(), "card");
        new File(card, "Photos").mkdirs();
        StorageManager storageManager = (StorageManager) app.getSystemService(Context.STORAGE_SERVICE);
        shadowOf(storageManager).addStorageVolume(new StorageVolumeBuilder("card", card, "Memory card",
                android.os.UserHandle.getUserHandleForUid(0), Environment.MEDIA_MOUNTED).setIsPrimary(false).build());
        service.destroy();
        startServer();

        JSONArray roots = new JSONArray(body(open("GET", "/api/roots", "application/json")));
        assertEquals(2, roots.length());
        // The card's URL is taken from the roots listing, where it is the second entry.
        String url = roots.getJSONObject(1).getString("url");

        // While unpaid, the card root shows the purchase card with the payment title and none of
        // its folders.
        String pro = body(open("GET", url, null));
        assertTrue(pro.contains("id=\"pro-card\""));
        assertTrue(pro.contains(app.getString(R.string.payment_title)));
        assertFalse(pro.contains("Photos"));
        // The primary storage is not restricted.
        assertFalse(body(open("GET", "/root/primary/", null)).contains("id=\"pro-card\""));

        // The test records a purchase the way the purchase screen stores it.
        PreferenceManager2.getDefaultPreferences(app).edit().putBoolean("PURCHASE_STATUS", true).commit();
        try {
            String listing = body(open("GET", url, null));
            assertFalse(listing.contains("id=\"pro-card\""));
            assertTrue(listing.contains("Photos"));
        } finally {
            // Puts the unpaid flag back even when an assertion above fails.
            PreferenceManager2.getDefaultPreferences(app).edit().putBoolean("PURCHASE_STATUS", false).commit();
        }
    }

    @Test
    public void uploadsIntoWritableFolder() throws Exception {
        new File(storage, "Inbox").mkdir();
        // The multipart body is built by hand. Each boundary line starts with "--", the closing
        // boundary also ends with "--", lines end in CRLF and a blank line separates the part
        // headers from the content. The CRLF before the closing boundary is not part of the
        // content, so the stored file holds exactly "uploaded bytes".
        String boundary = "----webtransfer";
        // The upload is posted to the folder's own URL, and the part's filename becomes the new
        // file's name there.
        HttpURLConnection upload = open("POST", "/root/primary/Inbox/", null);
        upload.setDoOutput(true);
        upload.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        String part = "--" + boundary + "\r\n"
                + "Content-Disposition: form-data; name=\"file\"; filename=\"up.txt\"\r\n"
                + "Content-Type: text/plain\r\n\r\n"
                + "uploaded bytes\r\n"
                + "--" + boundary + "--\r\n";
        try (OutputStream out = upload.getOutputStream()) {
            out.write(part.getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, upload.getResponseCode());
        File stored = new File(storage, "Inbox/up.txt");
        assertEquals("uploaded bytes", new String(Files.readAllBytes(stored.toPath()), StandardCharsets.UTF_8));
    }

    /**
     * Returns only the status code; the tests check the result on disk.
     */
    private int operation(String json) throws Exception {
        return post("/api/operation", json).getResponseCode();
    }

    @Test
    public void jsonOperationsChangeTheFolder() throws Exception {
        // "operation_create" is accepted here, and plain "create" is accepted further down.
        assertEquals(200, operation("{\"operation\":\"operation_create\",\"rootId\":\"primary\",\"path\":\"Work\"}"));
        assertTrue(new File(storage, "Work").isDirectory());
        write(new File(storage, "Work/a.txt"), "abc");

        // A rename whose destination is in the same folder gets 200, while one whose destination
        // is in another folder gets 500.
        assertEquals(200, operation("{\"operation\":\"rename\",\"rootId\":\"primary\",\"path\":\"Work/a.txt\",\"destinationPath\":\"Work/b.txt\"}"));
        assertTrue(new File(storage, "Work/b.txt").exists());
        // A rename may not move the file to another folder.
        assertEquals(500, operation("{\"operation\":\"rename\",\"rootId\":\"primary\",\"path\":\"Work/b.txt\",\"destinationPath\":\"c.txt\"}"));

        assertEquals(200, operation("{\"operation\":\"create\",\"rootId\":\"primary\",\"path\":\"Dest\"}"));
        // For copy and move, destinationPath names the target folder, and the file keeps its name
        // there. Copy leaves the source in place; move removes it.
        assertEquals(200, operation("{\"operation\":\"copy\",\"rootId\":\"primary\",\"path\":\"Work/b.txt\",\"destinationPath\":\"Dest\"}"));
        assertTrue(new File(storage, "Work/b.txt").exists());
        assertTrue(new File(storage, "Dest/b.txt").exists());

        assertEquals(200, operation("{\"operation\":\"delete\",\"rootId\":\"primary\",\"path\":\"Dest/b.txt\"}"));
        assertFalse(new File(storage, "Dest/b.txt").exists());
        assertEquals(200, operation("{\"operation\":\"move\",\"rootId\":\"primary\",\"path\":\"Work/b.txt\",\"destinationPath\":\"Dest\"}"));
        assertFalse(new File(storage, "Work/b.txt").exists());
        assertTrue(new File(storage, "Dest/b.txt").exists());

        // Paths that climb out of the root and unknown operations are refused.
        assertEquals(500, operation("{\"operation\":\"delete\",\"rootId\":\"primary\",\"path\":\"../x\"}"));
        assertEquals(400, operation("{\"operation\":\"explode\",\"rootId\":\"primary\",\"path\":\"Dest\"}"));
        assertEquals(400, post("/api/operation", "").getResponseCode());
    }

    @Test
    public void aFolderIsNotCopiedIntoItsOwnSubfolder() throws Exception {
        new File(storage, "Work/Sub").mkdirs();
        // The copy is refused with 500, and nothing is created under the subfolder.
        assertEquals(500, operation("{\"operation\":\"copy\",\"rootId\":\"primary\",\"path\":\"Work\",\"destinationPath\":\"Work/Sub\"}"));
        assertFalse(new File(storage, "Work/Sub/Work").exists());
    }

    @Test
    public void sendsClipboardTextAndOpensLinks() throws Exception {
        // Text sent as clipboard_text becomes the primary clip's first item.
        HttpURLConnection clip = post("/api/send", "{\"kind\":\"clipboard_text\",\"text\":\"from the browser\"}");
        assertEquals(200, clip.getResponseCode());
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("from the browser", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // Without an app for web links, nothing opens.
        assertEquals(409, post("/api/send", "{\"kind\":\"open_link\",\"url\":\"https://example.org/page\"}").getResponseCode());

        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.org/page"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "org.example.browser";
        browser.activityInfo.name = "Browser";
        // Registers a resolver for exactly this view intent, so the same request then succeeds.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(view, browser);
        assertEquals(200, post("/api/send", "{\"kind\":\"open_link\",\"url\":\"https://example.org/page\"}").getResponseCode());
        // The started activity is only recorded, and it carries the link as its data.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        assertEquals("https://example.org/page", started.getDataString());

        // Only http(s) links with a host and no user info are opened.
        assertEquals(400, post("/api/send", "{\"kind\":\"open_link\",\"url\":\"file:///etc/passwd\"}").getResponseCode());
        assertEquals(400, post("/api/send", "{\"kind\":\"open_link\",\"url\":\"http://user@example.org/\"}").getResponseCode());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /**
     * Idles first so that posted adapter updates run. It then measures and lays out at a fixed
     * 1080 by 1920, so the RecyclerView creates the view holders that `rowText` looks up.
     */
    private static void layout(View view) {
        ShadowLooper.idleMainLooper();
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    /**
     * Call only after `layout`, because before that the holder lookup returns null.
     */
    private static String rowText(RecyclerView list, int position, int id) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void transferScreenShowsAddressAndClientsAndStartsStops() throws Exception {
        DocumentsActivity activity = Robolectric.buildActivity(DocumentsActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction()
                .replace(R.id.container_directory, new WebTransferFragment()).commitNow();
        RecyclerView list = activity.findViewById(R.id.list);
        layout(list);
        assertEquals(app.getString(R.string.web_server_running), rowText(list, 0, R.id.server_status));
        // Row 0 is the server row, and its address ends with the live port.
        assertTrue(rowText(list, 0, R.id.server_address).endsWith(":" + WebServerService.port + "/"));

        // A browser that opens a page shows up as a connected client.
        HttpURLConnection browser = open("GET", "/", null);
        // The User-Agent is what the client row shows.
        browser.setRequestProperty("User-Agent", "TestBrowser/1.0");
        assertEquals(200, browser.getResponseCode());
        layout(list);
        // Two rows: the server row and one client row for the request above.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("127.0.0.1", rowText(list, 1, R.id.client_address));
        assertEquals("TestBrowser/1.0", rowText(list, 1, R.id.client_agent));

        // The button stops the server; the screen then shows it stopped, without clients.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.server_toggle).performClick();
        assertEquals(WebServerService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        service.destroy();
        layout(list);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(app.getString(R.string.web_server_stopped), rowText(list, 0, R.id.server_status));
        assertEquals(app.getString(R.string.web_server_start),
                ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.server_toggle)).getText().toString());

        // And starts it again.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.server_toggle).performClick();
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(WebServerService.ACTION_START, start.getAction());
        service = Robolectric.buildService(WebServerService.class, start.putExtra(WebServerService.EXTRA_PORT, 0))
                .create().startCommand(0, 1);
        layout(list);
        assertEquals(app.getString(R.string.web_server_running), rowText(list, 0, R.id.server_status));
        assertEquals(200, open("GET", "/api/info", null).getResponseCode());
    }

    @Test
    public void foregroundNotificationOpensTransferRootAndItsStopActionStopsServer() throws Exception {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The same id must be the one the service used for its foreground notification.
        Notification notification = shadowOf(manager).getNotification(916);
        assertNotNull(notification);
        assertEquals(916, shadowOf(service.get()).getLastForegroundNotificationId());
        assertEquals(app.getString(R.string.root_device_connect),
                notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());

        // Tapping it opens the web transfer root in the documents screen.
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(DocumentsActivity.class.getName(), open.getComponent().getClassName());
        assertTrue(((RootInfo) open.getParcelableExtra("root")).isTransfer());
        DocumentsActivity activity = Robolectric.buildActivity(DocumentsActivity.class, open).setup().get();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container_directory) instanceof WebTransferFragment);

        // Its stop action stops the server.
        Notification.Action stop = notification.actions[0];
        assertEquals(app.getString(R.string.stop_web_server), stop.title.toString());
        int port = WebServerService.port;
        // Sending the action delivers the stop broadcast once the looper idles. The service asks
        // to stop itself, and destroy finishes the shutdown.
        stop.actionIntent.send();
        ShadowLooper.idleMainLooper();
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        service.destroy();
        assertEquals(0, WebServerService.serverStatus);
        assertRefused(port);
        // Leaves a running service for `stopServer` to destroy.
        startServer();
    }
}
