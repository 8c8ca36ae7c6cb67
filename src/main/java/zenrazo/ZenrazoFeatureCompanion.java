package zenrazo;

/**
 * The companion of ZenrazoFeature; it holds no state.
 */
public final class ZenrazoFeatureCompanion {
}
