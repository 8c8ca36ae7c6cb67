package app.ephemeris3

import android.content.IntentSender
import android.util.SparseArray
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.analytics.HitBuilders
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.drarozo.fotoapp.R
import com.drarozo.fotoapp.tracking.FragmentEphemeris
import app.dynamicmodule.DownloadStatus
import app.ephemeris2.ModelLoader
import app.delegates.MultiTypeDelegate
import util.ArrayUtils
// import fastadapter.IdProvider (drawer library internals, used only in the commented-out branch)
// import idprovider.DefaultIdProvider (drawer library internals, likewise)
import logging.Logger2
import app.startup.ActionStateSource
import badge.BadgeLabel
import notifications.NotificationState
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.concurrent.atomic.AtomicLong

/**
 * Observer whose behaviour depends on kind. Kind 0 expects a TextView, a LinearProgressIndicator,
 * the FragmentEphemeris and DownloadStatus values. Any other kind updates one drawer entry's badge.
 * The constructor arguments are cast per kind, so passing the wrong types throws
 * ClassCastException on the first change.
 */
class EphemerisCallback(private val target: Any?, private val holder: Any?, private val extra: Any?, private val kind: Int) : Observer<Any?> {
    override fun onChanged(o: Any?) {
        when (kind) {
            0 -> {
                val textView = target as TextView
                val progress = holder as LinearProgressIndicator
                val fragment = extra as FragmentEphemeris
                val status = o as DownloadStatus
                // The message view is shown for every status, including ordinals outside 0..4,
                // which change nothing else.
                textView.visibility = View.VISIBLE
                when (ArrayUtils.ordinal(status.loadStatus)) {
                    // Load failed: fall back to the 2D compass and hide the message one second
                    // later.
                    0 -> {
                        progress.visibility = View.GONE
                        textView.text = status.statusMessage
                        // Launched in the fragment's lifecycleScope, so the delayed hide is
                        // cancelled with the fragment's lifecycle rather than touching a dead
                        // view.
                        fragment.lifecycleScope.launch(fragment.coroutineErrorHandler) {
                            delay(1000L)
                            textView.visibility = View.GONE
                        }
                        fragment.is3dCompass = false
                        fragment.view?.let { fragment.setupCompass2d3dButton(it) }
                        fragment.analyticsTracker?.send(
                            HitBuilders.EventBuilder()
                                .setCategory(fragment.getString(R.string.event_cat_ephermeris))
                                .setAction(fragment.getString(R.string.event_action_load_dyn_library_failed))
                                .setLabel(fragment.getString(R.string.event_label_ephemeris_3d))
                                .build()
                        )
                    }
                    // Installed: switch to the 3D compass, with the same delayed hide as the
                    // failure case.
                    1 -> {
                        progress.visibility = View.GONE
                        textView.text = status.statusMessage
                        fragment.lifecycleScope.launch(fragment.coroutineErrorHandler) {
                            delay(1000L)
                            textView.visibility = View.GONE
                        }
                        fragment.is3dCompass = true
                        fragment.view?.let { fragment.setupCompass2d3dButton(it) }
                        fragment.analyticsTracker?.send(
                            HitBuilders.EventBuilder()
                                .setCategory(fragment.getString(R.string.event_cat_ephermeris))
                                .setAction(fragment.getString(R.string.event_action_load_dyn_library_installed))
                                .setLabel(fragment.getString(R.string.event_label_ephemeris_3d))
                                .build()
                        )
                    }
                    2 -> {
                        progress.visibility = View.GONE
                        textView.text = status.statusMessage
                    }
                    3 -> {
                        progress.visibility = View.VISIBLE
                        val totalBytes = status.totalBytesToDownload
                        // An unknown total (0) would divide by zero, so the bar and the text keep
                        // their last values until a total arrives.
                        if (totalBytes != 0L) {
                            // Multiply before dividing to keep integer precision: 3,000 of 12,000
                            // bytes gives 300,000 / 12,000 = 25.
                            val progressPercent = (100 * status.bytesDownloaded / totalBytes).toInt()
                            progress.setProgressCompat(progressPercent, true)
                            // Resources are null once the view is detached; the raw status message
                            // is shown then.
                            val text = textView.resources?.getString(
                                R.string.msg_dyn_module_load_progress,
                                status.statusMessage,
                                progressPercent
                            ) ?: status.statusMessage
                            textView.text = text
                        }
                    }
                    4 -> {
                        progress.visibility = View.GONE
                        fragment.lifecycleScope.launch(fragment.coroutineErrorHandler) {
                            // No wait here, unlike the one-second delay used for the final states.
                            delay(0L)
                            textView.visibility = View.GONE
                        }
                        val app = fragment.requireActivity().application
                        // With no model there is no confirmation dialog, but the analytics event
                        // below is still sent.
                        val model = ModelLoader.obtainModel(fragment, app)
                        if (model != null) {
                            try {
                                val internalStatus = status.internalStatus
                                // A null internal status means there is nothing to confirm, so no
                                // dialog is started.
                                if (internalStatus != null) {
                                    model.installManager.startConfirmationDialogForResult(internalStatus,
                                        fragment.requireActivity(),
                                        21
                                    )
                                }
                            } catch (e: IntentSender.SendIntentException) {
                                // A failed dialog start is only logged, and only when logging is
                                // enabled.
                                if (Logger2.level() > 0) {
                                    Logger2.error("Dyn Module ${model.displayName} install, user confirmation activity start failed", e)
                                }
                            }
                        }
                        fragment.analyticsTracker?.send(
                            HitBuilders.EventBuilder()
                                .setCategory(fragment.getString(R.string.event_cat_ephermeris))
                                .setAction(fragment.getString(R.string.event_action_load_dyn_library_user_confirmation))
                                .setLabel(fragment.getString(R.string.event_label_ephemeris_3d))
                                .build()
                        )
                    }
                }
            }
            else -> {
                // The badge of a navigation drawer entry (ToolbarFragmentActivity.setupNavigation):
                // target is the entry, holder its view model, extra the entry's badge state.
                val entry = target as MenuItem
                val source = holder as ActionStateSource
                // Null values are ignored.
                if (o != null) {
                    // The state starts without a label each time, so a count that falls to 0
                    // hides the badge again.
                    val state = source.transformState((extra as NotificationState).apply { label = null }, o)
                    val badge = entry.actionView as TextView
                    badge.text = (state.label as? BadgeLabel)?.text
                    badge.visibility = if (badge.text.isNullOrEmpty()) View.GONE else View.VISIBLE
                    state.colors?.startPoint?.let { badge.background.setTint(it.y) }
                    state.colors?.endPoint?.let { badge.setTextColor(it.y) }
                }
                /* Left out: the merged drawer library's badge update (its adapter internals); the
                   entry's action view above shows the badge.
                val viewHolder = target as drawer.Dismissible
                val expandableGroup = holder as androidx.lifecycle.a_2
                val lifecycleOwner = extra as drawermodel.ExpandableChildItem
                // Null values are ignored.
                if (o != null) {
                    try {
                        val newState = (expandableGroup as ActionStateSource).transformState(
                            lifecycleOwner as drawerbadge.NotificationState,
                            o
                        )
                        var itemId = newState.identifier
                        var position = -1
                        val adapter = viewHolder.builder
                        val items = adapter.getAdapter()
                        // An identifier of -1 marks a state without an id; the search is skipped
                        // and position stays -1.
                        if (itemId != -1L) {
                            for (i in 0 until items.globalSize) {
                                val child = items.getItem(i) as drawerbadge.ExpandableChild
                                if (child.identifier == itemId) {
                                    position = i
                                    break
                                }
                            }
                        }
                        val findItem = items.getItem(position)
                        // Continues only when getItem returns an item for the found position.
                        if (findItem != null) {
                            val callbacks = adapter.itemAdapter
                            callbacks.interceptor as com.google.android.gms.common.internal.e0_2
                            if (callbacks.useIdProvider) {
                                val loadStrategy = (callbacks.idProvider ?: IdProvider.DEFAULT) as DefaultIdProvider
                                // A state without an id gets one from the provider's counter.
                                // decrementAndGet yields successively smaller values.
                                if (newState.identifier == -1L) {
                                    itemId = (loadStrategy.counter as AtomicLong).decrementAndGet()
                                    newState.identifier = itemId
                                }
                            }
                            // offset of the sub-adapter holding the position (floor key in the size table)
                            var expandableOffset = 0
                            val itemList = callbacks.fastAdapter
                            if (itemList.globalSize != 0) {
                                val expandableCounter = itemList.adapterSizes
                                // Keys are start positions of the sub-adapters. For keys 0, 5 and
                                // 12, position 7 is missing and indexOfKey returns ~2. ~idx - 1 is
                                // then 1, so keyAt(1) = 5 and the local index is 7 - 5 = 2. The
                                // position must be at or after the first key.
                                val idx = expandableCounter.indexOfKey(position)
                                if (idx < 0) {
                                    expandableOffset = expandableCounter.keyAt(idx.inv() - 1)
                                } else {
                                    expandableOffset = expandableCounter.keyAt(idx)
                                }
                            }
                            val itemListHolder = callbacks.itemList
                            (itemListHolder as itemlisteners.ItemListHolder).items.set(position - expandableOffset, newState)
                            val dispatcher = itemListHolder.fastAdapter
                            // Exactly one row changes, at its global position.
                            dispatcher?.notifyItemsChanged(position, 1)
                            val listUpdateCallback = callbacks.fastAdapter
                            // The type cache is created lazily with capacity 20.
                            if (listUpdateCallback.typeCache == null) {
                                listUpdateCallback.typeCache = MultiTypeDelegate(20)
                            }
                            val pool = listUpdateCallback.typeCache!!
                            // The first state seen for a view type is kept; later ones do not
                            // replace it.
                            if ((pool.values as SparseArray<Any?>).indexOfKey(newState.getType()) < 0) {
                                (pool.values as SparseArray<Any?>).put(newState.getType(), newState)
                            }
                        }
                    } catch (e: Exception) {
                        // ignore
                    }
                }
                */
            }
        }
    }
}
