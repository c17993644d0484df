package unnamed

import java.util.Objects
import okhttp3.Request

class GraphUserFetch(
    private val service: OneDriveClient,
    private val kind: Int,
) {

    fun fetch(): Result<Any> {
        val rawUrl = if (kind == 0)
            "https://graph.microsoft.com/v1.0/me/drive"
        else
            "https://graph.microsoft.com/v1.0/me"
        val request = Request.Builder().url(rawUrl).get().build()
        val client = service.httpClient
        // A failure from the client passes through untouched; any parse error, including a
        // missing key or a non-JSON body, becomes a failure instead of throwing.
        return client.execute(request).mapCatching { root ->
            if (kind == 0) {
                val array = root.getJSONObject("quota")
                val total = array.getLong("total")
                val used = array.getLong("used")
                // Free space is derived, e.g. total 100 and used 30 give 70.
                StorageQuota(total, used, total - used)
            } else {
                Objects.requireNonNull(root.getString("id"))
                val mail = Objects.requireNonNull(root.optString("mail", root.optString("userPrincipalName", "")))
                UserProfile(mail, mail, Objects.requireNonNull(root.getString("displayName")))
            }
        }
    }
}
