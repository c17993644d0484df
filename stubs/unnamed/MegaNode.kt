// Stand-in for the MEGA SDK's node: a file or folder of the account's tree as MegaClient (the SDK
// stand-in) mirrors it from the loopback server. Type 0 is a file, 1 a folder, 2 the root.
package unnamed

import java.nio.file.attribute.FileTime

class MegaNode(
    val handle: String,
    var name: String,
    val type: Int,
    var size: Long,
    var modified: FileTime,
    val children: MutableList<MegaNode> = ArrayList(),
    var parent: MegaNode? = null
)
