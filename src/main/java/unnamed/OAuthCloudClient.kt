package unnamed

import android.content.Intent

/**
 * A cloud service signed in through OAuth: its session ([CloudAuthManager]) holds the account's tokens, and its
 * [httpClient] sends them with each request, under the given prefix.
 */
abstract class OAuthCloudClient(@JvmField val target: CloudAuthManager, prefix: String) : CloudProvider {

    // Requests are authorized with the session's token as a Bearer token.
    @JvmField
    val httpClient = HttpClient(target, prefix)

    override fun currentPath(): String = target.accessToken

    override fun setPath(value: String) {
        target.loadTokens(value)
    }

    override fun startLogin() {
        target.startAuthActivity()
    }

    override val sessionKey: String
        get() = target.serializeTokens()

    override suspend fun completeLogin(intent: Intent): Result<Unit> {
        val session = target
        val code = try {
            session.parseAuthCode(intent)
        } catch (e: AuthErrorException) {
            return Result.failure(e)
        }
        // A missing code is exchanged as an empty string; only success or failure is kept.
        return session.exchangeCode(code ?: "", null).map { }
    }

    /** For the services that address files by id: the file at path, found in its folder's listing and kept in the cache. */
    protected fun findIn(path: String, cache: MutableMap<String, CloudFile>, root: CloudFile,
                         list: (String) -> List<CloudFile>?): CloudFile? {
        val trimmed = path.removeSuffix("/")
        // An empty or "/" path is the root.
        if (trimmed.isEmpty()) return root
        cache[trimmed]?.let { return it }
        // The path must contain "/". Example: "/Docs/a.txt" is looked up by name in the listing of
        // "/Docs", and "/a.txt" in that of "/".
        val parent = trimmed.substring(0, trimmed.lastIndexOf('/')).ifEmpty { "/" }
        // Only found files are cached, so a miss lists again next time. When a name repeats, the
        // first entry wins.
        return list(parent)?.firstOrNull { it.name == nameFromPath(trimmed) }?.also { cache[trimmed] = it }
    }
}
