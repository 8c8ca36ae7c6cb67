package app.reward

/**
 * The redemption states as the reward screens name them; the values are SubscriptionRecord's
 * statuses.
 */
object RewardState {
    const val INACTIVE = SubscriptionRecord.STATUS_ENDED
    const val ACTIVE = SubscriptionRecord.STATUS_SUBSCRIBED
    const val SUSPENDED = SubscriptionRecord.STATUS_EXPIRED
    const val STOPPED = SubscriptionRecord.STATUS_STOP
}
