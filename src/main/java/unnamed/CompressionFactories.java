/*
 * Holds one ArchiveStreamFactory and one CompressorStreamFactory from Commons Compress, built once
 * when the class loads and shared by every caller.
 */
package unnamed;

import org.apache.commons.compress.archivers.ArchiveStreamFactory;
import org.apache.commons.compress.compressors.CompressorStreamFactory;

public abstract class CompressionFactories {
    public static final ArchiveStreamFactory archiveStreamFactory;
    public static final CompressorStreamFactory compressorStreamFactory;

    static{
        // Both finals are assigned in the static initializer, so neither is null when read.
        ArchiveStreamFactory archiveFactory = new ArchiveStreamFactory();
        CompressorStreamFactory compressorFactory = new CompressorStreamFactory();
        archiveStreamFactory = archiveFactory;
        compressorStreamFactory = compressorFactory;
    }
}
