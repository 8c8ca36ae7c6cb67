package app.view.traverse

import android.view.View
import android.view.ViewGroup

/**
 * Yields [view] itself followed by all of its descendants.
 */
internal suspend fun SequenceScope<View>.viewVisitor(view: View) {
    yield(view)

    // A view that is not a group yields only itself.
    if (view is ViewGroup)
        yieldAll(sequence { viewTreeVisitor(view) })
}
