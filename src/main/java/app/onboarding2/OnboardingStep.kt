package app.onboarding2

/**
 * A page of the onboarding pager.
 */
interface OnboardingStep
