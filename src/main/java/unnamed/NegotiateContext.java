/*
 * Base for negotiate contexts read from an SmbBuffer. parse reads a 16-bit type code, maps it to a
 * NegotiateContextType, creates the matching subclass, gives it empty lists where it has them, and
 * calls decode. decode reads a 16-bit value and skips four bytes. It then lets the subclass read
 * its data and skips padding up to the next 8-byte boundary.
 */
package unnamed;

import java.util.ArrayList;

public abstract class NegotiateContext {
  public final NegotiateContextType type;

  public NegotiateContext(NegotiateContextType type) {
    this.type = type;
  }

  public static NegotiateContext parse(SmbBuffer buf) throws BufferException {
    int typeCode = buf.endian.readUInt16(buf);
    NegotiateContextType type = (NegotiateContextType)SharedUtils.enumFromValue(typeCode, NegotiateContextType.class, null);
    // A code that matches no enum value is rejected here. The default case below handles enum
    // values that have no branch.
    if (type == null) {
      throw new SmbProtocolException("Unknown SMB2NegotiateContextType encountered: " + typeCode);
    }
    switch (type) {
      case SMB2_COMPRESSION_CAPABILITIES:
        CompressionCapabilities comprComp = new CompressionCapabilities(NegotiateContextType.SMB2_COMPRESSION_CAPABILITIES);
        // The lists are set before decode so that readData can fill them.
        comprComp.compressionAlgorithms = new ArrayList();
        comprComp.decode(buf);
        return comprComp;
      case SMB2_ENCRYPTION_CAPABILITIES:
        EncryptionCapabilities encComp = new EncryptionCapabilities(NegotiateContextType.SMB2_ENCRYPTION_CAPABILITIES);
        encComp.ciphers = new ArrayList();
        encComp.decode(buf);
        return encComp;
      case SMB2_NETNAME_NEGOTIATE_CONTEXT_ID:
        NetnameNegotiateContext netnameComp = new NetnameNegotiateContext(NegotiateContextType.SMB2_NETNAME_NEGOTIATE_CONTEXT_ID);
        netnameComp.decode(buf);
        return netnameComp;
      case SMB2_PREAUTH_INTEGRITY_CAPABILITIES:
        PreauthIntegrityCapabilities preauthComp = new PreauthIntegrityCapabilities(NegotiateContextType.SMB2_PREAUTH_INTEGRITY_CAPABILITIES);
        preauthComp.hashAlgorithms = new ArrayList();
        preauthComp.decode(buf);
        return preauthComp;
      default:
        throw new SmbProtocolException(
          "Unknown SMB2NegotiateContextType encountered: " + typeCode + " / " + type);
    }
  }

  public abstract void readData(SmbBuffer t) throws BufferException;

  public abstract int getDataLength(SmbBuffer t);

  public final void decode(SmbBuffer buf) throws BufferException {
    // This value, not the amount readData consumed, decides the padding skipped afterwards.
    int beginIdx = buf.endian.readUInt16(buf);
    buf.skip(4);
    readData(buf);
    // skip padding up to the next 8-byte boundary
    int remainder = beginIdx % 8;
    int padding;
    // Example: a value of 38 leaves remainder 6, so 2 bytes are skipped; a value of 40 leaves 0,
    // and nothing is skipped.
    if (remainder == 0) {
      padding = 0;
    } else {
      padding = 8 - remainder;
    }
    // Padding is skipped only when the buffer still holds that many bytes, so a final context
    // without trailing padding is accepted.
    if (padding > 0 && buf.available() >= padding) {
      buf.skip(padding);
    }
  }
}
