package unnamed

import java.util.Objects

import okhttp3.Request

/**
 * Kind 0 reads storage quota; any other value reads the user profile.
 */
internal class DriveAboutTask(
    private val kind: Int,
    private val client: DriveClient,
) {
    operator fun invoke(): Result<Any> = when (kind) {
        0 -> {
            // The fields parameter limits the response to storageQuota, the only part read
            // below.
            val ru = Request.Builder().url("https://www.googleapis.com/drive/v3/about?fields=storageQuota").get().build()

            client.httpClient.execute(ru).mapCatching { response ->
                val storageQuotaData = response.getJSONObject("storageQuota")
                // getLong throws when "limit" is absent, so a response without it ends
                // as a failure rather than a quota.
                val limit = storageQuotaData.getLong("limit")
                val usage = storageQuotaData.getLong("usage")

                StorageQuota(limit, usage, limit - usage)
            }
        }
        else -> {
            val ru = Request.Builder().url("https://www.googleapis.com/drive/v3/about?fields=user").get().build()

            client.httpClient.execute(ru).mapCatching { response ->
                val userData = response.getJSONObject("user")

                // The three required fields must be present or the response becomes a
                // failure; photoLink alone may be missing.
                Objects.requireNonNull(userData.getString("permissionId"))
                val email = Objects.requireNonNull(userData.getString("emailAddress"))
                UserProfile(email, email, Objects.requireNonNull(userData.getString("displayName")))
            }
        }
    }
}
