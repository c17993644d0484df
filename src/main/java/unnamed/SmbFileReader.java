/*
 * Reads a whole file from an SMB share. The constructor sends a create request and keeps the
 * returned handle. It sizes read and write chunks to the smaller of the file info's value and the
 * connection's limit. readAll repeats read requests, appending each response's data, while the
 * server answers with buffer overflow. close passes the handle back to the share. Callers are
 * expected to construct, read, then close.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.util.EnumSet;

/**
 * Reads a file of an {@link SmbShare} through an {@link SmbSession}.
 * <p>
 * An instance opens specified file handle in constructor and closes in {@link #close()}.
 *
 * @see SmbFileHandle
 * @see SmbSession
 */
public final class SmbFileReader extends FileReaderBase implements Closeable {

    public static final EnumSet<NtStatus> OK_STATUSES =
            EnumSet.of(NtStatus.STATUS_SUCCESS, NtStatus.STATUS_BUFFER_OVERFLOW);
    /**
     * Includes end-of-file so that a read at the end of the file is accepted instead of failing,
     * and it ends the loop in readAll.
     */
    public static final EnumSet<NtStatus> READ_STATUSES =
            EnumSet.of(
                    NtStatus.STATUS_SUCCESS,
                    NtStatus.STATUS_BUFFER_OVERFLOW,
                    NtStatus.STATUS_END_OF_FILE);

    static {
        EnumSet.of(NtStatus.STATUS_SUCCESS);
    }

    public final SmbShare share;
    public final SmbFileHandle fileHandle;

    public final int readBufferSize;
    public final int writeBufferSize;

    /**
     * Creates an instance of {@code SmbFileReader}.
     * <p>
     * Creates a file handle of specified {@code path}.
     *
     * @param smbSession An {@code SmbSession} instance.
     * @param share      An {@code SmbShare} instance.
     * @param path         The name or path of a file.
     */
    public SmbFileReader(final SmbSession smbSession, final SmbShare share, final String path) {
        super(smbSession, (FileInfo) share.entry.info);
        this.share = share;
        FileEntry entry = share.entry;
        Connection connection = smbSession.connection;
        CreateRequest createReqPacket = new CreateRequest((SessionContext) ((ConnectionLimits) connection.settings.limits).session,
                smbSession.treeId,
                entry.fileId,
                3,
                EnumSet.of(AccessMask.MAXIMUM_ALLOWED),
                null,
                EnumSet.of(ShareFlags.FILE_SHARE_READ, ShareFlags.FILE_SHARE_WRITE),
                4,
                null, new SmbPath(share.shareName, path));

        // Only STATUS_SUCCESS is passed as acceptable for the create.
        CreateResponse createRespPacket = (CreateResponse) execute(createReqPacket, EnumSet.of(NtStatus.STATUS_SUCCESS));
        this.fileHandle = createRespPacket.fileHandle;

        FileInfo fileInfo = (FileInfo) entry.info;
        // The smaller of the two values wins. For example, a file readSize of 1048576 with a
        // connection maxReadSize of 65536 gives 65536 bytes per read request.
        this.readBufferSize = Math.min(fileInfo.readSize, ((ConnectionLimits) connection.settings.limits).maxReadSize);
        this.writeBufferSize = Math.min(fileInfo.writeSize, ((ConnectionLimits) connection.settings.limits).maxWriteSize);
        Math.min(fileInfo.transactSize, ((ConnectionLimits) connection.settings.limits).maxTransactSize);
    }

    @Override
    public void close() {
        this.share.closeFile(this.fileHandle);
    }

    /**
     * Each request asks for readBufferSize bytes at this.position. A status of SUCCESS or
     * END_OF_FILE ends the loop, and an IOException while buffering is rethrown as SmbIoException.
     */
    public byte[] readAll() {
        ByteArrayOutputStream stream = new ByteArrayOutputStream(4096);
        ReadResponse response;
        do {
            ReadRequest request = new ReadRequest(
                    this.session,
                    this.fileHandle,
                    this.position,
                    this.share.entry.fileId,
                    0L,
                    this.readBufferSize);
            ReadResponse responsePacket = (ReadResponse) execute(request, READ_STATUSES);
            try {
                stream.write(responsePacket.data);
            } catch (IOException e) {
                throw new SmbIoException(e);
            }
            response = responsePacket;
        } while (NtStatus
                .fromValue(((ResponseHeader) response.header).status)
                .equals(NtStatus.STATUS_BUFFER_OVERFLOW));

        return stream.toByteArray();
    }
}
