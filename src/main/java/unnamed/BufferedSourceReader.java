/*
 * Adapts an AdbStream to a ByteSource by copying one message payload at a time into the caller's
 * ByteBody. read takes a new message only after the previous one is fully consumed and keeps the
 * read offset in position. It acknowledges consumed bytes through the stream's connection, either
 * on each call or once per message, depending on ackEachWrite. close does nothing and timeout
 * always returns Timeout.NONE.
 */
package unnamed;

public final class BufferedSourceReader implements ByteSource {
    public final AdbStream stream;
    /**
     * The message being drained; null means the next read must take a fresh one.
     */
    public AdbMessage currentBuffer;
    /**
     * Offset of the next unread byte in currentBuffer's payload; reset to 0 whenever a new message
     * is taken.
     */
    public int position;

    public BufferedSourceReader(final AdbStream stream) {
        this.stream = stream;
    }

    @Override
    public final void close() {
    }

    @Override
    public final Timeout timeout() {
        return Timeout.NONE;
    }

    @Override
    public final long read(final ByteBody byteBody, final long n) {
        final AdbStream stream = this.stream;
        final int remoteId = stream.remoteId;
        final int localId = stream.localId;
        final AdbConnection2 connection = stream.connection;
        final boolean ackEachWrite = stream.ackEachWrite;
        byteBody.getClass();
        AdbMessage adbMessage;
        if ((adbMessage = this.currentBuffer) == null) {
            // Takes the next message with command code 1163154007 from the stream; a null result
            // makes read return -1.
            adbMessage = stream.takeMessage(1163154007);
            this.currentBuffer = adbMessage;
            this.position = 0;
        }
        if (adbMessage == null) {
            return -1L;
        }
        final int length = adbMessage.dataLength;
        final int available = length - this.position;
        long requested;
        // n is clamped so the cast to int cannot wrap, and then capped by the bytes left. Example:
        // dataLength 100, position 60 and n 1000 give write 40 and position 100.
        if (n > 2147483647L) {
            requested = Integer.MAX_VALUE;
        }
        else {
            requested = n;
        }
        final int requestedInt = (int)requested;
        int write;
        if (requestedInt <= available) {
            write = requestedInt;
        }
        else {
            write = available;
        }
        byteBody.write(adbMessage.payload, this.position, write);
        this.position += write;
        // In per-write mode the exact byte count is acknowledged, and a read of zero bytes sends
        // nothing.
        if (ackEachWrite && write > 0) {
            connection.sendReady(localId, remoteId, write);
        }
        final int position = this.position;
        if (position <= length) {
            // A fully drained message is dropped so the next call fetches another; a zero-length
            // message is dropped on its first read, which returns 0.
            if (position == length) {
                this.currentBuffer = null;
                if (!ackEachWrite) {
                    connection.sendReady(localId, remoteId, null);
                }
            }
            return write;
        }
        // Reached only if position ran past dataLength, which the cap by available bytes prevents.
        Assertions.checkFailed("Check failed.");
        return 0L;
    }
}
