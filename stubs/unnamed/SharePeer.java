/*
 * Imitates a share-capable peer for tests. The constructor starts the loopback HTTPS server and
 * then registers it with the service discovery. A sender calls discover, then ask, then upload,
 * and the last two go through post. The receiver's /Ask sets the shared accepted flag, and /Upload
 * reads it, so an upload is refused unless an accepted ask came first. userAnswer is a single
 * future, so its first answer holds for every later ask. An ask left unanswered for 60 seconds
 * fails with status 500. close answers an unanswered ask with false before it unregisters the
 * service and stops the server.
 */
package unnamed;

import android.content.Context;
import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;

import com.dd.plist.NSArray;
import com.dd.plist.NSData;
import com.dd.plist.NSDictionary;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import fi.iki.elonen.NanoHTTPD;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.apache.commons.compress.archivers.cpio.CpioArchiveEntry;
import org.apache.commons.compress.archivers.cpio.CpioArchiveInputStream;
import org.apache.commons.compress.archivers.cpio.CpioArchiveOutputStream;
import org.apache.commons.compress.archivers.cpio.CpioConstants;
import org.apache.commons.io.IOUtils;
import org.apache.commons.io.input.BoundedInputStream;

/**
 * Stand-in for another device with Wi-Fi share on the same network, which can't be had here: an
 * HTTPS server on a loopback port, published through the network service discovery as a
 * "_airdrop._tcp" service under its name. As a receiver it answers /Discover with its name and
 * kind of device, holds each /Ask until its user answers (userAnswer), and keeps the files of an
 * accepted /Upload's cpio archive. As a sender it finds the program's receive service through the
 * same discovery and asks and uploads to it the same way.
 */
public final class SharePeer implements Closeable {
    public static final String SERVICE_TYPE = "_airdrop._tcp";

    public final String name;
    public final String deviceType;
    /** The files received, by their path in the upload, whole. */
    public final Map<String, byte[]> received = new ConcurrentHashMap<>();
    /** The asks received, in order. */
    public final List<NSDictionary> asks = new CopyOnWriteArrayList<>();
    /** What this device's user answers to an ask: true accepts. Unanswered asks wait. */
    public final CompletableFuture<Boolean> userAnswer = new CompletableFuture<>();

    private final Server server;
    private final NsdManager nsd;
    private final NsdManager.RegistrationListener registration = new RegistrationListener();
    private final OkHttpClient client = HttpRequestBuilder.trustingClient();
    private volatile boolean accepted;

    public SharePeer(Context context, String name, String deviceType) throws IOException {
        this.name = name;
        this.deviceType = deviceType;
        server = new Server();
        server.makeSecure(HttpServer.serverSocketFactory("CN=" + name), null);
        server.start(NanoHTTPD.SOCKET_READ_TIMEOUT, true);
        NsdServiceInfo info = new NsdServiceInfo();
        info.setServiceName(name);
        info.setServiceType(SERVICE_TYPE);
        info.setHost(InetAddress.getLoopbackAddress());
        info.setPort(server.getListeningPort());
        nsd = context.getSystemService(NsdManager.class);
        nsd.registerService(info, NsdManager.PROTOCOL_DNS_SD, registration);
    }

    /** The receive services published on the network, as the discovery resolves them. */
    public List<NsdServiceInfo> discover() {
        List<NsdServiceInfo> found = new CopyOnWriteArrayList<>();
        NsdManager.DiscoveryListener listener = new NsdManager.DiscoveryListener() {
            @Override
            public void onServiceFound(NsdServiceInfo info) {
                nsd.resolveService(info, new NsdManager.ResolveListener() {
                    @Override
                    public void onResolveFailed(NsdServiceInfo info, int errorCode) {
                    }

                    @Override
                    public void onServiceResolved(NsdServiceInfo info) {
                        if (!name.equals(info.getServiceName())) {
                            found.add(info);
                        }
                    }
                });
            }

            @Override
            public void onServiceLost(NsdServiceInfo info) {
            }

            @Override
            public void onDiscoveryStarted(String type) {
            }

            @Override
            public void onDiscoveryStopped(String type) {
            }

            @Override
            public void onStartDiscoveryFailed(String type, int errorCode) {
            }

            @Override
            public void onStopDiscoveryFailed(String type, int errorCode) {
            }
        };
        nsd.discoverServices(SERVICE_TYPE, NsdManager.PROTOCOL_DNS_SD, listener);
        nsd.stopServiceDiscovery(listener);
        return found;
    }

