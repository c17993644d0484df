/*
 * Collects byte ranges into a growable buffer, but only while started is true; calls made at other
 * times are dropped. The size field counts valid bytes and is advanced by the length of each
 * appended range.
 */
package unnamed;

import java.util.Arrays;

public final class NalUnitWriter {

    public static final byte[] START_CODE = new byte[]{(byte) 0, (byte) 0, (byte) 1};
    public byte[] buffer;
    public int flags;
    public boolean started;
    public int position;
    public int size;

    public final void appendData(int from, int to, byte[] d) {
        if (this.started) {
            int count = to - from;
            byte[] buf = this.buffer;
            int length = buf.length;
            int requiredCapacity = this.size + count;
            if (length < requiredCapacity) {
                // When the range does not fit, the buffer grows to twice the needed size and keeps
                // its contents; for example, size 10 plus 6 bytes in a 12-byte buffer grows it to
                // 32 bytes.
                this.buffer = Arrays.copyOf(buf, requiredCapacity * 2);
            }
            System.arraycopy(d, from, this.buffer, this.size, count);
            this.size += count;
        }
    }
}
