/*
 * Wraps calls to the cloud storage service and keeps the client's cache in step with them. Lookups
 * and listings store each returned file, deletes drop the entry once the call succeeds, and
 * existence and metadata checks pass straight through without touching the cache.
 */
package unnamed

internal suspend fun lookupAndCache(cloudStorageClient: CloudStorageClient, remotePath: String?): Boolean {
    val b = cloudStorageClient.cloudStorageService.lookupFile(remotePath)
    val outcome = b.getOrNull()
    if (outcome != null) cloudStorageClient.cache.put(remotePath, outcome)
    // Reports success even when no value came back and nothing was cached.
    return b.isSuccess
}

suspend fun deleteAndUncache(cloudStorageClient: CloudStorageClient, remotePath: String?): Boolean {
    val b = cloudStorageClient.cloudStorageService.deleteFile(remotePath)
    // A failed delete leaves the cached entry in place.
    if (b.isSuccess) cloudStorageClient.cache.remove(remotePath)
    return b.isSuccess
}

internal suspend fun checkExists(cloudStorageClient: CloudStorageClient, remotePath: String?) : Any = cloudStorageClient.cloudStorageService.exists(remotePath)

internal suspend fun readMetadata(cloudStorageClient: CloudStorageClient, remotePath: String?) : Any = cloudStorageClient.cloudStorageService.getMetadata(remotePath)

internal suspend fun listCached(cloudStorageClient: CloudStorageClient, remotePath: String): List<CloudFile> {
    val b = cloudStorageClient.cloudStorageService.listChildren(remotePath)
    val outcome = b.getOrNull()
    if (outcome != null) {
        // Each child is cached under its own path while being returned unchanged.
        return outcome.map { cloudFile ->
            cloudStorageClient.cache.put(cloudFile.path, cloudFile)
            cloudFile
        }
    }

    // A failed listing returns the same empty list as an empty folder, so callers cannot tell the
    // two apart.
    return emptyList()
}
