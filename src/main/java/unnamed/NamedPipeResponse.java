/*
 * A named-pipe transaction response that holds a fixed payload array and sends no setup data.
 */
package unnamed;

public final class NamedPipeResponse extends NamedPipeTransaction
{
    public final byte[] payload;

    public NamedPipeResponse(ChunkSource pipe, byte[] payload)
    {
        super(pipe);
        this.payload = payload;
    }

    public final int readPayload(int pdbEntry, int length, byte[] buffer) throws BufferOverflowException
    {
        byte[] payload = this.payload;
        // Copies length bytes from buffer, starting at offset pdbEntry, into the start of the
        // payload; lengths larger than the payload are rejected first.
        if (length > payload.length)
        {
            throw new BufferOverflowException("Payload exceeds buffer size");
        }

        System.arraycopy(buffer, pdbEntry, payload, 0, length);
        return length;
    }

    public final String toString()
    {
        return StringUtils2.concat("TransCallNamedPipeResponse[", super.toString(), "]");
    }

    public final int writeSetupData(byte[] buffer)
    {
        return 0;
    }
}
