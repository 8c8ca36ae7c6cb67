package ads

/**
 * The ads state of one activity.
 */
class AdsState(var state: Int)
