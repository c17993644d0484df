package unnamed

import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject

private val tokenClient = OkHttpClient()

/** Trades the sign-in's code at the token endpoint for the account's token. */
fun CloudAuthManager.fetchToken(code: String, accountId: String?): Result<String> =
    requestToken(
        FormBody.Builder()
            .add("grant_type", "authorization_code")
            .add("code", code)
            .add("client_id", clientId)
            .add("client_secret", clientSecret)
            .add("redirect_uri", redirectUri)
            .build(),
        accountId, null
    )

/** Trades the stored refresh token for a new token; an answer without a refresh token keeps the old one. */
fun CloudAuthManager.fetchRefreshedToken(): Result<String> {
    val current = token ?: return Result.failure(NotAuthenticatedException)
    val refresh = current.refreshToken ?: return Result.failure(NotAuthenticatedException)
    refreshing = true
    try {
        return requestToken(
            FormBody.Builder()
                .add("grant_type", "refresh_token")
                .add("refresh_token", refresh)
                .add("client_id", clientId)
                .add("client_secret", clientSecret)
                .build(),
            current.accountId, refresh
        )
    } finally {
        refreshing = false
    }
}

private fun CloudAuthManager.requestToken(form: FormBody, accountId: String?, oldRefresh: String?): Result<String> =
    try {
        tokenClient.newCall(Request.Builder().url(tokenUrl).post(form).build()).execute().use { response ->
            val body = JSONObject(response.body?.string().orEmpty().ifEmpty { "{}" })
            if (!response.isSuccessful) {
                throw AuthErrorException(body.optString("error_description", body.optString("error", "HTTP " + response.code)))
            }
            val access = body.getString("access_token")
            token = StoredToken(
                accountId, access,
                body.optString("refresh_token").ifEmpty { oldRefresh },
                System.currentTimeMillis() + body.optLong("expires_in", 3600L) * 1000L
            )
            Result.success(access)
        }
    } catch (e: Exception) {
        Result.failure(e)
    }
