/*
 * Reads bit fields from a byte array, and also works as a circular byte store. Mode 1 reads the
 * most significant bit first and bounds each move by byteLimit. The other read paths go least
 * significant bit first and bound each move by bytePos. writeBytes treats data as a ring, with
 * bytePos as the write index and byteLimit as the count of stored bytes. Because the fields change
 * meaning with the mode, callers must build the buffer with the constructor whose mode matches the
 * methods they call.
 */
package unnamed;

// In mode 1, bytePos and bitPos hold the read position; the other read paths use bitPos as the
// byte index and byteLimit as the bit offset within that byte.
public final class BitBuffer {

  public final int mode;
  public byte[] data;
  public int bytePos;
  public int bitPos;
  public int byteLimit;

  /**
   * Sets up the ring buffer for writeBytes: bitPos keeps length, data gets 2*length-1 bytes, and
   * byteLimit 0 means nothing is stored yet.
   */
  public BitBuffer(int bytePos, int length) {
    mode = 0;
    this.bytePos = bytePos;
    this.bitPos = length;
    this.data = new byte[length * 2 - 1];
    this.byteLimit = 0;
  }

  /**
   * The argument becomes the mode. Every value except 2 gets the empty array, while 2 leaves data
   * null until reset supplies one.
   */
  public BitBuffer(int initialCapacity) {
    mode = initialCapacity;
    switch (initialCapacity) {
      case 2:
        break;
      default:
        this.data = ByteUtils.EMPTY_BYTE_ARRAY;
    }
  }

  public BitBuffer(byte[] data, int byteLimit) {
    mode = 1;
    this.data = data;
    this.byteLimit = byteLimit;
  }

  /**
   * bytePos is set to the array length because the paths other than mode 1 use bytePos as their
   * byte limit.
   */
  public BitBuffer(byte[] data) {
    mode = 3;
    this.data = data;
    this.bytePos = data.length;
  }

  public final void verifyPosition() {
    boolean rc = false;
    if (bytePos >= 0 && (bytePos < byteLimit || (bytePos == byteLimit && bitPos == 0))) {
      rc = true;
    }
    ErrorLogger.checkState(rc);
  }

  public final int bitsRemaining() {
    // Example: limit 10, bytePos 2 and bitPos 3 give 8*8-3 = 61 bits.
    return (byteLimit - this.bytePos) * 8 - this.bitPos;
  }

  public final void alignToByte() {
    if (this.bitPos == 0) {
      return;
    }
    this.bitPos = 0;
    this.bytePos += 1;
    verifyPosition();
  }

  public final int getAlignedByteOffset() {
    ErrorLogger.checkState(this.bitPos == 0);
    return this.bytePos;
  }

  public final int getBitPosition() {
    return bytePos * 8 + bitPos;
  }

  public final boolean readBit() {
    boolean bit;
    switch (mode) {

      case 1:
        bit = (this.data[this.bytePos] & (128 >> this.bitPos)) != 0;
        skipBit();
        break;
      default:
        // Here bitPos indexes the byte and byteLimit is the shift, so offset 0 reads the lowest
        // bit of the byte.
        bit = (((this.data[this.bitPos] & 0xFF) >> this.byteLimit) & 1) == 1;
        skipBits(1);
        break;
    }
    return bit;
  }

  public final int readBits(int numBits) {

    switch (mode) {
      case 1:
        // This early return is needed because Java masks shift counts to five bits; for 0, -1>>>32
        // would keep all 32 bits instead of none.
        if (numBits == 0) {
          return 0;
        }
        int value = 0;
        this.bitPos += numBits;
        int currentBits;
        // Example: with bitPos 4, reading 8 bits makes bitPos 12. The loop takes byte 0 shifted
        // left 4, then byte 1's top 4 bits fill the low end.
        while ((currentBits = this.bitPos) > 8) {
          int index3 = this.bytePos + 1;
          this.bitPos = currentBits - 8;
          value |= (this.data[this.bytePos] & 0xff) << this.bitPos;
          this.bytePos = index3;
        }
        byte[] bs = this.data;
        int i = this.bytePos;
        value |= (bs[i] & 0xff) >> (8 - currentBits);
        if (currentBits == 8) {
          this.bitPos = 0;
          this.bytePos = i + 1;
        }
        verifyPosition();
        return value & (-1 >>>  (32 - numBits));
      default:
        int currentPos = this.bitPos;
        // Example: offset 5 and 6 bits. The first byte's top 3 bits become bits 0 to 2, and the
        // next byte supplies bits 3 to 5.
        int filledBits = Math.min(numBits, 8 - this.byteLimit);
        int index = currentPos + 1;
        int n1 = (this.data[currentPos] & 0xff) >> this.byteLimit;
        int n2 = 255 >> (8 - filledBits);
        int value2 = (n1 & n2);
        int bits = filledBits;
        while (bits < numBits) {
          value2 |= (this.data[index] & 0xff) << bits;
          bits += 8;
          ++index;
        }
        skipBits(numBits);

        return value2  & (-1 >>> (32 - numBits));
      }

  }

