package app.reward

/**
 * A reward's redemption record as RewardsManager keeps it per SKU.
 */
interface RedemptionState
