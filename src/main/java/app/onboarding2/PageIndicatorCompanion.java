package app.onboarding2;

/**
 * Companion of PageIndicator.
 */
public final class PageIndicatorCompanion {
}