  public final void readBytes(int numBits, byte[] buffer) {
    // Uses the mode 1 fields. Each output byte joins the rest of the current byte with the top
    // bitPos bits of the next one.
    int fullByteCount = numBits >> 3;
    for (int i = 0; i < fullByteCount; ++i) {
      int index1 = this.bytePos;
      this.bytePos = (index1 + 1);
      byte currentByte = (byte) (this.data[index1] << this.bitPos);
      byte nextByte = this.data[index1 + 1];
      buffer[i] = (byte) (((0xff & nextByte) >> (8 - this.bitPos)) | currentByte);
    }

    int remainingBits = numBits & 7;
    if (remainingBits == 0) {
      return;
    }

    // Keep only the high bits of the last byte before merging in the remaining bits.
    buffer[fullByteCount] &= 255 >> remainingBits;
    byte lastBits = buffer[fullByteCount];
    if (this.bitPos + remainingBits > 8) {
      buffer[fullByteCount] = (byte) (lastBits | ((0xFF & this.data[this.bytePos++]) << this.bitPos));
      this.bitPos = this.bitPos - 8;
    }
    this.bitPos = this.bitPos + remainingBits;
    int lastBitPos = this.bitPos;
    byte newLastBits = this.data[this.bytePos];
    // Example: old bitPos 2 and 3 remaining bits give lastBitPos 5. The source byte shifted right
    // 3 then left 5 leaves its bits 2 to 4, counted from the top, as the output's top 3 bits.
    byte byteWithRemainingBitsScaleUp =
        (byte) ((((0xFF) & newLastBits) >> (8 - lastBitPos)) << (8 - remainingBits));
    buffer[fullByteCount] = (byte) (byteWithRemainingBitsScaleUp | buffer[fullByteCount]);
    if (lastBitPos == 8) {
      this.bitPos = 0;
      this.bytePos = (this.bytePos + 1);
    }
    verifyPosition();
  }

  public final long readUnsignedLong(int numBits) {
    // Up to 32 bits fit one readBits call; the int is zero-extended so a set bit 31 does not make
    // the result negative.
    if (numBits <= 32) {
      int userValue = readBits(numBits);
      String ignored = ByteUtils.NAME;
      return userValue & 0xffffffffL;
    } else {
      // Wider reads take the high numBits-32 bits first, then the low 32; for example, 40 bits
      // means 8 bits then 32.
      int firstPartBits = numBits - 32;
      int n = readBits(firstPartBits);
      int m = readBits(32);
      String ignored = ByteUtils.NAME;
      long nPart = (n & 0xffffffffL) << 32;
      return nPart | ((long) m & 0xffffffffL);
    }
  }

  public final void readBytesAligned(int value, byte[] destination) {
    ErrorLogger.checkState(this.bitPos == 0);
    System.arraycopy(this.data, this.bytePos, destination, 0, value);
    this.bytePos = value + this.bytePos;
    verifyPosition();
  }

  public final void reset(int byteLimit, byte[] data) {
    this.data = data;
    this.bytePos = 0;
    this.bitPos = 0;
    this.byteLimit = byteLimit;
  }

  public final void resetFrom(ByteReader byteReader) {
    reset(byteReader.limit, byteReader.data);
    // The reader's byte position becomes a bit position, so byte 3 starts at bit 24.
    seekToBit( byteReader.position * 8);
  }

  public final void seekToBit(int bitPosition) {
    this.bytePos = bitPosition / 8;
    this.bitPos = bitPosition - (this.bytePos * 8);
    verifyPosition();
  }

  public final void skipBit() {
    int bit = bitPos + 1;
    bitPos = bit;
    if (bit == 8) {
      bitPos = 0;
      bytePos++;
    }
    verifyPosition();
  }

  public final void skipBits(int numBits) {
    switch (mode) {
      case 1:
      {
          final int index1 = numBits / 8;
          final int newBytePos = bytePos + index1;
          bytePos =  newBytePos;
          final int bit2 = bitPos + (numBits - (index1 * 8));
          int bit = bit2;
          bitPos = bit;

          if (bit > 7) {
            bytePos = bytePos + 1;
            bit = bit - 8;
            bitPos = bit;
          }
          verifyPosition();
        } break;
      default:
          {
          // Same carry as mode 1, but applied to bitPos as the byte index and byteLimit as the
          // offset; bytePos is the limit checked below.
          final  int index3 = numBits / 8;
            final int newPos = bitPos + index3;
          bitPos = newPos;
          final int newBits = byteLimit + (numBits - (index3 * 8));
            int bits = newBits;
          byteLimit = (bits);
          if (bits > 7) {
            bitPos =  (bitPos + 1);
            bits = bits - 8;
            byteLimit = bits;
          }
          boolean conditionRc = false;
          if (bitPos >= 0 && (bitPos < bytePos || (bitPos == bytePos && bits == 0))) {
          conditionRc = true;
            }
          ErrorLogger.checkState(conditionRc);
          }  }
  }

  public final void skipBytes(int bytesToSkip) {
    ErrorLogger.checkState(this.bitPos == 0);
    this.bytePos = bytesToSkip + this.bytePos;
    verifyPosition();
  }

  public final void writeBytes(byte[] bytes, int startIndex, int length) {
    byte[] bufferData = this.data;
    // The source must hold length bytes from startIndex, and free space is data.length minus the
    // byteLimit bytes already stored.
    if(bytes.length - startIndex < length)    {
      ArgumentChecks.fail("Bytes to write do not exist in source");
      return;
    }
        if (length > bufferData.length - this.byteLimit) {
          {
            ThrowHelpers.throwIndexOutOfBounds("Size of bytes to be written is greater than available buffer space");
            return;
          }
        }
          if (this.bytePos + length <= bufferData.length) {
            System.arraycopy(bytes, startIndex, bufferData, this.bytePos, length);
          } else {
            // Example: with 8 bytes, bytePos 6 and length 4, two bytes go to 6 and 7 and two go to
            // 0 and 1, leaving bytePos at 2.
            int r6 = bufferData.length - this.bytePos;
            System.arraycopy(bytes, startIndex, bufferData, this.bytePos, r6);
            System.arraycopy(bytes, startIndex + r6, bufferData, 0, length - r6);
          }
        this.bytePos = (this.bytePos + length) % bufferData.length;
          this.byteLimit = (this.byteLimit + length);
    }
    }
