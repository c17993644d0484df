package unnamed

/** A file or folder of a cloud account, by its path from the account's root. */
data class CloudFile(
    val id: String,
    val name: String,
    val path: String,
    val size: Long,
    val isDirectory: Boolean,
    val lastModified: Long,
    val thumbnailUri: String?,
    val size2: Int,
    val stableId: String
)

/** The last name of a path: "/a/b.txt" and "/a/b.txt/" give "b.txt". */
fun nameFromPath(path: String): String = path.removeSuffix("/").substringAfterLast('/')
