package app.window

/**
 * Stands for a verification that has already failed. In compute, STRICT throws the prepared error,
 * LOG logs the message and yields null, and QUIET only yields null.
 */
class FailedVerifier constructor(val value: Any, val tag: String, val message: String?, val logger: Logger, val verificationMode: VerificationMode) : Verifier() {

    val error: VerificationException = VerificationException(buildMessage(value, message)).apply {
        // Drops the two innermost frames recorded while this object was being built.
        stackTrace = stackTrace.drop(2).toTypedArray()
    }

    override fun compute(): Any? = when (verificationMode) {
        VerificationMode.STRICT -> throw error
        VerificationMode.LOG -> {
            logger.debug(tag, buildMessage(value, message))
            null
        }
        VerificationMode.QUIET -> null
    }

    override fun withMessage(message: String, condition: (Any) -> Boolean): Verifier = this

}
