/*
 * Reads the disk quota and the account profile with GET requests through the holder's HTTP client,
 * turning each JSON reply into a value object. mapCatching turns exceptions thrown while mapping
 * into failed Results.
 */
package unnamed

import okhttp3.Request

class YandexInfoFetcher(private val holder: YandexDiskClient) {

    fun fetchStorageQuota(): Result<StorageQuota> {
        return holder.httpClient.execute(
            Request.Builder()
                .url("https://cloud-api.yandex.net/v1/disk")
                .get()
                .build()
        ).mapCatching { json ->
            val total = json.optLong("total_space", 0L)
            // Missing size fields count as 0.
            val used = json.optLong("used_space", 0L)
            // Clamped so an overused disk reports zero free: total 10 and used 12 give 0 rather
            // than -2.
            val free = (total - used).coerceAtLeast(0L)
            StorageQuota(total, used, free)
        }
    }

    fun fetchAccountInfo(): Result<UserProfile> {
        return holder.httpClient.execute(
            Request.Builder()
                .url("https://login.yandex.ru/info")
                .get()
                .build()
        ).mapCatching { json ->
            val login = json.optString("login", "")
            // Missing fields become empty strings, and the display name falls back to the login.
            UserProfile(
                json.optString("default_email", ""),
                login,
                json.optString("display_name", login)
            )
        }
    }
}
