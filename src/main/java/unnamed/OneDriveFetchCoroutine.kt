package unnamed

import java.net.URLEncoder
import java.util.ArrayList

import okhttp3.Request

import org.json.JSONArray
import org.json.JSONObject

/**
 * kind selects the request: 0 deletes, 1 fetches one item, 2 lists children, and any other value
 * searches. Every outcome is returned as a Result holding either the value or the failure.
 */
public class OneDriveFetchCoroutine(val path: String, val client: OneDriveClient, val kind: Int) {

    private fun urlPath(p: String): String = p.replace("#", "%23").replace("?", "%3F")

    operator fun invoke(): Result<Any?> {
        return when (kind) {
            0 -> {
                // A path starting with "/" is resolved from the drive root: "/Docs/a.txt"
                // gives ".../root:/Docs/a.txt". Any other path is treated as an item id:
                // "abc" gives ".../items/abc".
                val s = if (StringUtils.startsWith(path, "/", false)) "https://graph.microsoft.com/v1.0/me/drive/root:" + urlPath(path) else "https://graph.microsoft.com/v1.0/me/drive/items/" + urlPath(path)
                val httpRequest = Request.Builder().url(s).delete().build()
                val response = client.httpClient.execute(httpRequest)
                // The JSON body of a successful delete is not used, and success is reported as
                // Unit. A failure passes through unchanged.
                response.map { }
            }
            1 -> {
                val s = if (StringUtils.startsWith(path, "/", false)) "https://graph.microsoft.com/v1.0/me/drive/root:" + urlPath(path) else "https://graph.microsoft.com/v1.0/me/drive/items/" + urlPath(path)
                val httpRequest = Request.Builder().url(s).build()
                val response = client.httpClient.execute(httpRequest)
                // Parse errors are returned as a failure instead of escaping the call.
                response.mapCatching { OneDriveClient.parseItem(path, it) }
            }
            2 -> {
                // Both "/" and "" mean the root. "/Docs" gives ".../root:/Docs:/children",
                // and the id "abc" gives ".../items/abc/children". The thumbnails
                // expansion is appended in every case.
                val s = (if (path != "/" && path.length != 0) {
                    if (StringUtils.startsWith(path, "/", false)) "https://graph.microsoft.com/v1.0/me/drive/root:" + path + ":/children" else "https://graph.microsoft.com/v1.0/me/drive/items/" + path + "/children"
                } else {
                    "https://graph.microsoft.com/v1.0/me/drive/root/children"
                }) + "?\$expand=thumbnails"
                val arrayList = ArrayList<Any?>()
                // A folder of more than one page gives the next page's address in @odata.nextLink.
                var page: String? = s
                while (page != null) {
                    val httpRequest = Request.Builder().url(page).build()
                    val response = client.httpClient.execute(httpRequest)
                    page = response.mapCatching { json ->
                        val jsonArray: JSONArray = json.getJSONArray("value")
                        val length = jsonArray.length()
                        for (i in 0 until length) {
                            val jsonObject = jsonArray.getJSONObject(i)
                            // Children are parsed with an empty path. One bad entry turns the
                            // whole list into a failure.
                            arrayList.add(OneDriveClient.parseItem("", jsonObject))
                        }
                        json.optString("@odata.nextLink").ifEmpty { null }
                    }.getOrElse { return Result.failure(it) }
                }
                Result.success(arrayList)
            }
            else -> {
                // URLEncoder uses form encoding, so "my file" becomes "my+file"; the plus is
                // then rewritten to "%20" and the URL ends in search(q='my%20file').
                val encode = URLEncoder.encode(path, "UTF-8").replace("+", "%20")
                val httpRequest = Request.Builder().url("https://graph.microsoft.com/v1.0/me/drive/root/search(q=\'$encode\')").get().build()
                val response = client.httpClient.execute(httpRequest)
                response.mapCatching { json ->
                    val jsonArray: JSONArray = json.getJSONArray("value")
                    val arrayList = ArrayList<Any?>()
                    val length = jsonArray.length()
                    for (i in 0 until length) {
                        val jsonObject: JSONObject = jsonArray.getJSONObject(i)
                        // As with children, any entry that fails to parse replaces the whole
                        // result with a failure.
                        arrayList.add(OneDriveClient.parseItem("", jsonObject))
                    }
                    arrayList
                }
            }
        }
    }
}
