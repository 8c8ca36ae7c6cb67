package app.reward

/**
 * The events that earn reward points.
 */
enum class RewardEvent {
    SHARE_APP,
    INVITE_INSTALL,
    INVITE_RECEIVED
}
