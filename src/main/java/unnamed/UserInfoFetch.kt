/*
 * Reads the /userinfo endpoint of a PCloudConnection and turns its response into either a user
 * profile or a storage quota. Both functions build a GET request to baseUrl plus "/userinfo", run
 * it through httpClient.execute, and map the response inside mapCatching, so an exception thrown
 * while mapping becomes a failed Result. Missing fields default to empty strings or 0.
 */
package unnamed

import okhttp3.Request

object UserInfoFetch
{
    suspend fun fetchUserProfile(storageQuotaHttpRequest : PCloudConnection) : Result<UserProfile> =
        Request.Builder().apply {
            url("${storageQuotaHttpRequest.baseUrl}/userinfo")
            get()
        }.let { httpRequestBuilderInput ->
            storageQuotaHttpRequest.httpClient.execute(httpRequestBuilderInput.build())
        }.mapCatching { response ->
            val json = response
            val email = json.optString("email", "")
            val nameParts = listOf(json.optString("firstname", ""), json.optString("lastname", ""))
            val emailName = email.substringBefore("@")
            val fullName = nameParts.filter { !it.isBlank() }.joinToString(" ")
            // Fall back to the local part of the e-mail address when no name is set
            val displayName = if (fullName.isBlank()) emailName else fullName
            UserProfile(email, email, displayName)
        }

    suspend fun fetchStorageQuota(storageQuotaHttpRequest : PCloudConnection
    ) : Result<StorageQuota> =
        Request.Builder().apply {
            url("${storageQuotaHttpRequest.baseUrl}/userinfo")
            get()
        }.let { httpRequestBuilderInput ->
            storageQuotaHttpRequest.httpClient.execute(httpRequestBuilderInput.build())
        }.mapCatching { response ->
            val json = response
            val quota = json.optLong("quota", 0L)
            val usedQuota = json.optLong("usedquota", 0L)
            // Free space is clamped at zero: quota 100 with 120 used gives 0, not -20.
            StorageQuota(quota, usedQuota, (quota - usedQuota).coerceAtLeast(0L))
        }
}
