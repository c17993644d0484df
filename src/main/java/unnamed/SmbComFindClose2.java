/*
 * Request whose only parameter is a 16-bit fid. It passes command byte 52 and a null third
 * argument to its base, consumes nothing when parsing setup, parameters or data, and writes only
 * the fid.
 */
package unnamed;

public final class SmbComFindClose2 extends ChunkType
{

    public final int fid;

    public SmbComFindClose2(NamedPipeChannel namedpipechannel, int i)
    {
        super(namedpipechannel, (byte)52, null);
        fid = i;
    }

    @Override
    public final int parseParams(int i, byte abyte0[])
    {
        return 0;
    }

    @Override
    public final int parseData(int i, byte abyte0[])
    {
        return 0;
    }

    @Override
    public final int parseSetup(int i, byte abyte0[])
    {
        return 0;
    }

    @Override
    public final int writeParameters(int i, byte abyte0[])
    {
        ByteUtils.writeInt16(fid, i, abyte0);
        // Reports two bytes written, so the caller can advance its offset past the fid.
        return 2;
    }

    @Override
    public final String toString()
    {
        return (new StringBuilder()).append("SmbComFindClose2[").append(super.toString()).append("").append(fid).append("]").toString();
    }
}
