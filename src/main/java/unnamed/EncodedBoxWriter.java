/*
 * Writes a fixed 49-byte header holding a sequence number, a timestamp, a 16-byte IV and a count.
 * It also hands the stored secret and key type to a decoder bound to the session's channel. The IV
 * comes from the constructor and can be swapped through setIv before the next header is written.
 * sequence, timestamp and count are public fields that the caller sets before writeHeader runs.
 */
package unnamed;

public final class EncodedBoxWriter
extends BaseChunk
implements Sized {
    public int count;
    public final int keyType;
    public int sequence;
    public final byte[] secret;
    public long timestamp;
    public byte[] iv;

    public EncodedBoxWriter(NamedPipeChannel namedPipeChannel, byte[] byArray, byte[] byArray2, int n10) {
        super(namedPipeChannel, 8);
        this.iv = byArray;
        this.secret = byArray2;
        this.keyType = n10;
    }

    @Override
    public final int writeEmpty(int n10, byte[] byArray) {
        return 0;
    }

    @Override
    public final int writeHeader(int n10, byte[] byArray) {
        // Fields sit at offsets 0, 2, 3, 4, 8, 16, 32, 36, 40, 44, 46 and 48 from n10, and the
        // first field holds 49, the same value the method returns as the header length.
        ByteUtils.D0(49L, n10, byArray);
        byArray[n10 + 2] = 0;
        byArray[n10 + 3] = 0;
        ByteUtils.E0(this.sequence, n10 + 4, byArray);
        ByteUtils.F0(this.timestamp, n10 + 8, byArray);
        // Copies exactly 16 bytes, so iv must hold at least 16 bytes and the target must have room
        // for n10 plus 49 bytes.
        System.arraycopy(this.iv, 0, byArray, n10 + 16, 16);
        ByteUtils.E0(0L, n10 + 32, byArray);
        ByteUtils.E0(0L, n10 + 36, byArray);
        ByteUtils.E0(this.count, n10 + 40, byArray);
        ByteUtils.D0(0L, n10 + 44, byArray);
        ByteUtils.D0(0L, n10 + 46, byArray);
        byArray[n10 + 48] = 0;
        return n10 + 49 - n10;
    }

    @Override
    public final SignedFuture createDecoder(SessionContext sessionContext) {
        NamedPipeChannel namedPipeChannel = sessionContext.f();
        byte[] byArray = this.secret;
        int n10 = this.keyType;
        return new iu7(n10, namedPipeChannel, byArray);
    }

    @Override
    public final int size() {
        return ChunkUtils.o0(113, 0);
    }

    @Override
    public final void setIv(byte[] byArray) {
        this.iv = byArray;
    }
}
