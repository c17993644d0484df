package unnamed

import java.util.Objects

import org.json.JSONObject

/**
 * Kind 0 reads storage quota; any other value reads the user profile.
 */
internal class DriveAboutTask(
    private val kind: Int,
    private val client: ExecutorConfig,
) {
    suspend operator fun invoke(): ResultWrapper<*> = when (kind) {
        0 -> {
            val ru = HttpRequest(RequestBuilder(16).apply {
                // The fields parameter limits the response to storageQuota, the only part read
                // below.
                url("https://www.googleapis.com/drive/v3/about?fields=storageQuota")
                get()
            })

            ResultWrapper(
                when (val response = client.executor.execute(ru)) {
                    is ErrorResult -> response
                    else -> {
                        try {
                            val storageQuotaData = (response as JSONObject).getJSONObject("storageQuota")
                            // getLong throws when "limit" is absent, so a response without it ends
                            // as an ErrorResult rather than a quota.
                            val limit = storageQuotaData.getLong("limit")
                            val usage = storageQuotaData.getLong("usage")

                            StorageQuota(
                                total = limit,
                                used = usage,
                                free = limit - usage
                            )
                        } catch (e: Throwable) {
                            ErrorResult(e)
                        }
                    }
                }
            )
        }
        else -> {
            val ru = HttpRequest(RequestBuilder(16).apply {
                url("https://www.googleapis.com/drive/v3/about?fields=user")
                get()
            })

            ResultWrapper(
                when (val response = client.executor.execute(ru)) {
                    is ErrorResult -> response
                    else -> {
                        try {
                            val userData = (response as JSONObject).getJSONObject("user")

                            // The three required fields must be present or the catch turns the
                            // response into an ErrorResult; photoUrl alone may be missing and then
                            // becomes an empty string.
                            UserProfile(
                                id = Objects.requireNonNull(userData.getString("permissionId")),
                                name = Objects.requireNonNull(userData.getString("displayName")),
                                email = Objects.requireNonNull(userData.getString("emailAddress")),
                                photoUrl = userData.optString("photoLink"),
                            )
                        } catch (e: Throwable) {
                            ErrorResult(e)
                        }
                    }
                }
            )
        }
    }
}
