/*
 * Request whose only content is its byte section. That section is a 0x04 marker byte followed by
 * the path written by writeString, using Unicode when useUnicode is set. The setup, parameter and
 * data sections are empty.
 */
package unnamed;

public final class SmbComCreateDirectoryRequest extends ChunkType {

    @Override
    public final int writeParameterWords(int i, byte[] buffer ) {
        return 0;
    }

    @Override
    public final int writeSetupWords(int i, byte[] buffer ) {
        return 0;
    }
    @Override
    public final int writeBytes(int i, byte[] dst ) {
        dst[i] = 0x04;
        int start = i + 1;
        // start - i is 1, so the returned count is writeString's result plus the single marker
        // byte.
        return writeString(this.path, dst, start, this.useUnicode) + start - i;
    }

    @Override
    public final int writeDataBytes(int i, byte[] buffer ) {
        return 0;
    }
    @Override
    public final String toString() {
        return "SmbComCreateDirectory[" + super.toString() + ",directoryName=" + this.path + "]";
    }
    public SmbComCreateDirectoryRequest( NamedPipeChannel file, byte encoding, String uNCPath) {
        super( file, encoding, uNCPath );
    }

}
