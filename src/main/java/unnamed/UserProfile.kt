package unnamed

/** Who a cloud account belongs to. */
data class UserProfile(val email: String, val username: String, val displayName: String)
