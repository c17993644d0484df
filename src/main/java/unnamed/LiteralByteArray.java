/*
 * Implements a ByteSequence backed by one whole byte array starting at offset 0, whose equality
 * runs cheap size and cached-hash checks before comparing bytes. The inherited hash is set to 0 in
 * the constructor, and equals treats 0 as not yet computed. equals adds getOffsetIntoBytes to the
 * indices of both arrays, so a subclass that overrides it changes which bytes are compared.
 */
package unnamed;

import java.util.Iterator;

public class LiteralByteArray extends ByteSequence {

    public final byte[] bytes;

    public LiteralByteArray(byte[] bytes) {
        this.hash = 0;
        // A null array is rejected with NullPointerException before it is stored.
        bytes.getClass();
        this.bytes = bytes;
    }

    @Override
    public byte byteAt(int i) {
        return this.bytes[i];
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof ByteSequence) || size() != ((ByteSequence) obj).size()) {
            return false;
        }
        // Two empty sequences are equal with no byte checks.
        if (size() == 0) {
            return true;
        }
        // A sequence of another kind with the same size decides equality through its own equals.
        if (!(obj instanceof LiteralByteArray)) {
            return obj.equals(this);
        }
        LiteralByteArray literalByteArray = (LiteralByteArray) obj;
        int hash = this.hash;
        int otherHash = literalByteArray.hash;
        // Hashes decide the result only when both are computed; a zero on either side means
        // unknown, and the bytes are compared instead.
        if (hash != 0 && otherHash != 0 && hash != otherHash) {
            return false;
        }
        int size = size();
        if (size > literalByteArray.size()) {
            ErrorReporter.report(size, size());
            return false;
        }
        if (size > literalByteArray.size()) {
            throw new IllegalArgumentException(StringFormat.describeRange(size, "Ran off end of other: 0, ", ", ").append(literalByteArray.size()).toString());
        }
        byte[] otherBytes = literalByteArray.bytes;
        // The loop compares size bytes, moving through both arrays from their own offsets: with
        // size 3 and offsets 0 it compares indices 0, 1 and 2 of each.
        int offsetIntoBytes = getOffsetIntoBytes() + size;
        int offsetIntoBytes2 = getOffsetIntoBytes();
        for (int offsetIntoBytes3 = literalByteArray.getOffsetIntoBytes(); offsetIntoBytes2 < offsetIntoBytes; offsetIntoBytes3++) {
            if (this.bytes[offsetIntoBytes2] != otherBytes[offsetIntoBytes3]) {
                return false;
            }
            offsetIntoBytes2++;
        }
        return true;
    }

    @Override
    public void copyTo(int i, byte[] target) {
        // Copies the first i bytes into target, starting at index 0 in both arrays.
        System.arraycopy(this.bytes, 0, target, 0, i);
    }

    @Override
    public final Iterator iterator() {
        return new ByteSequenceIterator(this);
    }

    public int getOffsetIntoBytes() {
        return 0;
    }

    public byte byteAtIndex(int i) {
        return this.bytes[i];
    }

    @Override
    public int size() {
        return this.bytes.length;
    }
}
