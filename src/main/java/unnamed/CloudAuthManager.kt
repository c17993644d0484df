/*
 * Drives an authorization-code sign-in for one cloud account. startAuthActivity builds the
 * authorization URL with provider-specific parameters and opens CloudAuthActivity. parseAuthCode
 * pulls the code from the redirect intent, and exchangeCode passes it to fetchToken on the IO
 * dispatcher. The current token lives in token and is stored as a one-element JSON list through
 * serializeTokens and loadTokens. refreshTokenIfNeeded hands that token out and refreshes it
 * through refreshAccessToken when it nears expiry.
 */
package unnamed

import android.content.Context
import android.content.Intent
import dev.seltadex.apps.anexplorer.cloud.CloudAuthActivity
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext

class CloudAuthManager(
    val context: Context,
    val requestCode: Int,
    val clientId: String,
    val clientSecret: String,
    val redirectUri: String,
    val tokenUrl: String,
    val authUrl: String,
    apiBaseUrl: String,
    val scope: String,
    val serviceType: String
) {

    /**
     * Created on first use, then shared by loadTokens and serializeTokens.
     */
    val jsonLazy: Lazy<Gson> = lazy { Gson() }

    val preferences = AppServices.instance.storage().jsonStore

    var token: StoredToken? = null

    var refreshing: Boolean = false

    /**
     * Captures the generic element type so Gson can build a List of StoredToken despite type
     * erasure.
     */
    val listType: Type = object : TypeToken<List<StoredToken>>() {}.type

    val mutex = Mutex()

    /**
     * Empty string when no token is loaded.
     */
    val accessToken: String
        get() = token?.accessToken.orEmpty()

    // Hands out the stored token, refreshing it first when it expires within five minutes or has
    // expired.
    suspend fun refreshTokenIfNeeded(): Result<String> {

        // Without an access token the account counts as signed out, and the caller gets
        // NotAuthenticatedException.
        if (!token?.accessToken.isNullOrEmpty()) {
            // Expiry is compared in epoch milliseconds: with an expiry of 1,000,000, a refresh
            // happens from 700,000 onward. A missing expiry counts as 0, so it always refreshes.
            if (System.currentTimeMillis() >= (token?.expiry ?: 0L) - 300000L) {
                return refreshToken()
            }
            return Result.success(accessToken)
        }
        return Result.failure(NotAuthenticatedException)
    }

    fun parseAuthCode(intent: Intent?): String? {
        val data = intent?.data ?: return null
        val uriString = data.toString()

        // A redirect that matches neither prefix yields an empty string. A missing intent, missing
        // data or missing code parameter yields null.
        if (!uriString.startsWith(redirectUri) &&
            !uriString.startsWith("https://auth.cloudapp.example/authentication")) return ""

        val error = data.getQueryParameter("error")

        if (!error.isNullOrEmpty()) {
            // Prefers the readable description and falls back to the bare error value.
            throw AuthErrorException(data.getQueryParameter("error_description") ?: error)
        }

        return data.getQueryParameter("code")
    }

    suspend fun exchangeCode(
        code: String,
        accountId: String?
    ) =
        withContext(Dispatchers.IO) {
            fetchToken(code, accountId)
        }

    fun startAuthActivity() {

        // buildMap keeps insertion order, so the query reads client_id, redirect_uri,
        // response_type and scope, then any provider extras.
        val params = buildMap {
            put("client_id", clientId)
            put("redirect_uri", redirectUri)
            put("response_type", "code")
            put("scope", scope)

            when (serviceType) {

                "cloud_dropbox" ->
                    put("token_access_type", "offline")

                "cloud_onedrive" ->
                    put("response_mode", "query")

                "cloud_gdrive" -> {
                    put("access_type", "offline")
                    put("prompt", "consent")
                }
            }
        }

        val url =
            "$authUrl?" + params.entries
                .joinToString("&") {
                    "${it.key}=${it.value}"
                }

        // Google Drive uses the external browser only when Play Services and a browser are present
        // and web auth is not forced. pCloud always uses the WebView, and other services follow
        // the device preference.
        val useWebView = when (serviceType) {
            "cloud_gdrive" ->
                if (!DeviceUtils.hasNoPlayServices() &&
                    !DeviceUtils.hasNoBrowser() && !DeviceUtils.isWebAuthForced()
                ) {
                    if (DeviceUtils.isRegionRestricted()) {
                        RestrictedRegions.codes
                    }
                    false
                } else {
                    true
                }
            "cloud_pcloud" -> true
            else -> DeviceUtils.prefersWebViewAuth()
        }

        val intent = Intent(context, CloudAuthActivity::class.java).apply {
            putExtra("AUTH_URL", url)
            putExtra("REDIRECT_URL", redirectUri)
            putExtra("SERVICE_TYPE", serviceType)
            putExtra("USE_WEBVIEW", useWebView)
        }

        context.startActivity(intent)
    }

    fun loadTokens(data: String) {
        val tokens: List<StoredToken> = jsonLazy.value.fromJson(data, listType)
        // Only the first stored token is kept; an empty list makes this index throw.
        token = tokens[0]
    }


    /**
     * Wraps the single token in a list so loadTokens can read it back with listType.
     */
    fun serializeTokens(): String =
        jsonLazy.value.toJson(listOf(token))


    suspend fun refreshToken(): Result<String> =
        withContext(Dispatchers.IO) {
            refreshAccessToken(this@CloudAuthManager)
        }
}
