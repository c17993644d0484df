package dev.seltadex.apps.anexplorer.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;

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

@RunWith(RobolectricTestRunner.class)
public class WebTransferTest {

    private Application app;
    private ServiceController<WebServerService> service;
    private File storage;

    /** Starts the server service with the intent the program sends, on a free loopback port. */
    @Before
    public void startServer() {
        app = RuntimeEnvironment.getApplication();
        storage = Environment.getExternalStorageDirectory();
        storage.mkdirs();
        Intent start = new Intent(app, WebServerService.class)
                .setAction(WebServerService.ACTION_START)
                .putExtra(WebServerService.EXTRA_PORT, 0);
        service = Robolectric.buildService(WebServerService.class, start).create().startCommand(0, 1);
        assertEquals(1, WebServerService.serverStatus);
    }

    @After
    public void stopServer() {
        service.destroy();
    }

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

    private HttpURLConnection post(String path, String json) throws IOException {
        HttpURLConnection connection = open("POST", path, "application/json");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        return connection;
    }

    private static void write(File file, String text) throws IOException {
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        }
    }

    @Test
    public void serverStartsAndStops() throws Exception {
        HttpURLConnection info = open("GET", "/api/info", null);
        assertEquals(200, info.getResponseCode());
        assertEquals("AnExplorer", new JSONObject(body(info)).getString("appName"));

        int port = WebServerService.port;
        // The notification's stop action is a broadcast the service listens for.
        app.sendBroadcast(new Intent(WebServerService.ACTION_STOP).setPackage(app.getPackageName()));
        ShadowLooper.idleMainLooper();
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        service.destroy();
        assertEquals(0, WebServerService.serverStatus);
        assertRefused(port);

        // The quick settings tile starts the server while it is stopped and stops it while it runs.
        ServerTileService tile = Robolectric.buildService(ServerTileService.class).create().get();
        tile.onClick();
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(WebServerService.ACTION_START, start.getAction());
        service = Robolectric.buildService(WebServerService.class, start.putExtra(WebServerService.EXTRA_PORT, 0))
                .create().startCommand(0, 1);
        assertEquals(200, open("GET", "/api/info", null).getResponseCode());
        tile.onClick();
        Intent stop = shadowOf(app).getNextStoppedService();
        assertEquals(WebServerService.class.getName(), stop.getComponent().getClassName());
        port = WebServerService.port;
        service.destroy();
        assertRefused(port);
        startServer();
    }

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

        HttpURLConnection roots = open("GET", "/api/roots", "application/json");
        assertEquals(200, roots.getResponseCode());
        JSONObject root = new JSONArray(body(roots)).getJSONObject(0);
        assertEquals("primary", root.getString("id"));
        assertEquals("/root/primary/", root.getString("url"));

        HttpURLConnection folder = open("GET", "/api/root/primary/Docs/", "application/json");
        assertEquals(200, folder.getResponseCode());
        JSONArray children = new JSONArray(body(folder));
        assertEquals(1, children.length());
        assertEquals("note.txt", children.getJSONObject(0).getString("name"));
        assertEquals(5, children.getJSONObject(0).getLong("size"));
    }

    @Test
    public void missingPathGives404() throws Exception {
        HttpURLConnection api = open("GET", "/api/root/primary/no-such-file.txt", "application/json");
        assertEquals(404, api.getResponseCode());
        assertEquals("not_found", new JSONObject(body(api)).getString("error"));
        assertEquals(404, open("GET", "/api/root/unknown-root/", "application/json").getResponseCode());
        assertEquals(404, open("GET", "/api/nothing", "application/json").getResponseCode());
    }

    @Test
    public void uploadsIntoWritableFolder() throws Exception {
        new File(storage, "Inbox").mkdir();
        String boundary = "----webtransfer";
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

    private int operation(String json) throws Exception {
        return post("/api/operation", json).getResponseCode();
    }

    @Test
    public void jsonOperationsChangeTheFolder() throws Exception {
        assertEquals(200, operation("{\"operation\":\"operation_create\",\"rootId\":\"primary\",\"path\":\"Work\"}"));
        assertTrue(new File(storage, "Work").isDirectory());
        write(new File(storage, "Work/a.txt"), "abc");

        assertEquals(200, operation("{\"operation\":\"rename\",\"rootId\":\"primary\",\"path\":\"Work/a.txt\",\"destinationPath\":\"Work/b.txt\"}"));
        assertTrue(new File(storage, "Work/b.txt").exists());
        // A rename may not move the file to another folder.
        assertEquals(500, operation("{\"operation\":\"rename\",\"rootId\":\"primary\",\"path\":\"Work/b.txt\",\"destinationPath\":\"c.txt\"}"));

        assertEquals(200, operation("{\"operation\":\"create\",\"rootId\":\"primary\",\"path\":\"Dest\"}"));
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
    public void sendsClipboardTextAndOpensLinks() throws Exception {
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
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(view, browser);
        assertEquals(200, post("/api/send", "{\"kind\":\"open_link\",\"url\":\"https://example.org/page\"}").getResponseCode());
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        assertEquals("https://example.org/page", started.getDataString());

        // Only http(s) links with a host and no user info are opened.
        assertEquals(400, post("/api/send", "{\"kind\":\"open_link\",\"url\":\"file:///etc/passwd\"}").getResponseCode());
        assertEquals(400, post("/api/send", "{\"kind\":\"open_link\",\"url\":\"http://user@example.org/\"}").getResponseCode());
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
