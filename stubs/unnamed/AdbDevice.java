package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for an Android device with ADB debugging on: an adbd on a loopback port that answers
 * the CNXN handshake and `cmd package install -S size`, keeping each package's bytes as installed.
 * Other commands fail as unknown. It installs nothing anywhere.
 */
public final class AdbDevice implements Closeable {
    private static final Pattern INSTALL = Pattern.compile("cmd package install(?: -\\w)* -S (\\d+)");

    private final ServerSocket server;
    /** The packages received, whole. */
    public final List<byte[]> installed = new CopyOnWriteArrayList<>();

    public AdbDevice() throws IOException {
        server = new ServerSocket(0, 4, InetAddress.getLoopbackAddress());
        Thread thread = new Thread(this::serve, "adb-device");
        thread.setDaemon(true);
        thread.start();
    }

    public int getPort() {
        return server.getLocalPort();
    }

    private void serve() {
        while (!server.isClosed()) {
            try (Socket socket = server.accept()) {
                session(new DataInputStream(socket.getInputStream()), socket.getOutputStream());
            } catch (IOException e) {
                // the host went away; wait for the next
            }
        }
    }

    private void session(DataInputStream in, OutputStream out) throws IOException {
        int nextId = 100;
        while (true) {
            AdbClient.Message message = AdbClient.readMessage(in);
            if (message.command == AdbClient.CNXN) {
                AdbClient.writeMessage(out, AdbClient.CNXN, AdbClient.VERSION, AdbClient.MAX_DATA,
                        "device::ro.product.name=stand-in;\0".getBytes(StandardCharsets.UTF_8));
            } else if (message.command == AdbClient.OPEN) {
                String service = new String(message.payload, StandardCharsets.UTF_8).replace("\0", "");
                int localId = nextId++, remoteId = message.arg0;
                Matcher install = service.startsWith("exec:") ? INSTALL.matcher(service.substring(5)) : null;
                if (install == null || !install.matches()) {
                    AdbClient.writeMessage(out, AdbClient.CLSE, 0, remoteId, null);
                    continue;
                }
                AdbClient.writeMessage(out, AdbClient.OKAY, localId, remoteId, null);
                long size = Long.parseLong(install.group(1));
                ByteArrayOutputStream data = new ByteArrayOutputStream();
                while (data.size() < size) {
                    AdbClient.Message write = AdbClient.readMessage(in);
                    if (write.command != AdbClient.WRTE) return;
                    data.write(write.payload);
                    AdbClient.writeMessage(out, AdbClient.OKAY, localId, remoteId, null);
                }
                installed.add(data.toByteArray());
                AdbClient.writeMessage(out, AdbClient.WRTE, localId, remoteId, "Success\n".getBytes(StandardCharsets.UTF_8));
                AdbClient.readMessage(in);
                AdbClient.writeMessage(out, AdbClient.CLSE, localId, remoteId, null);
            }
        }
    }

    @Override
    public void close() throws IOException {
        server.close();
    }
}
