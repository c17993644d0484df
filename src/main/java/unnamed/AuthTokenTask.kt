/*
 * Runs one of two cloud calls chosen by phase: phase 0 signs in with parentId and query, removes
 * that id's cache entry on success and returns the Boolean outcome; any other phase lists the
 * children, giving an empty list on failure.
 */
package unnamed

internal class AuthTokenTask(
    val cloud: CloudStorageClient,
    val parentId: String,
    val query: String,
    val phase: Int
) {
    suspend fun run(): Any {
        return when (this.phase) {
            0 -> {
                val result = this.cloud.getCloudStorageService().signIn(this.parentId, this.query)
                val success = result.isSuccess
                if (result.isSuccess) {
                    this.cloud.cache.remove(this.parentId)
                }
                success
            }
            else -> {
                val files = this.cloud.getCloudStorageService().listChildren(this.parentId, this.query)
                files.getOrNull()?.map { file -> file } ?: emptyList()
            }
        }
    }
}
