package app.onboarding2

/**
 * An onboarding page whose background colour the pager blends into the next page's while paging.
 */
interface OnboardingStyle
