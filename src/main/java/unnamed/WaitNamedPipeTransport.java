/*
 * Wait-named-pipe transaction. The constructor sets the command bytes, the pipe name and the
 * reading state; writeCommand emits the command byte followed by three zeros, and both read
 * methods consume nothing.
 */
package unnamed;

public final class WaitNamedPipeTransport extends TransportBase {

    public WaitNamedPipeTransport(NamedPipeChannel channel, String pipe) {
        super(channel, (byte) 37, (byte) 83);
        this.pipe = pipe;
        this.RESULT = -1;
        this.SENDFLAGS = 0;
        this.RECVFLAGS = 0;
        this.READING = 2;
    }

    @Override
    public final int writeCommand(int offset, byte[] dst) {
        // Writes four bytes starting at offset, so dst needs room up to offset + 4; the return
        // value is that count.
        dst[offset] = this.COMMAND;
        dst[offset + 1] = 0;
        dst[offset + 2] = 0;
        dst[offset + 3] = 0;
        return 4;
    }

    @Override
    public final String toString() {
        return "TransWaitNamedPipe[" + super.toString() + ",pipeName=" + this.pipe + "]";
    }

    @Override
    public final int readHeader(byte[] buffer) {
        return 0;
    }

    @Override
    public final int readBody(int i, byte[] b) {
        return 0;
    }
}
