package places

/**
 * A screen that starts the place search; position is the tab to come back to with the result.
 */
interface SearchCallbacks {
    fun startSearch(position: Int?)
}
