/*
 * Wraps loading: one call runs the config's loader, another its fallback.
 */
package unnamed

class ResourceLoader(private val config: LoaderConfig) {

    suspend fun loadPrimary() {
        config.loader.load()
    }

    suspend fun loadFallback() {
        config.fallback.fetch()
    }
}
