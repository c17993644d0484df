/*
 * Handles the OAuth token exchanges of a CloudAuthManager over one shared plain HTTP client.
 * fetchToken trades a sign-in code for tokens. refreshAccessToken either returns the stored access
 * token or renews it with the refresh token. Both store the outcome in auth.token as a StoredToken
 * whose expiry is an absolute time in milliseconds; only the refresh also saves the serialized
 * tokens through CloudRepository.
 */
package unnamed

import okhttp3.FormBody
import okhttp3.Request
import org.json.JSONObject

private val tokenClient = HttpClient.plainTransport

/** Trades the sign-in's code at the token endpoint for the account's token. */
fun CloudAuthManager.fetchToken(code: String, accountId: String?): Result<String> =
    try {
        val form = FormBody.Builder()
            .add("grant_type", "authorization_code")
            .add("code", code)
            .add("client_id", clientId)
            .add("client_secret", clientSecret)
            .add("redirect_uri", redirectUri)
            .build()
        tokenClient.newCall(Request.Builder().url(tokenUrl).post(form).build()).execute().use { response ->
            val body = JSONObject(response.body?.string().orEmpty().ifEmpty { "{}" })
            if (!response.isSuccessful) {
                // The message falls back from error_description to error, and then to "HTTP " plus
                // the status code.
                throw AuthErrorException(body.optString("error_description", body.optString("error", "HTTP " + response.code)))
            }
            val access = body.getString("access_token")
            // With expires_in 3600 the expiry is now plus 3,600,000 ms, and a missing expires_in
            // counts as 3600. An empty refresh_token is stored as null.
            token = StoredToken(
                accountId, access, body.optString("refresh_token").ifEmpty { null },
                System.currentTimeMillis() + body.optLong("expires_in", 3600L) * 1000L
            )
            Result.success(access)
        }
    } catch (e: Exception) {
        Result.failure(e)
    }

suspend fun refreshAccessToken(auth: CloudAuthManager): Result<String> {
    val lock = auth.mutex
    // Callers run one at a time, so a second caller waits and then sees the token the first one
    // renewed. The lock is released in the finally block on every path.
    lock.lock()
    try {
        val token = auth.token
        // With no token the expiry is 0, so the refresh path runs. Having no refresh token either,
        // it fails with NotAuthenticatedException.
        val expiresAt = if (token != null) token.expiry else 0L
        val result: Result<String>
        // refresh five minutes before the token expires
        if (System.currentTimeMillis() < expiresAt - 300000L
                && System.currentTimeMillis() < (auth.token?.expiry ?: 0L)) {
            // For example, a token expiring in 10 minutes is reused, while one expiring in 4
            // minutes is refreshed.
            result = Result.success(auth.accessToken)
        } else {
            val refreshToken = auth.token?.refreshToken ?:""
            if (refreshToken.isEmpty()) {
                result = Result.failure(NotAuthenticatedException)
            } else {
                result = try {
                    auth.refreshing = true
                    val form = FormBody.Builder()
                            .add("grant_type", "refresh_token")
                            .add("refresh_token", refreshToken)
                            .add("client_id", auth.clientId)
                            .add("client_secret", auth.clientSecret)
                            .build()
                    val request = Request.Builder().url(auth.tokenUrl).method("POST", form).build()
                    val response = tokenClient.newCall(request).execute()
                    if (response.isSuccessful) {
                        val body = response.body?.string() ?: ""
                        val json = JSONObject(body)
                        val accessToken = json.getString("access_token")
                        // When the response omits a new refresh token, the old one is kept.
                        val newRefreshToken = json.optString("refresh_token", refreshToken)
                        val expiresIn = json.optLong("expires_in", 3600L)
                        auth.token = StoredToken(token?.accountId, accessToken, newRefreshToken,
                                expiresIn * 1000L + System.currentTimeMillis())
                        auth.serializeTokens()
                        // Saves the serialized tokens to the account row found by requestCode.
                        CloudRepository.updatePassword(auth.requestCode, auth.context, auth.serializeTokens())
                        Result.success(accessToken)
                    } else {
                        Result.failure(NotAuthenticatedException)
                    }
                } catch (e: Exception) {
                    // Any thrown error, whether network, JSON or persistence, becomes
                    // TokenRefreshFailedError, whereas a non-success HTTP status becomes
                    // NotAuthenticatedException.
                    Result.failure(TokenRefreshFailedError)
                } finally {
                    auth.refreshing = false
                }
            }
        }
        return result
    } finally {
        lock.unlock()
    }
}

