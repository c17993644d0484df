package unnamed

import java.io.IOException
import java.io.InputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject

/**
 * A cloud service's HTTP client: each request goes out with the account's token ([AuthorizationInterceptor]), and JSON
 * answers come back as a Result.
 */
class HttpClient(@JvmField val session: CloudAuthManager, @JvmField val prefix: String) {

    /**
     * Built on plainTransport, so each request is rewritten for cloud.api.url first and then gets
     * the token.
     */
    @JvmField
    val transport: OkHttpClient = plainTransport.newBuilder().addInterceptor(AuthorizationInterceptor(this)).build()

    /** The token to send, refreshed first when it is near its expiry or past it; null when there is none to give. */
    fun fetchToken(): String? = runBlocking(Dispatchers.IO) { session.refreshTokenIfNeeded().getOrNull() }

    /** Sends the request; a failed answer is a failure holding the service's own words. */
    fun execute(request: Request): Result<JSONObject> = runCatching {
        transport.newCall(request).execute().use { response ->
            val body = response.body?.string().orEmpty()
            if (!response.isSuccessful) {
                throw IOException("HTTP " + response.code + ": " + body.ifEmpty { response.message })
            }
            // An empty successful body becomes an empty object; a body that is not JSON makes the
            // result a failure.
            JSONObject(body.ifEmpty { "{}" })
        }
    }

    /** The answer's body to read; the caller closes it. */
    fun openStream(request: Request, client: OkHttpClient = transport): InputStream {
        // On success the response stays open until the caller closes the returned stream.
        val response = client.newCall(request).execute()
        if (!response.isSuccessful) {
            response.close()
            throw IOException("Failed to get input stream: " + response.message + " " + response.code)
        }
        return response.body!!.byteStream()
    }

    companion object {
        /**
         * Without a token, for the addresses that carry their own authorization. The setting "cloud.api.url" sends the
         * services' requests to that server, the service's host put before the path.
         */
        @JvmField
        val plainTransport: OkHttpClient = OkHttpClient.Builder().addInterceptor(Interceptor { chain ->
            chain.proceed(chain.request().newBuilder().url(serviceUrl(chain.request().url.toString())).build())
        }).build()

        /** https://graph.microsoft.com/v1.0/me becomes <cloud.api.url>/graph.microsoft.com/v1.0/me when that is set. */
        @JvmStatic
        fun serviceUrl(url: String): String {
            val server = System.getProperty("cloud.api.url") ?: return url
            // An address already on the server is left alone, so it is never prefixed twice.
            if (url.startsWith(server)) return url
            val parsed = url.toHttpUrl()
            return server.trimEnd('/') + "/" + parsed.host + parsed.encodedPath + (parsed.encodedQuery?.let { "?$it" } ?: "")
        }
    }
}
