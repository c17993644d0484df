package unnamed

/** Countries (ISO 3166 codes) where the store's own sign-in is not offered; none are known to this build. */
object RestrictedRegions {
    @JvmField
    val codes: Set<String> = emptySet()
}
