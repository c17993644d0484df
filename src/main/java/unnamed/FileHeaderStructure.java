/*
 * Parses a fixed 16-byte structure from a byte array, keeping two flag words, and exposes the
 * inherited offset. readStructure rejects any declared size other than 16, reads flagsA at
 * offset+4 and flagsB at offset+8, and returns 16 as the bytes consumed.
 */
package unnamed;

public final class FileHeaderStructure extends SignedFuture implements ResponseStructure {
  public int flagsA;
  public int flagsB;

  @Override
  public final boolean hasOffset() {
    // An offset of -1 counts as absent.
    return ((this).offset != -1);
  }

  @Override
  public final String getDescription() {
     return null;
  }

  @Override
  public final boolean hasFlagBits() {
    // True when either low bit of flagsA or bit 3 of flagsB is set; flagsA=2, flagsB=0 gives true,
    // while flagsA=4, flagsB=0 gives false.
    return(((flagsA & 3) != 0) || ((flagsB & 8) == 8));
  }

  @Override
  public final int getOffset() {
    return (((this).offset));
  }

  @Override
  public final void addListener(PacketTarget input) {
    // A listener added after completion is first given the known offset, then registered as usual.
    if (this.done) {
      ((OffsetPacket) input).setOffset(this.offset);
    }

    super.addListener(input);
  }

  @Override
  public final int readStructure(int offset, byte[] data) throws StructureFormatException {
    int sizeOfStructure = ByteUtils.readSize(offset, data);

    if(sizeOfStructure != 16) {
      throw new StructureFormatException("Structure size is not 16");
    }

    // the byte at offset 2 is read but not used
    byte ff0 = data[offset + 2];

    flagsA = ByteUtils.readInt(offset + 4, data);

    flagsB = ByteUtils.readInt(offset + 8, data);

    // the value at offset 12 is read but not used
    ByteUtils.readInt(offset + 12, data);

    return (offset + 16) - offset;
  }

  @Override
  public final int getEncodedSize(int _unused, byte[] _unused1) {
    return ((0));
  }

  public FileHeaderStructure(StructureReader fileReader) {
    super(fileReader);
  }
}
