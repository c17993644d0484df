package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;

/**
 * Stand-in for the ADB client library the app links: the ADB wire protocol (CNXN, OPEN, WRTE,
 * OKAY, CLSE) over TCP or over a USB device's bulk channel, without the library's RSA/TLS
 * authentication. Enough to run a shell command and to install a package through
 * `cmd package install`, or the APKs of a bundle through an install session.
 */
public final class AdbClient implements Closeable {
    static final int CNXN = 0x4e584e43, OPEN = 0x4e45504f, OKAY = 0x59414b4f, CLSE = 0x45534c43, WRTE = 0x45545257;
    static final int VERSION = 0x01000000;
    static final int MAX_DATA = 256 * 1024;

    private final Closeable transport;
    private final DataInputStream in;
    private final OutputStream out;
    private int maxData = MAX_DATA;
    private int nextLocalId = 1;

    private AdbClient(Closeable transport, InputStream in, OutputStream out) {
        this.transport = transport;
        this.in = new DataInputStream(in);
        this.out = out;
    }

    /** Connects over TCP and does the CNXN handshake; fails when the other end is no ADB device. */
    public static AdbClient connect(String host, int port, int timeoutMillis) throws IOException {
        Socket socket = new Socket();
        socket.connect(new InetSocketAddress(host, port), timeoutMillis);
        socket.setSoTimeout(timeoutMillis);
        AdbClient client = handshake(new AdbClient(socket, socket.getInputStream(), socket.getOutputStream()));
        socket.setSoTimeout(0);
        return client;
    }

    /** Connects over a USB device's bulk channel and does the CNXN handshake. */
    public static AdbClient connect(TimeoutChannel channel) throws IOException {
        InputStream in = new InputStream() {
            @Override
            public int read() throws IOException {
                byte[] one = new byte[1];
                return read(one, 0, 1) < 0 ? -1 : one[0] & 0xff;
            }

            @Override
            public int read(byte[] bytes, int offset, int length) throws IOException {
                return (Integer) await((scope, continuation) -> channel.readWithTimeout(
                        ByteBuffer.wrap(bytes, offset, length), 0, TimeUnit.MILLISECONDS, continuation));
            }
        };
        OutputStream out = new OutputStream() {
            @Override
            public void write(int b) throws IOException {
                write(new byte[] {(byte) b}, 0, 1);
            }

            @Override
            public void write(byte[] bytes, int offset, int length) throws IOException {
                if (await((scope, continuation) -> channel.writeWithTimeout(
                        ByteBuffer.wrap(bytes, offset, length), 0, TimeUnit.MILLISECONDS, continuation)) == null) {
                    throw new IOException("USB write failed");
                }
            }
        };
        return handshake(new AdbClient(channel, in, out));
    }

