package app.nearby.ui

/**
 * Implemented by the publishing screen's fragment; the published-devices list checks its parent
 * fragment for it before naming the endpoints through the parent's publisher.
 */
interface PublishingCallbacks
