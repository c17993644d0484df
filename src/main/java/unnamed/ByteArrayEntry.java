/*
 * Pairs a name with byte data passed through AdbHelper.cloneBytes, building its EntryBase with
 * true.
 */
package unnamed;

public final class ByteArrayEntry extends EntryBase {
    public final byte[] data;
    
    public ByteArrayEntry(final String s, final byte[] array) {
        super(true, s);
        this.data = AdbHelper.cloneBytes(array);
    }
}
