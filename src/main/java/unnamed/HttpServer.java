/*
 * Runs the HTTPS receive server on NanoHTTPD with a self-signed certificate made on construction
 * and named after the device. serve bounds each body to its content-length and routes by path:
 * /Discover answers with this device's name and kind, /Ask hands the parsed request to asks and
 * blocks until its future has a value, and /Upload unpacks a cpio archive into the transfer that
 * upload finds by the remote IP in ServerImpl.pendingRequests. Exceptions become empty 500
 * responses.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import com.dd.plist.NSData;
import com.dd.plist.NSDictionary;
import com.dd.plist.NSObject;
import com.dd.plist.PropertyListParser;

import dev.seltadex.apps.anexplorer.share.ReceiveService;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.util.Date;
import java.util.concurrent.CompletableFuture;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLServerSocketFactory;

import fi.iki.elonen.NanoHTTPD;
import kotlin.jvm.internal.Ref;
import kotlinx.coroutines.CoroutineScope;

import org.apache.commons.compress.archivers.cpio.CpioArchiveEntry;
import org.apache.commons.compress.archivers.cpio.CpioArchiveInputStream;
import org.apache.commons.io.IOUtils;
import org.apache.commons.io.input.BoundedInputStream;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;

/**
 * The receive server that ServerImpl starts: HTTPS with a certificate of its own, as peers expect.
 * A peer posts binary property lists: /Discover gets this device's name and kind, /Ask is answered
 * once the transfer is accepted (200) or refused (401), and /Upload of an accepted transfer carries
 * its files as a cpio archive.
 */
public final class HttpServer extends NanoHTTPD {
    /**
     * Its owner is cast to ServerImpl in upload, which reads the pending transfers, the receive
     * service and the scope from it.
     */
    public final ExecutorConfig config;
    /**
     * Gets each /Ask with the peer's address, the parsed request and the future that serve then
     * waits on.
     */
    public final AirDropReceiver asks;
    public final Context context;

    public HttpServer(ExecutorConfig config, AirDropReceiver asks, Context context) throws IOException {
        // 8770, or the port the "anx.share.port" setting names (0 takes a free one).
        super(Integer.getInteger("anx.share.port", 8770));
        this.config = config;
        this.asks = asks;
        this.context = context;
        // Each construction generates a new key pair and certificate, so the certificate changes
        // every time a server is made.
        makeSecure(serverSocketFactory("CN=" + WebUIConfig.deviceName(context)), null);
    }

