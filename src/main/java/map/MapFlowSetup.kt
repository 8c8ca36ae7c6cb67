/*
 * Merges the view model's place and point LiveData lists into one flow. On each combined list it
 * checks whether the map's marker cluster still matches it. If cluster ids have gone missing or
 * the id counts differ, it removes stale items and repopulates the cluster. The collect only ends
 * when the calling coroutine is cancelled.
 */
package map

import androidx.lifecycle.asFlow
import app.kml2.PlaceInfo
import logging.Logger2
import com.drarozo.android.fw.tracking.ui.map.MapFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.flow

/**
 * Coroutine / flow wiring for [MapFragment]: combines the point and place lists of its
 * view model and keeps the marker cluster in sync with them.
 */
internal suspend fun CoroutineScope.setupMapFlow(fragment: MapFragment) {
    if (Logger2.level() > 0) Logger2.debug("onCreateView: setup flow", null)

    // conflate keeps only the latest list if the collector is still busy. A null point list
    // becomes an empty list, so combine always gets a list.
    val pointsSource = fragment.viewModel.poiList.asFlow().conflate()
    val pointsFlow = flow {
        pointsSource.collect { locations -> emit(locations ?: emptyList()) }
    }

    val placesFlow = fragment.viewModel.placesList.asFlow().conflate()

    // Emits once both flows have produced a value, and again each time either one changes. Places
    // come first in the merged list.
    combine(pointsFlow, placesFlow) { points, places -> places + points }
        .collect {
            if (Logger2.level() > 0) Logger2.debug(
                "Updating to ${it.size} present locations",
                null
            )

            val cluster = fragment.itemList
            val items = cluster?.items()?.toList() ?: emptyList()

            // Items are split by index. Those whose index is a multiple of Int.MAX_VALUE, such as
            // 0, form the set compared with the input. All others are the removal candidates.
            val past = items.filter { p -> p.index % Int.MAX_VALUE != 0 }
            val set = items.filter { p -> p.index % Int.MAX_VALUE == 0 }

            val presentIndices = it.map { p: PlaceInfo -> p.id }.let { ids -> ids.toSortedSet() }
            val clusterIds = set.map { p: PlaceInfo -> p.id }.let { ids -> ids.toSortedSet() }
            // Sorted sets drop duplicate ids, so only distinct ids are compared. For example,
            // input ids {1, 2, 3} against cluster ids {1, 2}: nothing is missing, but the sizes
            // differ, so the cluster is repopulated without removing anything.
            val missing = (clusterIds - presentIndices)
            val inputToRemove = missing.isNotEmpty()

            if (inputToRemove || (presentIndices.size != clusterIds.size)) {
                if (inputToRemove) {
                    if (Logger2.level() > 0) Logger2.debug(
                        "Clearing cluster: removing input poi items ${
                            missing.joinToString(", ") { index ->
                                "${past.find { it.index == index }?.index}:${
                                    past.find { it.index == index }?.getPoiItem()?.title?.getOrNull()
                                        ?: "N/A"
                                }"
                            }
                        }", null
                    )
                    // Removal happens only when some cluster id is absent from the input. A bare
                    // count mismatch skips this and goes straight to repopulate.
                    past.forEach { p -> cluster?.removeItem(p) }
                }
                if (Logger2.level() > 0) Logger2.debug(
                    "Clearing cluster: clear items, input has ${it.size} items ${
                        it.joinToString(", ") { p -> "${p.id}:${p.title}" }
                    } cluster has ${set.size} items ${
                        set.joinToString(", ") { p -> "${p.id}:${p.title}" }
                    }",
                    null
                )
                // A null cluster skips this silently, as does every other cluster call here.
                cluster?.repopulate()
            }
        }
}
