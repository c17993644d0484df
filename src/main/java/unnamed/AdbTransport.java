/*
 * Frames ADB messages over a buffered channel. A transport built from a TcpTransportConfig reads,
 * and one built from a UsbTransportConfig writes; transportKind records which. Each frame is six
 * 32-bit header fields (command, arg0, arg1, payload length, checksum and the bitwise complement
 * of command) followed by the payload. read and write each hold the channel's monitor for a whole
 * frame, so concurrent callers never interleave their frames.
 */
package unnamed;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.Channel;

public final class AdbTransport implements AutoCloseable {
    /**
     * 0 for the reading side and 1 for the writing side. close, read and write cast channel
     * according to this value.
     */
    public final int transportKind;
    public final Channel channel;
    /**
     * Upper bound on incoming payload length: 1 MiB for reading and 16 MiB for writing. On the
     * write side it also decides whether a checksum is sent.
     */
    public volatile int maxPayload;

    /** Write-side transport. */
    public AdbTransport(UsbTransportConfig config) {
        this.transportKind = 1;
        this.channel = new BufferedSinkImpl(config);
        this.maxPayload = 16 * 1024 * 1024;
    }

    /**
     * Read-side transport.
     */
    public AdbTransport(TcpTransportConfig config) {
        transportKind = 0;
        channel = new RealBufferedSource(config);
        maxPayload = 1024 * 1024;
    }


    @Override
    public final void close() {
        // Every kind other than 0 is closed as a sink.
        switch (transportKind) {
            case 0 -> ((RealBufferedSource) channel).close();
            default -> ((BufferedSinkImpl) channel).close();
        }
    }


    /**
     * Works only on a read-side transport; otherwise the cast throws ClassCastException. Logging
     * happens inside the lock, so the log lines come out in the order the messages were read.
     */
    public AdbMessage read() throws IOException {
        AdbMessage message;
        synchronized ((RealBufferedSource) channel) {
            message = readMessage((RealBufferedSource) channel);
            if (Logging.enabled) {
                System.out.println("(" + Thread.currentThread().getName() + ") < " + message);
            }
        }
        return message;
    }

    private AdbMessage readMessage(RealBufferedSource channel) throws IOException {
        final var command = channel.readIntLe();
        final var arg0 = channel.readIntLe();
        final var arg1 = channel.readIntLe();
        final var length = channel.readIntLe();
        // The length is rejected before any payload bytes are consumed, so a corrupt header cannot
        // make the reader buffer an unbounded amount of data.
        if (length < 0 || length > maxPayload) {
            throw new IOException("Invalid ADB payload length: " + length + " (max=" + maxPayload + ")");
        }
        // The checksum field is read but not verified.
        channel.readIntLe();
        final var magic = channel.readIntLe();
        // For example, command 0 must carry magic -1.
        final var expectedMagic = ~command;
        if (magic != expectedMagic) {
            throw new IOException("Invalid ADB magic: expected=" + expectedMagic + " actual=" + magic + " command=" + command);
        }
        // Makes sure the buffer holds the full payload before readByteArray takes it out.
        channel.require(length);
        final var payload = channel.buffer.readByteArray(length);
        return new AdbMessage(payload, command, arg0, arg1, length);
    }

    public void write(byte[] payload,
                      int command,
                      int arg0,
                      int arg1,
                      int payloadLength) {
        if (Logging.enabled) {
            System.out.println("(" + Thread.currentThread().getName() + ") > " + new AdbMessage(payload == null ? new byte[0] : payload, command, arg0, arg1, payloadLength));
        }
        // Works only on a write-side transport. The flush happens inside the lock, so each frame
        // goes out whole.
        synchronized ((BufferedSinkImpl) channel) {
            final var sink = (BufferedSinkImpl) channel;
            sink.writeIntHex(command);
            sink.writeIntHex(arg0);
            sink.writeIntHex(arg1);
            // A null payload always sends length 0 and checksum 0, and the payloadLength argument
            // is ignored.
            if (payload == null) {
                sink.writeIntHex(0);
                final var payloadChecksum = 0;
                sink.writeIntHex(payloadChecksum);
            } else {
                sink.writeIntHex(payloadLength);
                // The checksum is computed only while maxPayload is at most 16 MiB. If the limit
                // is raised above that, 0 is sent instead.
                final var payloadChecksum = maxPayload < 16 * 1024 * 1024 + 1 ? computeSimpleChecksum(payload, payloadLength) : 0;
                sink.writeIntHex(payloadChecksum);
            }
            final var magic = ~command;
            sink.writeIntHex(magic);
            if (payload != null) {
                sink.writeBytes(0, payloadLength, payload);
            }
            sink.flush();
        }
    }

    /** Sum of the unsigned bytes of the first {@code length} payload bytes. */
    private static int computeSimpleChecksum(byte[] payload, int length) {
        // For example, the bytes 0xFF, 0x01 with length 2 give 255 + 1 = 256. Masking with 0xff
        // keeps negative bytes from lowering the sum.
        if (length >= 0 && length <= payload.length) {
            int checksum = 0;
            for (int i = 0; i < length; i++) {
                checksum += payload[i] & 0xff;
            }
            return checksum;
        }
        // If the reporting call returns, an out-of-range length yields checksum 0.
        Assertions.outOfBounds(StringUtils2.join(length, payload.length, "payloadChecksum out of bounds: offset=0 length=", " size="));
        return 0;
    }



    public void writeInt(
            int arg0,
            int arg1,
            Integer value) {
        // A null value sends a header with no payload. A value of 5 is sent as the four bytes 05
        // 00 00 00.
        final var payload = (value == null) ? null : ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(value).array();
        // 1497451343 is the "OKAY" command.
        write(payload, 1497451343, arg0, arg1, payload != null ? payload.length : 0);
    }
}