    /**
     * Asks the service to take files (name to bytes), declaring totalSize bytes in all; the answer's
     * status: 200 accepted, 401 refused.
     */
    public int ask(NsdServiceInfo service, Map<String, byte[]> files, long totalSize) throws IOException {
        NSDictionary ask = new NSDictionary();
        ask.put("SenderID", name);
        ask.put("SenderComputerName", name);
        ask.put("SenderModelName", deviceType);
        ask.put("DEVICE_TYPE", deviceType);
        ask.put("TotalSize", totalSize);
        NSArray entries = new NSArray(files.size());
        int i = 0;
        for (String file : files.keySet()) {
            NSDictionary entry = new NSDictionary();
            entry.put("FileName", file);
            entry.put("FileType", "application/octet-stream");
            entry.put("FileBomPath", "./" + file);
            entries.setValue(i++, entry);
        }
        ask.put("Files", entries);
        return post(service, "/Ask", HttpServer.binary(ask));
    }

    /** Uploads the files as a cpio archive, each under "./" and its name; the answer's status. */
    public int upload(NsdServiceInfo service, Map<String, byte[]> files) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (CpioArchiveOutputStream archive = new CpioArchiveOutputStream(bytes, CpioConstants.FORMAT_OLD_ASCII)) {
            for (Map.Entry<String, byte[]> file : files.entrySet()) {
                CpioArchiveEntry entry = new CpioArchiveEntry(CpioConstants.FORMAT_OLD_ASCII, "./" + file.getKey(),
                        file.getValue().length);
                entry.setMode(CpioConstants.C_ISREG | 0644);
                archive.putArchiveEntry(entry);
                archive.write(file.getValue());
                archive.closeArchiveEntry();
            }
        }
        return post(service, "/Upload", bytes.toByteArray());
    }

    private int post(NsdServiceInfo service, String path, byte[] body) throws IOException {
        String url = "https://" + service.getHost().getHostAddress() + ":" + service.getPort() + path;
        Request request = new Request.Builder().url(url)
                .post(RequestBody.create(body, MediaType.get("application/octet-stream"))).build();
        try (Response response = client.newBuilder().readTimeout(60, TimeUnit.SECONDS).build().newCall(request).execute()) {
            return response.code();
        }
    }

    @Override
    public void close() {
        userAnswer.complete(false);
        nsd.unregisterService(registration);
        server.stop();
    }

    private final class Server extends NanoHTTPD {
        Server() {
            super(InetAddress.getLoopbackAddress().getHostAddress(), 0);
        }

        @Override
        public Response serve(IHTTPSession session) {
            try {
                InputStream body = BoundedInputStream.builder().setInputStream(session.getInputStream())
                        .setMaxCount(Long.parseLong(session.getHeaders().getOrDefault("content-length", "0"))).get();
                switch (session.getUri()) {
                    case "/Discover":
                        IOUtils.consume(body);
                        NSDictionary answer = new NSDictionary();
                        answer.put("ReceiverComputerName", name);
                        answer.put("ReceiverModelName", deviceType);
                        answer.put("DEVICE_TYPE", deviceType);
                        answer.put("ReceiverMediaCapabilities", new NSData(
                                "{\"Vendor\":{\"dev.seltadex.apps.anexplorer\":{\"APIVersion\":1}}}".getBytes(StandardCharsets.UTF_8)));
                        return plist(answer);
                    case "/Ask":
                        asks.add(HttpServer.parse(body));
                        accepted = userAnswer.get(60, TimeUnit.SECONDS);
                        if (!accepted) {
                            return newFixedLengthResponse(Response.Status.UNAUTHORIZED, MIME_PLAINTEXT, "");
                        }
                        NSDictionary accept = new NSDictionary();
                        accept.put("ReceiverComputerName", name);
                        return plist(accept);
                    case "/Upload":
                        if (!accepted) {
                            return newFixedLengthResponse(Response.Status.UNAUTHORIZED, MIME_PLAINTEXT, "");
                        }
                        CpioArchiveInputStream archive = new CpioArchiveInputStream(body);
                        for (CpioArchiveEntry entry = archive.getNextCPIOEntry(); entry != null; entry = archive.getNextCPIOEntry()) {
                            received.put(entry.getName(), IOUtils.toByteArray(archive, entry.getSize()));
                        }
                        return newFixedLengthResponse(Response.Status.OK, MIME_PLAINTEXT, "");
                    default:
                        return newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "");
                }
            } catch (Exception e) {
                return newFixedLengthResponse(Response.Status.INTERNAL_ERROR, MIME_PLAINTEXT, String.valueOf(e));
            }
        }

        private Response plist(NSDictionary dictionary) throws IOException {
            byte[] bytes = HttpServer.binary(dictionary);
            return newFixedLengthResponse(Response.Status.OK, "application/octet-stream",
                    new java.io.ByteArrayInputStream(bytes), bytes.length);
        }
    }
}
