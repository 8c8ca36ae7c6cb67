package app.windowlayout

import androidx.window.layout.FoldingFeature
import androidx.window.layout.WindowLayoutInfo
import kotlinx.coroutines.flow.FlowCollector

// Passes on the first folding feature of each layout, if there is one
class LayoutInfoCollector(private val downstream: FlowCollector<FoldingFeature>,
        private val holder: WindowHolder) : FlowCollector<WindowLayoutInfo> {
    override suspend fun emit(value: WindowLayoutInfo) {
        // Only the first folding feature is passed on; layouts without one emit nothing, and any
        // later folds are dropped.
        val fold = value.displayFeatures.filterIsInstance<FoldingFeature>().firstOrNull()
        if (null != fold) {
            downstream.emit(fold)
        }
    }
}
