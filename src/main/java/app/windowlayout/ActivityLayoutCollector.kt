/*
 * Feeds an activity's window layout updates through LayoutInfoCollector, which keeps each layout's
 * first fold, and passes each changed fold to FoldingFeatureCollector.
 */
package app.windowlayout

import android.app.Activity
import androidx.window.layout.FoldingFeature
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flow

suspend fun Activity.collectActivityLayout(holder: WindowHolder) {

    holder.windowInfoTracker.let {
        val layoutInfo = it.windowLayoutInfo(this)
        val features: Flow<FoldingFeature> = flow<FoldingFeature> {
            layoutInfo.collect(LayoutInfoCollector(this, holder))
        }.distinctUntilChanged()

        // Suspends the caller for as long as the layout flow keeps emitting.
        features.collect(FoldingFeatureCollector(holder))
    }
}
