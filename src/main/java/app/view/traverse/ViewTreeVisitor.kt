package app.view.traverse

import android.view.View
import android.view.ViewGroup

/**
 * Yields every child of [root] in order, descending into nested view groups.
 */
internal suspend fun SequenceScope<View>.viewTreeVisitor(root: ViewGroup) {
    // Walks depth-first in pre-order: each child is yielded before its own descendants, and
    // siblings keep their child-index order.
    for (i in 0..<root.childCount) {
        val view = root.getChildAt(i)
        yield(view)

        if (view is ViewGroup)
            yieldAll(sequence { viewTreeVisitor(view) })
    }
}
