/*
 * Chunk with no setup words and four bytes of parameter words: ByteUtils.writeValue puts 4 at the
 * offset and 0 two bytes later. Its response is an SmbResponse on the parent's session, and its
 * size comes from SmbPacket.s_size(68, 0).
 */
package unnamed;

public final class SmbComCreateDirectory extends BaseChunk {

        public SmbComCreateDirectory( NamedPipeChannel file, int closeTimeoutMillis ) {
            super( file, closeTimeoutMillis );
        }
        @Override
        public final int writeSetupWords(int i, byte[] dst ) {
            return 0;
        }

        @Override
        public final int writeParameterWords(int i, byte[] dst ) {
            ByteUtils.writeValue( 4L, i, dst );
            ByteUtils.writeValue( 0L, i + 2, dst );
            return 4;
        }
        @Override
        public final SignedFuture createResponse( SessionContext parent ) {
            return new SmbResponse(parent.getSession(), 0);
        }
        @Override
        public final int size() {
            return SmbPacket.s_size(68, 0);
        }
    }
