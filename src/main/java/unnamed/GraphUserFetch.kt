package unnamed

import org.json.JSONObject
import java.util.Objects

class GraphUserFetch(
    private val service: GraphService,
    private val kind: Int,
) {

    suspend fun fetch(): ResultWrapper {
        val rawUrl = if (kind == 0)
            "https://graph.microsoft.com/v1.0/me/drive"
        else
            "https://graph.microsoft.com/v1.0/me"
        val credentials = HttpRequestBuilder(16)
        credentials.url(rawUrl)
        credentials.get()
        val request = HttpRequest(credentials)
        val client = service.client as HttpClient
        val json: Any = client.execute(request)
        // A FailureResult from the client passes through untouched; any parse error, including a
        // missing key or a non-JSON body, becomes a FailureResult instead of throwing.
        var result: Any? = json as? FailureResult ?: try {
            val root = json as JSONObject
            if (kind == 0) {
                val array = root.getJSONObject("quota")
                val total = array.getLong("total")
                val used = array.getLong("used")
                // Free space is derived, e.g. total 100 and used 30 give 70.
                StorageQuota(total, used, total - used)
            } else {
                UserProfile(
                    32,
                    Objects.requireNonNull(root.getString("id")),
                    Objects.requireNonNull(root.getString("displayName")),
                    Objects.requireNonNull(root.optString("mail", root.optString("userPrincipalName", ""))),
                    null,
                    root.optString("country"),
                    null
                )
            }
        } catch (e: Throwable) {
            FailureResult(e)
        }

        return ResultWrapper(result)
    }
}
