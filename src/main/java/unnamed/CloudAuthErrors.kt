package unnamed

/** No token, or one that has expired: the account must sign in again. */
object NotAuthenticatedException : Exception("Not signed in") {
    /**
     * Returns the single instance after deserialization, so identity checks against the object
     * still hold.
     */
    private fun readResolve(): Any = NotAuthenticatedException
}

/** The sign-in page answered with an error. */
class AuthErrorException(message: String) : Exception(message)

/** The token endpoint could not be reached or its answer not read. */
object TokenRefreshFailedError : Exception("Token refresh failed") {
    /**
     * Returns the single instance after deserialization, so identity checks still hold.
     */
    private fun readResolve(): Any = TokenRefreshFailedError
}
