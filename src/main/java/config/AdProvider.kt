package config

/**
 * An ads network the app can take its ads from, known by the name used in the "AD_PROVIDERS"
 * config (AdConfigContext keeps the configured ones).
 */
class AdProvider(val name: String)
