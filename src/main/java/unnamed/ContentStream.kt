/*
 * Presents a MEGA file as an InputStream: the path is normalized and looked up, and the node's
 * download starts only on the first read.
 */
package unnamed

import java.io.FileNotFoundException
import java.io.InputStream

/** A MEGA file's content, downloaded when first read. */
class ContentStream(private val provider: MegaProvider, private val path: String) : InputStream() {
    private val streamLazy = lazy<InputStream> {
        // A missing node throws FileNotFoundException at that first read.
        val node = provider.findNode(MegaProvider.normalizePath(path)) ?: throw FileNotFoundException(path)
        (provider.client as MegaClient).download(node)
    }
    private val stream: InputStream by streamLazy

    override fun read(): Int = stream.read()

    override fun read(b: ByteArray, off: Int, len: Int): Int = stream.read(b, off, len)

    override fun close() {
        // Closing an unread stream does not start a download.
        if (streamLazy.isInitialized()) stream.close()
    }
}
