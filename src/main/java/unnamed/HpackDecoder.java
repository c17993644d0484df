package unnamed;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

/** Decodes header fields and keeps the dynamic header table. */
public final class HpackDecoder {
  public int dynamicCount;
  public int dynamicSize;
  public int maxSize = 4096;
  public final ArrayList dynamicTable = new ArrayList();
  public final RealBufferedSource source;

  /**
   * Entries fill the array from the end toward the front. tableHead is the free slot just before
   * the newest entry.
   */
  public HeaderEntry[] table;
  public int tableHead;

  public HpackDecoder(Source source) {
    this.source = new RealBufferedSource(source);
    this.table = new HeaderEntry[8];
    this.tableHead = table.length - 1;
  }

  /**
   * Evicts the oldest entries, taken from the array's end, until at least size bytes are freed.
   * Returns how many were evicted, or 0 when size is not positive.
   */
  public final int evict(int size) {
    // Evict any relevant entries, and close the gap such that the dynamic table is contiguous.
    int n;
    int gap = 0;
    if (size > 0) {
      for (n = table.length - 1; n >= tableHead && size > 0; n--, gap++) {
        HeaderEntry header = table[n];
        size -= header.size;
        dynamicSize -= header.size;
        dynamicCount--;
      }
      // Shifts the remaining dynamicCount entries toward the end by gap slots, so they stay
      // contiguous.
      System.arraycopy(table, tableHead + 1, table, tableHead + gap + 1, dynamicCount);
      tableHead += gap;
    }
    return gap;
  }

  /**
   * Returns the name of an entry from the static table or, after it, the dynamic table.
   * Dynamic entries are ordered as FIFO: the newer entries are placed in positions starting
   * from the end the table, having the smaller index value.
   */
  public final ByteBody getEntry(int index) throws IOException {
    if (index >= 0 && index <= StaticTable.entries.length - 1) {
      return StaticTable.entries[index].name;
    }

    // Handles headers contained in the dynamic table.
    int realIndex = index - StaticTable.entries.length;
    // realIndex 0 is the newest dynamic entry. For example, with 61 static entries and tableHead
    // 5, index 61 maps to slot 6.
    int j = tableHead + 1 + realIndex;
    if (j >= 0 && j < table.length) {
      return table[j].name;
    }
    ErrorUtils.reportError(index + 1, "Header index too large ");
    return null;
  }

  public final void insert(HeaderEntry entry) {
    dynamicTable.add(entry);
    int size = entry.size;
    // if the new entry exceeds the maxSize, clear the table
    if (size > maxSize) {
      // An oversized entry empties the table and is not stored in it, though it was already
      // appended to dynamicTable.
      Arrays.fill(table, 0, table.length, null);
      tableHead = table.length - 1;
      dynamicCount = 0;
      dynamicSize = 0;
      return;
    }
    // Evict previous entries to free up space
    evict(dynamicSize + size - maxSize);

    if (dynamicCount + 1 > table.length) {
      HeaderEntry[] doubled = new HeaderEntry[table.length * 2];
      // Old entries go into the back half, so they keep their end-anchored order. For example, 8
      // full slots become 16 and tableHead becomes 7.
      System.arraycopy(table, 0, doubled, table.length, table.length);
      tableHead = table.length - 1;
      table = doubled;
    }
    table[tableHead--] = entry;
    dynamicCount++;
    dynamicSize += size;
  }

  public final ByteBody readString() {
    RealBufferedSource src = source;
    int prefixOffset = 0x80;
    byte databyte = src.readByte();
    int bits = 0;
    // The high bit of the first byte flags Huffman coding, and the low 7 bits start the length
    // prefix.
    boolean huffmanFlag = (databyte & prefixOffset) == 0x80;
    long length = readInt(databyte & 255, prefixOffset - 1);

    if (huffmanFlag) {
      OutputBuffer output = new OutputBuffer(0);
      HuffmanNode root = Huffman.root;
      HuffmanNode node = root;
      int bitCount = 0;
      for (long i = 0L; i < length; i++) {
        byte nextByte = src.readByte();
        bits = bits << 8 | nextByte & 0xff;
        bitCount += 8;
        // Walk the Huffman tree one byte at a time; a leaf emits a symbol and restarts at the root.
        while (bitCount >= 8) {
          HuffmanNode[] children = (HuffmanNode[]) node.children;
          node = children[bits >>> bitCount - 8 & 0xff];
          if (node.children == null) {
            output.writeByte(node.symbol);
            // A leaf consumes only its own code length, so the leftover bits start the next
            // symbol.
            bitCount -= node.bitCount;
            node = root;
            continue;
          }
          bitCount -= 8;
        }
      }
      // Decode what is left of the last byte.
      while (bitCount > 0) {
        HuffmanNode[] children = (HuffmanNode[]) node.children;
        HuffmanNode next = children[bits << 8 - bitCount & 0xff];
        int nextBits = next.bitCount;
        // Stops at a partial code or at a code longer than the bits left. Those trailing bits are
        // dropped.
        if (next.children != null || nextBits > bitCount) {
          break;
        }
        output.writeByte(next.symbol);
        bitCount -= nextBits;
        node = root;
      }
      return output.readByteString(output.size);
    }
    return src.readByteString(length);
  }

  /**
   * Reads a prefixed integer. A prefix below the mask is the whole value; otherwise 7-bit groups
   * follow, least significant first. For example, mask 31 with bytes 31, 0x9a, 0x0a gives
   * 31+26+1280 = 1337.
   */
  public final int readInt(int firstByte, int prefixMask) {
    int prefix = firstByte & prefixMask;
    if (prefix < prefixMask) {
      return prefix; // this is the only byte.
    }

    // Continue reading the remaining bytes.
    int result = prefixMask;
    for (int shift = 0; ;) {
      int b = source.readByte();
      if ((b & 0x80) == 0) return result + (b << shift); // Equivalent to (b * (1 << shift)).
      result += (b & 0x7f) << shift;
      shift += 7;
    }
  }
}
