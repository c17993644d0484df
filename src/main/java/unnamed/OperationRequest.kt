package unnamed

import android.net.Uri

/**
 * One file operation: "copy", "move", "delete" or "rename" of the items; copy and move go into the
 * target folder, a move from the parent folder; a rename gives the name.
 */
class OperationRequest(
    @JvmField val id: Int,
    @JvmField val type: String,
    @JvmField val items: List<Uri>,
    @JvmField val parent: Uri? = null,
    @JvmField val target: Uri? = null,
    @JvmField val name: String? = null
)
