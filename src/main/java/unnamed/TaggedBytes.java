/*
 * Serializable holder pairing an int tag with a byte array kept by reference.
 */
package unnamed;

import java.io.Serializable;

public final class TaggedBytes implements Serializable {

    public final int tag;
    public final byte[] data;

    public TaggedBytes(int tag, byte[] data) {
        this.tag = tag;
        this.data = data;
    }
}
