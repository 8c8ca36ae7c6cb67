package invite

/**
 * Process-wide state of received invitation links: whether the stored version code was compared
 * with the current one yet, and whether that comparison found an update.
 */
object InviteState {
    @JvmField var initialised = false
    @JvmField var isInstall = false
}
