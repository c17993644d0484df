/*
 * Buffers bytes bound for one ADB stream and sends them as WRTE messages. write copies from the
 * source into the buffer and calls flush whenever the buffer fills, and flush sends whatever is
 * buffered. With delayed ACK on, flush first blocks on OKAY messages until sendCredit is positive,
 * then subtracts the sent length from the credit. With delayed ACK off, flush waits for one OKAY
 * after every send. close does nothing, so bytes in a partly filled buffer are sent only by an
 * explicit flush.
 */
package unnamed;

import java.nio.ByteBuffer;

public final class AdbStreamSink implements Sink {
    public final AdbStream connection;

    /**
     * Sized to maxPayloadSize, so a single WRTE never carries more than one full buffer.
     */
    public final ByteBuffer buffer;
    /**
     * Holds the bytes the peer still allows under delayed ACK. It starts at
     * connection.initialCredit and can go negative, because once the credit is above zero a flush
     * sends the whole buffer.
     */
    public long sendCredit;

    public AdbStreamSink(AdbStream connection) {
        this.connection = connection;
        this.buffer = ByteBuffer.allocate(connection.maxPayloadSize);
        this.sendCredit = connection.initialCredit;
    }

    @Override
    public final Timeout getWriteMode() { return Timeout.NONE; }

    @Override
    public final void write(ByteBody source, long byteCount) {
        while (byteCount > 0) {
            int bufferLeft = buffer.remaining();
            // Limit amount being read to Integer.MAX_VALUE
            long byteCount2 = byteCount <= Integer.MAX_VALUE ? byteCount : Integer.MAX_VALUE;
            int bytesWanted = Integer.min(bufferLeft, (int) byteCount2);
            int bytesRead = source.read(buffer.array(), buffer.position(), bytesWanted);
            // On EOF the rest of byteCount is dropped. Bytes already buffered stay unsent until
            // the next flush.
            if (bytesRead < 0) {
                LoadListener.error("EOF while writing ADB stream");
                break;
            }
            buffer.position(buffer.position() + bytesRead);
            if (buffer.remaining() == 0) {
                flush();
            }
            byteCount -= bytesRead;
        }
    }

    @Override
    public final void flush() {
        int localId = connection.localId;
        boolean useDelayedAck = connection.delayedAck;
        int bufLen = buffer.position();
        if (bufLen == 0) return;

        if (useDelayedAck) {
            // Example: with credit 100, a 4000-byte flush goes out at once and leaves -3900. The
            // next flush then reads OKAYs and adds each one's credit until the total is above
            // zero.
            while (sendCredit <= 0) {
                // 1497451343 is the ADB "OKAY" command
                AdbMessage msg = this.connection.awaitMessage(1497451343);
                if (msg == null) {
                    Assertions.fail("ADB stream closed before delayed ACK for localId: " + Integer.toString(localId, 16));
                    return;
                }
                if (msg.command != 1497451343) {
                    Assertions.failUnexpected(DeviceUtils.concat(msg.command, "Expected OKAY message, got "));
                    return;
                }
                int ackCredit;
                if (msg.payloadLength == 4) {
                    if (!useDelayedAck) {
                        Assertions.fail(DeviceUtils.concat(msg.payloadLength, "Unexpected OKAY payload for non-delayed-ack stream: "));
                        return;
                    }
                    ByteBody tmp = new ByteBody(0);
                    tmp.write(msg.payload);
                    ackCredit = Integer.reverseBytes(tmp.readInt());
                }
                else if (msg.payloadLength == 0) {
                    if (useDelayedAck) {
                        Assertions.fail(
                                "Delayed ACK stream missing OKAY payload for localId: " + Integer.toString(localId, 16));
                        return;
                    }
                    ackCredit = 0;
                }
                else {
                    Assertions.fail(DeviceUtils.concat(msg.payloadLength, "Invalid OKAY payload size: "));
                    return;
                }
                sendCredit += ackCredit;
            }
        }

        // 1163154007 is the ADB "WRTE" command
        connection.writer.write(buffer.array(), 1163154007, connection.localId, connection.remoteId, bufLen);
        if (useDelayedAck) {
            sendCredit -= bufLen;
        }
        buffer.clear();
        if (!useDelayedAck) {
            // Without delayed ACK, each send waits for one OKAY whose contents are not checked.
            AdbMessage msg = this.connection.awaitMessage(1497451343);
            if (msg == null) {
                Assertions.fail("ADB stream closed before OKAY for localId: " + Integer.toString(localId, 16));
            }
        }
    }

    @Override
    public final void close() {}
}
