/*
 * Reads and writes a block made of a parameter set, a payload and a trailer, where the parameter
 * set fixes both byte lengths. parse accepts an existing block, a DataInputStream, a byte array or
 * another InputStream, and sends byte arrays and other streams back through the DataInputStream
 * branch. getEncoded writes a four-byte index followed by the two arrays. Equality and hashing
 * cover all three fields.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

public final class EncodedBlock implements Encodable {

  public final SignatureParameters format;
  public final byte[] payload;
  public final byte[] trailer;

  public EncodedBlock(SignatureParameters format, byte[] payload, byte[] trailer) {
    this.format = format;
    this.payload = payload;
    this.trailer = trailer;
  }

  public static EncodedBlock parse(Object encoded) throws IOException {
    if (encoded instanceof EncodedBlock) {
      return (EncodedBlock) encoded;
    } else if (encoded instanceof DataInputStream) {
      DataInputStream keyIn = (DataInputStream) encoded;
      int index = keyIn.readInt();
      SignatureParameters format = (SignatureParameters) SignatureParameters.PARAMETER_SETS.get(index);

      byte[] payload = new byte[format.bitLength];
      keyIn.readFully(payload);

      // The trailer holds limit times bitLength bytes, so limit 3 and bitLength 32 read 96 bytes;
      // readFully throws EOFException if the stream ends early.
      byte[] trailer = new byte[format.limit * format.bitLength];
      keyIn.readFully(trailer);
      return new EncodedBlock(format, payload, trailer);
    } else if (encoded instanceof byte[]) {
      DataInputStream in = null;
      try {
        in = new DataInputStream(new ByteArrayInputStream((byte[]) encoded));
        return parse(in);
      } finally {
        if (in != null) {
          in.close();
        }
      }
    } else if (encoded instanceof InputStream) {
      return parse(StreamUtils.toDataInput((InputStream) encoded));
    }

    Assertions.fail(StringHelpers.prefixed(encoded, "cannot parse "));
    return null;
  }

  @Override
  public byte[] getEncoded() {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    // Three zero bytes plus the low byte of index form the big-endian int that readInt expects, so
    // index 5 gives 00 00 00 05; only the low eight bits of index are kept.
    int bytes = 3;
    int index = format.index;
    while (bytes-- > 0) {
      out.write(0);
    }
    out.write((byte) index);
    // write(byte[]) is inherited from OutputStream and declares IOException, hence the try blocks.
    try {
      out.write(payload);
    } catch (Exception e) {
      ThrowHelpers.throwRuntimeWithCause(e.getMessage(), e);
      return null;
    }
    try {
      out.write(trailer);
    } catch (Exception e) {
      ThrowHelpers.throwRuntimeWithCause(e.getMessage(), e);
      return null;
    }
    return out.toByteArray();
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    } else if (o == null || getClass() != o.getClass()) {
      return false;
    } else {
      EncodedBlock block = (EncodedBlock) o;
      // format is compared by identity, and the arrays are compared by content.
      if (format != null ? format != block.format : block.format != null) {
        return false;
      } else if (!Arrays.equals(payload, block.payload)) {
        return false;
      } else {
        return Arrays.equals(trailer, block.trailer);
      }
    }
  }

  @Override
  public int hashCode() {
    int result = format != null ? format.hashCode() : 0;
    result = 31 * result + Arrays.hashCode(payload);
    result = 31 * result + Arrays.hashCode(trailer);
    return result;
  }
}