    /** Runs one of the channel's suspending transfers to its end. */
    private static Object await(Function2<CoroutineScope, Continuation<? super Object>, Object> transfer) throws IOException {
        try {
            return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, transfer);
        } catch (InterruptedException e) {
            throw new InterruptedIOException();
        }
    }

    private static AdbClient handshake(AdbClient client) throws IOException {
        try {
            client.write(CNXN, VERSION, MAX_DATA, "host::\0".getBytes(StandardCharsets.UTF_8));
            Message reply = client.read();
            if (reply.command != CNXN) throw new IOException("not an ADB device");
            client.maxData = Math.min(MAX_DATA, reply.arg1);
            return client;
        } catch (IOException e) {
            client.close();
            throw e;
        }
    }

    /** Runs a command on the device and gives its output. */
    public String shell(String command) throws IOException {
        return exec(command, null, 0);
    }

    /** Installs the package file with `cmd package install`, options as pm takes them; gives pm's output. */
    public String install(File apk, String... options) throws IOException {
        StringBuilder command = new StringBuilder("cmd package install");
        for (String option : options) command.append(' ').append(option);
        command.append(" -S ").append(apk.length());
        try (InputStream data = new FileInputStream(apk)) {
            return exec(command.toString(), data, apk.length());
        }
    }

    /**
     * Installs the APKs of one package together: an install session is created for their whole
     * size, each APK is written into it under its file name, and the session is committed. Gives
     * pm's output of the commit, or of the step that failed.
     */
    public String installMultiple(List<File> apks, String... options) throws IOException {
        long total = 0;
        for (File apk : apks) total += apk.length();
        StringBuilder create = new StringBuilder("cmd package install-create");
        for (String option : options) create.append(' ').append(option);
        String created = exec(create.append(" -S ").append(total).toString(), null, 0);
        Matcher session = Pattern.compile("\\[(\\d+)\\]").matcher(created);
        if (!created.startsWith("Success") || !session.find()) return created;
        String id = session.group(1);
        for (File apk : apks) {
            String written;
            try (InputStream data = new FileInputStream(apk)) {
                written = exec("cmd package install-write -S " + apk.length() + " " + id + " " + apk.getName() + " -",
                        data, apk.length());
            }
            if (!written.startsWith("Success")) return written;
        }
        return exec("cmd package install-commit " + id, null, 0);
    }

    /** Opens an exec: stream, writes length bytes of data to it, and reads its output until it closes. */
    private String exec(String command, InputStream data, long length) throws IOException {
        int localId = nextLocalId++;
        write(OPEN, localId, 0, ("exec:" + command + "\0").getBytes(StandardCharsets.UTF_8));
        Message opened = read();
        if (opened.command != OKAY) throw new IOException("device refused " + command);
        int remoteId = opened.arg0;
        byte[] buffer = new byte[maxData];
        long left = length;
        while (left > 0) {
            int n = data.read(buffer, 0, (int) Math.min(buffer.length, left));
            if (n < 0) throw new IOException("package ended early");
            byte[] chunk = new byte[n];
            System.arraycopy(buffer, 0, chunk, 0, n);
            write(WRTE, localId, remoteId, chunk);
            Message ack = read();
            if (ack.command != OKAY) throw new IOException("device closed the stream");
            left -= n;
        }
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        while (true) {
            Message message = read();
            if (message.command == WRTE) {
                output.write(message.payload);
                write(OKAY, localId, remoteId, null);
            } else if (message.command == CLSE) {
                write(CLSE, localId, remoteId, null);
                return output.toString(StandardCharsets.UTF_8.name());
            }
        }
    }

    void write(int command, int arg0, int arg1, byte[] payload) throws IOException {
        writeMessage(out, command, arg0, arg1, payload);
    }

    Message read() throws IOException {
        return readMessage(in);
    }

    static void writeMessage(OutputStream out, int command, int arg0, int arg1, byte[] payload) throws IOException {
        int length = payload == null ? 0 : payload.length;
        int checksum = 0;
        for (int i = 0; i < length; i++) checksum += payload[i] & 0xff;
        ByteBuffer header = ByteBuffer.allocate(24).order(ByteOrder.LITTLE_ENDIAN);
        header.putInt(command).putInt(arg0).putInt(arg1).putInt(length).putInt(checksum).putInt(~command);
        synchronized (out) {
            out.write(header.array());
            if (length > 0) out.write(payload);
            out.flush();
        }
    }

    static Message readMessage(DataInputStream in) throws IOException {
        byte[] bytes = new byte[24];
        in.readFully(bytes);
        ByteBuffer header = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
        int command = header.getInt(), arg0 = header.getInt(), arg1 = header.getInt(), length = header.getInt();
        header.getInt();
        if (header.getInt() != ~command || length < 0 || length > 16 * 1024 * 1024) throw new IOException("bad ADB message");
        byte[] payload = new byte[length];
        in.readFully(payload);
        return new Message(command, arg0, arg1, payload);
    }

    @Override
    public void close() throws IOException {
        transport.close();
    }

    static final class Message {
        final int command, arg0, arg1;
        final byte[] payload;

        Message(int command, int arg0, int arg1, byte[] payload) {
            this.command = command;
            this.arg0 = arg0;
            this.arg1 = arg1;
            this.payload = payload;
        }
    }
}
