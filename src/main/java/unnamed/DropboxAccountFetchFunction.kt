package unnamed

import java.util.Objects
import org.json.JSONObject

class DropboxAccountFetchFunction(private val client: DropboxApiHolder) {

    suspend fun getCurrentAccount(): ResultWrapper {
        val request = HttpRequest(
            HttpRequestBuilder(16).apply {
                this.url("https://api.dropboxapi.com/2/users/get_current_account")
                this.request(
                    "POST",
                    RequestBodies.create("", null)
                )
            }
        )
        val result = client.httpClient.execute(request)
        // An error from the client is passed on unchanged and is never parsed.
        val wrappedResult = if (result is ErrorResult) {
            result
        } else {
            // A non-JSON result, a missing key or a wrong type becomes an ErrorResult, so callers
            // never see the exception.
            try {
                val responseJson = result as JSONObject
                UserProfile(
                    32,
                    Objects.requireNonNull(responseJson.getString("account_id")),
                    Objects.requireNonNull(responseJson.getJSONObject("name").getString("display_name")),
                    Objects.requireNonNull(responseJson.getString("email")),
                    responseJson.optString("profile_photo_url"),
                    responseJson.optString("country"),
                    null
                )
            } catch (e: Throwable) {
                ErrorResult(e)
            }
        }
        return ResultWrapper(wrappedResult)
    }

    suspend fun getSpaceUsage(): ResultWrapper {
        val request = HttpRequest(
            HttpRequestBuilder(16).apply {
                this.url("https://api.dropboxapi.com/2/users/get_space_usage")
                this.request(
                    "POST",
                    RequestBodies.create("", null)
                )
            }
        )
        val result = client.httpClient.execute(request)
        val wrappedResult = if (result is ErrorResult) {
            result
        } else {
            try {
                val responseJson = result as JSONObject
                val usedSpace = responseJson.getLong("used")
                // Reads only allocation.allocated, so a response whose allocation lacks that key
                // falls into the catch.
                val allocatedSpace = responseJson.getJSONObject("allocation").getLong("allocated")
                StorageQuota(
                    allocatedSpace,
                    usedSpace,
                    allocatedSpace - usedSpace
                )
            } catch (e: Throwable) {
                ErrorResult(e)
            }
        }
        return ResultWrapper(wrappedResult)
    }
}
