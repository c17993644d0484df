/*
 * Holds a versioned set of fixed-size byte blocks with an encoded header and a layout, and
 * converts it to and from bytes. parse accepts an existing instance, a DataInputStream, a byte
 * array or any InputStream. It sends the last two into the DataInputStream branch, which reads the
 * version, the header, a layout id and then the blocks. getEncoded writes the same fields in that
 * order. equals and hashCode cover all four fields and compare block contents rather than array
 * identity.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

public final class BlockData implements Certificate2 {
    public final int version;
    public final EncodedBlock header;
    public final BlockLayout layout;
    /**
     * One array per block; parse allocates exactly layout.blockCount arrays of layout.blockSize
     * bytes each.
     */
    public final byte[][] blocks;

    public BlockData(int version, EncodedBlock header, BlockLayout layout, byte[][] blocks) {
        this.version = version;
        this.header = header;
        this.layout = layout;
        this.blocks = blocks;
    }

    public static BlockData parse(Object loadableF) throws IOException {
        BlockData block;
        if (loadableF instanceof BlockData) {
            return (BlockData) loadableF;
        }
        if (loadableF instanceof DataInputStream) {
            DataInputStream dataInput = (DataInputStream) loadableF;
            int version = dataInput.readInt();
            EncodedBlock header = EncodedBlock.parse(loadableF);
            // The layout is looked up by the int id stored in the stream, and its blockCount and
            // blockSize decide how many bytes follow; with 3 blocks of 32 bytes, 96 bytes are read
            // after the id.
            BlockLayout layout = (BlockLayout) BlockLayout.byId.get(dataInput.readInt());
            int blockCount = layout.blockCount;
            byte[][] blocks = new byte[blockCount][];
            for (int i = 0; i < blockCount; i++) {
                blocks[i] = new byte[layout.blockSize];
                // readFully fills the whole block or throws EOFException, so a truncated stream
                // never yields a short block.
                dataInput.readFully(blocks[i]);
            }
            return new BlockData(version, header, layout, blocks);
        }
        InputStream inputStream = null;
        if (loadableF instanceof byte[]) {
            try {
                inputStream = new DataInputStream(new ByteArrayInputStream((byte[]) loadableF));
                block = parse(inputStream);
            } finally {
                if (inputStream != null) {
                    inputStream.close();
                }
            }
            return block;
        }
        if (loadableF instanceof InputStream) {
            return parse(KeyRegistry.wrapStream((InputStream) loadableF));
        }
        // Unsupported input types are passed to Assertions.reject with a "cannot parse " message;
        // null is returned only if that call returns.
        Assertions.reject(AdbHelper.withPrefix(loadableF, "cannot parse "));
        return null;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        BlockData blockData = (BlockData) obj;
        if (this.version != blockData.version) {
            return false;
        }
        EncodedBlock encodedBlock = blockData.header;
        EncodedBlock encodedBlock2 = this.header;
        if (encodedBlock2 == null ? encodedBlock != null : !encodedBlock2.equals(encodedBlock)) {
            return false;
        }
        BlockLayout ckGroup = blockData.layout;
        BlockLayout ckGroup2 = this.layout;
        if (ckGroup2 != null) {
            // Layouts are compared by identity, as parse takes them from the shared byId table.
            if (ckGroup2 != ckGroup) {
                return false;
            }
        } else if (ckGroup != null) {
            return false;
        }
        return Arrays.deepEquals(this.blocks, blockData.blocks);
    }

    @Override // unnamed.Certificate2
    public final byte[] getEncoded() {
        TypedHolder2 outputStream = new TypedHolder2(9);
        ByteArrayOutputStream payload = (ByteArrayOutputStream) outputStream.payload;
        outputStream.writeInt(this.version);
        outputStream.writeBytes(this.header.getEncoded());
        outputStream.writeInt(this.layout.id);

        try {
            // Blocks go straight into the payload stream with no length prefix, because the layout
            // id already fixes their count and size.
            for (byte[] block : this.blocks) {
                payload.write(block);
            }
        } catch (Exception e) {
            ThrowHelpers.throwRuntimeWithCause(e.getMessage(), e);
            return null;
        }

        return payload.toByteArray();
    }

    @Override
    public final int hashCode() {
        int hashCode = this.version * 31;
        EncodedBlock codedBlock = this.header;
        int iHashCode = (hashCode + (codedBlock != null ? codedBlock.hashCode() : 0)) * 31;
        BlockLayout ckGroup = this.layout;
        return Arrays.deepHashCode(this.blocks) + ((iHashCode + (ckGroup != null ? ckGroup.hashCode() : 0)) * 31);
    }
}
