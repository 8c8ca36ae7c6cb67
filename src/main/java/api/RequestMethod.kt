package api

/**
 * The HTTP methods by the number RequestConfig.method holds, in the order of their names in
 * PathUtils.nameOf.
 */
object RequestMethod {
    const val GET = 1
    const val DELETE = 2
    const val HEAD = 3
    const val OPTIONS = 4
    const val PATCH = 5
    const val POST = 6
    const val PUT = 7
}
