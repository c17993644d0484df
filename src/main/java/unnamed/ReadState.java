/*
 * Groups a data sink, a data source and closed, eof and failed flags.
 */
package unnamed;

public final class ReadState {

    public boolean closed;
    public boolean eof;
    public boolean failed;
    public final BitBuffer buffer;
    public final DataSink sink;
    public final DataSource source;

    public ReadState(DataSink sink, DataSource source) {
        this.sink = sink;
        this.source = source;
        // Each instance gets its own 64-byte BitBuffer.
        this.buffer = new BitBuffer(new byte[64], 64);
    }
}
