package unnamed

import java.util.Objects
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

class DropboxAccountFetchFunction(private val client: DropboxClient) {

    fun getCurrentAccount(): Result<UserProfile> {
        val request = Request.Builder()
            .url("https://api.dropboxapi.com/2/users/get_current_account")
            .method("POST", "".toRequestBody(null))
            .build()
        // An error from the client is passed on unchanged and is never parsed. A non-JSON result,
        // a missing key or a wrong type becomes a failure, so callers never see the exception.
        return client.httpClient.execute(request).mapCatching { responseJson ->
            Objects.requireNonNull(responseJson.getString("account_id"))
            val email = Objects.requireNonNull(responseJson.getString("email"))
            UserProfile(
                email,
                email,
                Objects.requireNonNull(responseJson.getJSONObject("name").getString("display_name"))
            )
        }
    }

    fun getSpaceUsage(): Result<StorageQuota> {
        val request = Request.Builder()
            .url("https://api.dropboxapi.com/2/users/get_space_usage")
            .method("POST", "".toRequestBody(null))
            .build()
        return client.httpClient.execute(request).mapCatching { responseJson ->
            val usedSpace = responseJson.getLong("used")
            // Reads only allocation.allocated, so a response whose allocation lacks that key
            // falls into a failure.
            val allocatedSpace = responseJson.getJSONObject("allocation").getLong("allocated")
            StorageQuota(
                allocatedSpace,
                usedSpace,
                allocatedSpace - usedSpace
            )
        }
    }
}