    @Override
    public Response serve(IHTTPSession session) {
        Log.d("AirDropServer", "Request: " + session.getMethod() + " " + session.getUri());
        InputStream body = null;
        try {
            String ip = session.getRemoteIpAddress();
            // A missing content-length gives a limit of 0, so the body reads as empty; a
            // non-numeric one throws before body is set and ends in a 500.
            body = BoundedInputStream.builder().setInputStream(session.getInputStream())
                    .setMaxCount(Long.parseLong(session.getHeaders().getOrDefault("content-length", "0"))).get();
            switch (session.getUri()) {
                case "/Discover":
                    NSDictionary answer = answer(context);
                    answer.put("DEVICE_TYPE", HttpRequestBuilder.getDeviceType());
                    // The vendor capability is JSON text stored as raw plist data bytes.
                    answer.put("ReceiverMediaCapabilities", new NSData(
                            "{\"Vendor\":{\"dev.seltadex.apps.anexplorer\":{\"APIVersion\":1}}}".getBytes(StandardCharsets.UTF_8)));
                    return plist(answer);
                case "/Ask":
                    CompletableFuture<NSDictionary> reply = new CompletableFuture<>();
                    // The serving thread blocks on reply.get() with no time limit; a null reply is
                    // answered 401.
                    asks.respondToAddress(InetAddress.getByName(ip), parse(body), reply);
                    NSDictionary accepted = reply.get();
                    return accepted != null ? plist(accepted) : refused();
                case "/Upload":
                    return upload(ip, body);
                default:
                    return newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "");
            }
        } catch (Exception e) {
            // Any exception, such as a malformed plist or an interrupted wait, is logged and
            // answered with an empty 500.
            Log.e("AirDropServer", "Failed answering " + session.getUri(), e);
            return newFixedLengthResponse(Response.Status.INTERNAL_ERROR, MIME_PLAINTEXT, "");
        } finally {
            // What the answer left of the body (a refused upload, the padding after an archive's
            // last entry) is read, so the next request on the kept-alive connection starts at its
            // own first line.
            if (body != null) {
                try {
                    IOUtils.consume(body);
                } catch (IOException e) {
                    Log.w("AirDropServer", "Failed reading the rest of " + session.getUri(), e);
                }
            }
        }
    }

    /** This device's name, as answers give it. */
    public static NSDictionary answer(Context context) {
        NSDictionary answer = new NSDictionary();
        answer.put("ReceiverComputerName", WebUIConfig.deviceName(context));
        answer.put("ReceiverModelName", "Android");
        return answer;
    }

    private Response upload(String ip, InputStream body) throws Exception {
        ServerImpl server = (ServerImpl) config.owner;
        // The transfer is found by the uploader's IP, so an upload from another address than the
        // one that asked is refused.
        IncomingTransfer transfer = (IncomingTransfer) server.pendingRequests.get(ip);
        ReceiveService service = server.receiveService;
        // getNow(null) is null both while the /Ask is still unanswered and after it was refused,
        // so only an accepted transfer gets past this check.
        if (transfer == null || service == null || transfer.callback.getNow(null) == null) {
            Log.w("AirDropServer", "Upload from " + ip + " not accepted");
            return refused();
        }
        CoroutineScope scope = (CoroutineScope) server.interfaceHolder.scope;
        ReceiveTransferTask task = new ReceiveTransferTask(config, transfer, new Ref.IntRef(), 8192, scope);
        service.getNotifier().showProgress(transfer);
        try {
            CpioArchiveInputStream archive = new CpioArchiveInputStream(body);
            // Entries are read in archive order; each regular file is passed with its name,
            // declared size and the archive stream positioned at its data, and other entries such
            // as directories are skipped.
            for (CpioArchiveEntry entry = archive.getNextCPIOEntry(); entry != null; entry = archive.getNextCPIOEntry()) {
                if (entry.isRegularFile()) {
                    task.receiveFile(entry.getName(), entry.getSize(), archive);
                }
            }
        } catch (Exception e) {
            Log.e("AirDropServer", "Failed receiving upload", e);
            CompletableFuture<Object> done = new CompletableFuture<>();
            // The failure goes to a TransferCoroutine on the server's scope, and the peer gets its
            // 500 only after done, which that coroutine is given, completes.
            CoroutineLauncher.launch(scope, null, null, new TransferCoroutine(config, transfer, body, done, null, 2), 3);
            done.get();
            return newFixedLengthResponse(Response.Status.INTERNAL_ERROR, MIME_PLAINTEXT, "");
        }
        // A transfer cancelled on the way is not done: the peer is told it failed, and a progress
        // update posted as it was cancelled goes.
        if (!service.finishTransfer(transfer)) {
            service.getNotifier().cancelNotification(transfer.id);
            return newFixedLengthResponse(Response.Status.INTERNAL_ERROR, MIME_PLAINTEXT, "");
        }
        return newFixedLengthResponse(Response.Status.OK, MIME_PLAINTEXT, "");
    }

    public static NSDictionary parse(InputStream body) throws Exception {
        // The whole body is read into memory and the parser detects the plist format from the
        // bytes; anything but a dictionary at the top is an IOException.
        NSObject object = PropertyListParser.parse(IOUtils.toByteArray(body));
        if (!(object instanceof NSDictionary)) {
            throw new IOException("Not a dictionary: " + object);
        }
        return (NSDictionary) object;
    }

    public static byte[] binary(NSDictionary dictionary) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PropertyListParser.saveAsBinary(dictionary, out);
        return out.toByteArray();
    }

    private static Response plist(NSDictionary dictionary) throws IOException {
        byte[] bytes = binary(dictionary);
        // A fixed-length answer carrying the exact byte count of the binary plist.
        return newFixedLengthResponse(Response.Status.OK, "application/octet-stream", new ByteArrayInputStream(bytes), bytes.length);
    }

    private static Response refused() {
        return newFixedLengthResponse(Response.Status.UNAUTHORIZED, MIME_PLAINTEXT, "");
    }

    /** TLS with a certificate made here for name, signed by its own key, as a peer's server has. */
    public static SSLServerSocketFactory serverSocketFactory(String name) throws IOException {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(2048);
            KeyPair pair = generator.generateKeyPair();
            X500Name subject = new X500Name(name);
            long now = System.currentTimeMillis();
            // Subject and issuer are the same name, so the certificate is self-signed, and the
            // serial is the current time in milliseconds. Validity starts one day back (86,400,000
            // ms) and ends 3650 days ahead, 315,360,000,000 ms, computed as a long because of the
            // L suffix.
            Certificate certificate = new JcaX509CertificateConverter().getCertificate(new JcaX509v3CertificateBuilder(
                    subject, BigInteger.valueOf(now), new Date(now - 86_400_000L), new Date(now + 3650 * 86_400_000L),
                    subject, pair.getPublic()).build(new JcaContentSignerBuilder("SHA256withRSA").build(pair.getPrivate())));
            KeyStore store = KeyStore.getInstance("PKCS12");
            store.load(null, null);
            // The entry's key password and the one given to the KeyManagerFactory are both empty
            // and must match for the key to be usable.
            store.setKeyEntry("share", pair.getPrivate(), new char[0], new Certificate[]{certificate});
            KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keys.init(store, new char[0]);
            SSLContext tls = SSLContext.getInstance("TLS");
            // Only key managers are given; null trust managers and random source take the platform
            // defaults.
            tls.init(keys.getKeyManagers(), null, null);
            return tls.getServerSocketFactory();
        } catch (IOException e) {
            // IOExceptions pass through unchanged; any other failure from key or certificate
            // generation is wrapped in one, since the constructor declares only IOException.
            throw e;
        } catch (Exception e) {
            throw new IOException(e);
        }
    }
}
