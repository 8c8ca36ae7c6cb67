/*
 * Declares a final subclass of BaseFragment that adds no members.
 */
package app.onboarding;

public final class OnboardingPrefsHelper
extends BaseFragment {}
