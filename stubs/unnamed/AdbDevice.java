/*
 * Answers ADB on a loopback port, one host connection at a time, on a daemon thread, using
 * AdbClient's message framing. `install` and `install-write` streams are gathered by receive,
 * which acknowledges each WRTE. Sessions keep their APKs by id until `install-commit` moves them
 * into installed.
 */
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
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for an Android device with ADB debugging on: an adbd on a loopback port that answers
 * the CNXN handshake, `cmd package install -S size`, and the install sessions of a package's
 * several APKs (`install-create`, `install-write`, `install-commit`), keeping each APK's bytes as
 * installed. Other commands fail as unknown. It installs nothing anywhere.
 */
public final class AdbDevice implements Closeable {
    /**
     * Only single-letter flags such as -r fit these patterns, so a command with long options like
     * --user is closed as unknown here, though a device's pm would take it.
     */
    private static final Pattern INSTALL = Pattern.compile("cmd package install(?: -\\w)* -S (\\d+)");
    private static final Pattern CREATE = Pattern.compile("cmd package install-create(?: -\\w)* -S (\\d+)");
    private static final Pattern WRITE = Pattern.compile("cmd package install-write -S (\\d+) (\\d+) \\S+ -");
    private static final Pattern COMMIT = Pattern.compile("cmd package install-commit (\\d+)");

    private final ServerSocket server;
    /** The APKs installed, whole: a package's, or each of a committed session's, in order. */
    public final List<byte[]> installed = new CopyOnWriteArrayList<>();
    /** The open install sessions, by id: the APKs written into each so far. */
    private final Map<String, List<byte[]>> sessions = new ConcurrentHashMap<>();
    private int nextSession = 1;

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
            // The handshake is answered at once, with no AUTH exchange such as a device with ADB
            // authentication on would ask for.
            if (message.command == AdbClient.CNXN) {
                AdbClient.writeMessage(out, AdbClient.CNXN, AdbClient.VERSION, AdbClient.MAX_DATA,
                        "device::ro.product.name=stand-in;\0".getBytes(StandardCharsets.UTF_8));
            } else if (message.command == AdbClient.OPEN) {
                String service = new String(message.payload, StandardCharsets.UTF_8).replace("\0", "");
                String command = service.startsWith("exec:") ? service.substring(5) : "";
                int localId = nextId++, remoteId = message.arg0;
                Matcher install = INSTALL.matcher(command), create = CREATE.matcher(command);
                Matcher write = WRITE.matcher(command), commit = COMMIT.matcher(command);
                if (!install.matches() && !create.matches() && !write.matches() && !commit.matches()) {
                    AdbClient.writeMessage(out, AdbClient.CLSE, 0, remoteId, null);
                    continue;
                }
                AdbClient.writeMessage(out, AdbClient.OKAY, localId, remoteId, null);
                String reply = "Success\n";
                if (install.matches() || write.matches()) {
                    byte[] apk = receive(in, out, localId, remoteId, Long.parseLong((install.matches() ? install : write).group(1)));
                    if (apk == null) return;
                    if (install.matches()) {
                        installed.add(apk);
                    } else if (sessions.containsKey(write.group(2))) {
                        sessions.get(write.group(2)).add(apk);
                        reply = "Success: streamed " + apk.length + " bytes\n";
                    } else {
                        reply = "Failure [no session " + write.group(2) + "]\n";
                    }
                } else if (create.matches()) {
                    String id = String.valueOf(nextSession++);
                    sessions.put(id, new ArrayList<>());
                    reply = "Success: created install session [" + id + "]\n";
                } else {
                    List<byte[]> apks = sessions.remove(commit.group(1));
                    if (apks != null) installed.addAll(apks);
                    else reply = "Failure [no session " + commit.group(1) + "]\n";
                }
                AdbClient.writeMessage(out, AdbClient.WRTE, localId, remoteId, reply.getBytes(StandardCharsets.UTF_8));
                AdbClient.readMessage(in);
                AdbClient.writeMessage(out, AdbClient.CLSE, localId, remoteId, null);
            }
        }
    }

    /** Reads size bytes that the host writes to the stream, or null when it writes no more. */
    private static byte[] receive(DataInputStream in, OutputStream out, int localId, int remoteId, long size) throws IOException {
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        while (data.size() < size) {
            AdbClient.Message write = AdbClient.readMessage(in);
            if (write.command != AdbClient.WRTE) return null;
            data.write(write.payload);
            AdbClient.writeMessage(out, AdbClient.OKAY, localId, remoteId, null);
        }
        return data.toByteArray();
    }

    @Override
    public void close() throws IOException {
        server.close();
    }
}
