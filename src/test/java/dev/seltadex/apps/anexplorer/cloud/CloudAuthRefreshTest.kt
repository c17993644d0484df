package dev.seltadex.apps.anexplorer.cloud

import cloudserver.LoopbackCloudServer
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import unnamed.CloudAuthManager
import unnamed.NotAuthenticatedException

/** The rules CloudAuthManager's token rests on: unknown codes, refresh near expiry, no refresh token. */
@RunWith(RobolectricTestRunner::class)
class CloudAuthRefreshTest {
    /**
     * One server serves every test in the class: it starts once, gets its account once and stops
     * after the last test.
     */
    companion object {
        lateinit var server: LoopbackCloudServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = LoopbackCloudServer(1_000_000L)
            server.addAccount("ann@example.org", "secret")
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            server.stop()
        }
    }

    /**
     * The token, authorize and base URLs point at the loopback server's /oauth path, so code
     * exchange and refresh go to it.
     */
    private fun newManager(): CloudAuthManager {
        val base = server.baseUrl() + "/oauth"
        return CloudAuthManager(RuntimeEnvironment.getApplication(), 1, "id", "secret",
            "https://auth.files-app.example/authentication", "$base/token", "$base/authorize", base, "files", "cloud_onedrive")
    }

    @Test
    fun aTokenNearItsExpiryIsRefreshedAndAnUnknownCodeIsRefused() = runBlocking {
        val auth = newManager()
        // A code the server never issued must fail. Only one from issueCode succeeds.
        assertTrue(auth.exchangeCode("not-issued", null).isFailure)
        assertTrue(auth.exchangeCode(server.issueCode(), null).isSuccess)
        val first = auth.accessToken
        // A just-issued token is far from its expiry, so the same access token comes back.
        assertEquals(Result.success(first), auth.refreshTokenIfNeeded())
        // Within five minutes of its expiry the token is replaced by a refreshed one.
        auth.token = auth.token!!.copy(expiry = System.currentTimeMillis() + 200_000L)
        val refreshed = auth.refreshTokenIfNeeded()
        assertNotEquals(first, refreshed.getOrThrow())
        assertTrue(server.isValidToken(auth.accessToken))
        // A token without a refresh token can't be refreshed: the account must sign in again.
        auth.token = auth.token!!.copy(expiry = System.currentTimeMillis() - 1L, refreshToken = null)
        // NotAuthenticatedException is used as a value here, so it is an object and the failure is
        // compared with that one instance.
        assertEquals(NotAuthenticatedException, auth.refreshTokenIfNeeded().exceptionOrNull())
    }
}
