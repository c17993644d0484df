package unnamed

/** A cloud account's OAuth token, as CloudAuthManager stores it; expiry is in epoch milliseconds. */
data class StoredToken(
    val accountId: String?,
    val accessToken: String,
    val refreshToken: String?,
    val expiry: Long
)
