package app.ads.ui;

/** The companion of AdConfigContext, which holds it as Companion; it holds no state. */
public final class AdConfigContextCompanion {
}
