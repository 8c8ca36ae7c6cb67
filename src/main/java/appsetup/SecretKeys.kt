package appsetup

/**
 * The application's licence key, decoded once at start-up by AppInitializer and handed to the
 * billing code.
 */
object SecretKeys {
    @JvmField var appKey: String? = null

    /** The seed the key is decoded with is not in these sources, so no key is made here. */
    @JvmField val keySeed: String? = null
}
