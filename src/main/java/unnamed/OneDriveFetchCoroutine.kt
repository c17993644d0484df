package unnamed

import java.net.URLEncoder
import java.util.ArrayList

import kotlin.coroutines.Continuation

import org.json.JSONArray
import org.json.JSONObject

/**
 * kind selects the request: 0 deletes, 1 fetches one item, 2 lists children, and any other value
 * searches. Every outcome is returned in a ResultWrapper holding either the value or a
 * FailureResult.
 */
public class OneDriveFetchCoroutine(val path: String, val client: CloudStorageAdapter, completion: Continuation<Any?>?, val kind: Int) : SuspendLambda(2, completion), Function2 {
    var label: Int = 0

    override fun create(any: Any?, completion: Continuation<*>): Continuation<*> {
        return OneDriveFetchCoroutine(path, client, completion as Continuation<Any?>, kind)
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1, p2 as Continuation<*>) as OneDriveFetchCoroutine).invokeSuspend(Unit)
    }

    override fun invokeSuspend(obj: Any?): Any? {
        val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
        return when (kind) {
            0 -> {
                val response: Any? = when (label) {
                    0 -> {
                        throwOnFailure(obj)
                        // A path starting with "/" is resolved from the drive root: "/Docs/a.txt"
                        // gives ".../root:/Docs/a.txt". Any other path is treated as an item id:
                        // "abc" gives ".../items/abc".
                        val s = if (StringUtils.startsWith(path, "/", false)) "https://graph.microsoft.com/v1.0/me/drive/root:" + path else "https://graph.microsoft.com/v1.0/me/drive/items/" + path
                        val httpRequestBuilder = HttpRequestBuilder(16)
                        httpRequestBuilder.setUrl(s)
                        HttpRequestBuilder.delete(httpRequestBuilder)
                        val httpRequest = HttpRequest(httpRequestBuilder)
                        val httpClient = client.httpClient as HttpClient
                        label = 1
                        // label is set before execute, so a resume lands in the label 1 branch,
                        // which unwraps the ResultWrapper.
                        val executed = httpClient.execute(httpRequest, this)
                        if (executed === suspended) return suspended
                        executed
                    }
                    1 -> {
                        throwOnFailure(obj)
                        (obj as ResultWrapper).value
                    }
                    else -> {
                        Assertions.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                var outcome: Any? = response
                // The JSON body of a successful delete is not used, and success is reported as
                // Unit. A FailureResult passes through unchanged.
                if (response !is FailureResult) {
                    response as JSONObject
                    outcome = Unit
                }
                ResultWrapper(outcome)
            }
            1 -> {
                val response: Any? = when (label) {
                    0 -> {
                        throwOnFailure(obj)
                        val s = if (StringUtils.startsWith(path, "/", false)) "https://graph.microsoft.com/v1.0/me/drive/root:" + path else "https://graph.microsoft.com/v1.0/me/drive/items/" + path
                        val httpRequestBuilder = DeviceUtils.requestBuilder(s)
                        val httpRequest = HttpRequest(httpRequestBuilder)
                        val httpClient = client.httpClient as HttpClient
                        label = 1
                        val executed = httpClient.execute(httpRequest, this)
                        if (executed === suspended) return suspended
                        executed
                    }
                    1 -> {
                        throwOnFailure(obj)
                        (obj as ResultWrapper).value
                    }
                    else -> {
                        Assertions.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                val item: Any? = if (response !is FailureResult) {
                    try {
                        // Parse errors are returned as a FailureResult instead of escaping the
                        // coroutine.
                        CloudStorageAdapter.parseDriveItem(path, response as JSONObject)
                    } catch (th: Throwable) {
                        FailureResult(th)
                    }
                } else {
                    response
                }
                ResultWrapper(item)
            }
            2 -> {
                val response: Any? = when (label) {
                    0 -> {
                        throwOnFailure(obj)
                        // Both "/" and "" mean the root. "/Docs" gives ".../root:/Docs:/children",
                        // and the id "abc" gives ".../items/abc/children". The thumbnails
                        // expansion is appended in every case.
                        val s = (if (!Objects2.areEqual(path, "/") && path.length != 0) {
                            if (StringUtils.startsWith(path, "/", false)) StringUtils2.concat("https://graph.microsoft.com/v1.0/me/drive/root:", path, ":/children") else StringUtils2.concat("https://graph.microsoft.com/v1.0/me/drive/items/", path, "/children")
                        } else {
                            "https://graph.microsoft.com/v1.0/me/drive/root/children"
                        }) + "?\$expand=thumbnails"
                        val httpRequestBuilder = DeviceUtils.requestBuilder(s)
                        val httpRequest = HttpRequest(httpRequestBuilder)
                        val httpClient = client.httpClient as HttpClient
                        label = 1
                        val executed = httpClient.execute(httpRequest, this)
                        if (executed === suspended) return suspended
                        executed
                    }
                    1 -> {
                        throwOnFailure(obj)
                        (obj as ResultWrapper).value
                    }
                    else -> {
                        Assertions.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                val children: Any? = if (response !is FailureResult) {
                    try {
                        val jsonArray: JSONArray = (response as JSONObject).getJSONArray("value")
                        val arrayList = ArrayList<Any?>()
                        val length = jsonArray.length()
                        for (i in 0 until length) {
                            val jsonObject = jsonArray.getJSONObject(i)
                            // Children are parsed with an empty path. One bad entry turns the
                            // whole list into a FailureResult.
                            arrayList.add(CloudStorageAdapter.parseDriveItem("", jsonObject))
                        }
                        arrayList
                    } catch (th: Throwable) {
                        FailureResult(th)
                    }
                } else {
                    response
                }
                ResultWrapper(children)
            }
            else -> {
                val response: Any? = when (label) {
                    0 -> {
                        throwOnFailure(obj)
                        // URLEncoder uses form encoding, so "my file" becomes "my+file" and the
                        // URL ends in search(q='my+file').
                        val encode = URLEncoder.encode(path, "UTF-8")
                        val httpRequestBuilder = HttpRequestBuilder(16)
                        httpRequestBuilder.setUrl("https://graph.microsoft.com/v1.0/me/drive/root/search(q=\'$encode\')")
                        httpRequestBuilder.sendGet()
                        val httpRequest = HttpRequest(httpRequestBuilder)
                        val httpClient = client.httpClient as HttpClient
                        label = 1
                        val executed = httpClient.execute(httpRequest, this)
                        if (executed === suspended) return suspended
                        executed
                    }
                    1 -> {
                        throwOnFailure(obj)
                        (obj as ResultWrapper).value
                    }
                    else -> {
                        Assertions.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                val matches: Any? = if (response !is FailureResult) {
                    try {
                        val jsonArray: JSONArray = (response as JSONObject).getJSONArray("value")
                        val arrayList = ArrayList<Any?>()
                        val length = jsonArray.length()
                        for (i in 0 until length) {
                            val jsonObject = jsonArray.getJSONObject(i)
                            // As with children, any entry that fails to parse replaces the whole
                            // result with a FailureResult.
                            arrayList.add(CloudStorageAdapter.parseDriveItem("", jsonObject))
                        }
                        arrayList
                    } catch (th: Throwable) {
                        FailureResult(th)
                    }
                } else {
                    response
                }
                ResultWrapper(matches)
            }
        }
    }
}
