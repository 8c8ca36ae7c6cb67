package drarozo.util.thread

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer

/**
 * Provides a [Handler] on the main thread that posts messages asynchronously.
 */
abstract class MainThreadHandler {
    companion object {
        @Volatile
        private var choreographer: Choreographer? = null

        /**
         * Null when creating the handler throws, such as on a reflection failure. Callers must
         * allow for that.
         */
        val HANDLER = runCatching {
            HandlerContext(createHandler(Looper.getMainLooper()))
        }.getOrNull()

        /**
         * Create [Handler] to work with the given [Looper] in asynchronous messaging mode.
         */
        @Suppress("NewApi", "VariableNaming")
        fun createHandler(looper: Looper) = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // From API 28 the async handler comes from Handler.createAsync, called by reflection.
            Handler::class.java.getDeclaredMethod(
                "createAsync",
                Looper::class.java
            ).invoke(null, looper)
        } else {
            try {
                // Below 28 the (Looper, Callback, boolean) constructor is used, with true for
                // asynchronous messages.
                Handler::class.java.getDeclaredConstructor(
                    Looper::class.java,
                    Handler.Callback::class.java,
                    Boolean::class.javaPrimitiveType
                ).newInstance(
                    looper, null, true
                )
            } catch (ignored: NoSuchMethodException) {
                // fall back on the normal constructor
                Handler(looper)
            }
        } as Handler
    }
}
