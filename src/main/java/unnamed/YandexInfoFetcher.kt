package unnamed

class YandexInfoFetcher(private val holder: YandexDiskClient) {

    suspend fun fetchStorageQuota(): Result<SpaceUsage> {
        return holder.delegate.execute(
            HttpRequestBuilder()
                .url("https://cloud-api.yandex.net/v1/disk")
                .get()
                .build()
        ).mapCatching { json ->
            val total = json.optLong("total_space", 0L)
            val used = json.optLong("used_space", 0L)
            // A quota that reports more used than total yields zero free space instead of a
            // negative value; e.g. total 10, used 12 gives free 0.
            val free = (total - used).coerceAtLeast(0L)
            SpaceUsage(
                totalQuota = total,
                usedQuota = used,
                freeQuota = free
            )
        }
    }

    suspend fun fetchAccountInfo(): Result<AccountInfo> {
        return holder.delegate.execute(
            HttpRequestBuilder()
                .url("https://login.yandex.ru/info")
                .get()
                .build()
        ).mapCatching { json ->
            val login = json.optString("login", "")
            AccountInfo(
                id = json.optString("id", ""),
                name = json.optString("display_name", login),
                email = json.optString("default_email", "")
            )
        }
    }
}
