/*
 * Base renderer that wires a ClusterManager's marker and cluster collections to click callbacks
 * and passes cluster sets to a ViewModifier for drawing. updateClusters wraps each new set in a
 * RenderTask, stores it on the modifier under the modifier's lock, and then signals the modifier,
 * so the caller does not do the drawing. The constructor also builds a cluster bubble: its text
 * view is padded by screen density, and its background is a translucent oval drawn around
 * circleDrawable. Subclasses decide per cluster through shouldCluster.
 */
package app.cluster2

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.OvalShape
import android.util.SparseArray
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import app.cluster.ClusterListener
import app.cluster.RenderTask
import app.creators.MapHost
import app.multi.MultiRoleHolder
import com.google.maps.android.clustering.Cluster
import com.google.maps.android.ui.SquareTextView
import com.drarozo.fotoapp.R
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import listeners.Listener
import map.MapFragmentHolder
import map.bubble.TextBubble

abstract class ClusterRenderer(context: Context, mapHost: MapHost, clusterManager: ClusterManager) :
    ClusterListener {
    val mapHost: MapHost = mapHost

    val clusterManager: ClusterManager = clusterManager

    /**
     * The set is backed by a ConcurrentHashMap, so it can be changed from several threads. That
     * map rejects null keys, so adding null throws NullPointerException even though the element
     * type is Any?.
     */
    var markers: MutableSet<Any?> =
        Collections.newSetFromMap(ConcurrentHashMap<Any?, Boolean>())

    init {
        // The instance is created but not kept
        SparseArray<Any?>()
    }

    val multiRoleHolder = MultiRoleHolder(23)

    val markerCache = HashMap<Any?, Any?>()

    val clusterCache = HashMap<Any?, Any?>()

    val viewModifier: ViewModifier = ViewModifier(this)

    val animate: Boolean = true

    /**
     * This is assigned in the second init block. Kotlin runs initializers and init blocks in
     * declaration order, so that block runs after every property initializer above it. It becomes
     * the inner layer of the bubble background.
     */
    val circleDrawable: ShapeDrawable

    var currentClusters: Set<*>? = null

    var zoom: Float = 0f

    var currentListener: Listener? =
        null

    var mapHolder: MapFragmentHolder? =
        null

    abstract fun shouldCluster(cluster: Cluster): Boolean

    final override fun onAttach() {
    }

    override fun updateClusters(clusters: Set<*>) {
        val modifier = this.viewModifier
        val renderer = modifier.renderer
        // The modifier's lock guards nextTask. If a second call arrives before the modifier takes
        // the task, it overwrites the task, so only the latest cluster set is pending.
        synchronized(modifier) {
            modifier.nextTask = RenderTask(renderer, clusters)
        }
        modifier.sendEmptyMessage(0)
    }

    final override fun onDetach() {
    }

    final override fun setListener(
        listener: Listener?
    ) {
        this.currentListener = listener
    }

    final override fun registerListeners() {
        val manager = clusterManager
        val markerCollection = manager.markerCollection
        // Mode 0 callbacks serve single markers and mode 1 callbacks serve clusters. Each
        // collection uses the same mode for plain clicks and info-window clicks.
        markerCollection.clickListener = ClusterCallbacks(this, 0)
        markerCollection.infoWindowClickListener = ClusterCallbacks(this, 0)
        val clusterCollection = manager.clusterCollection
        clusterCollection.clickListener = ClusterCallbacks(this, 1)
        clusterCollection.infoWindowClickListener = ClusterCallbacks(this, 1)
    }

    final override fun unregisterListeners() {
        val manager = clusterManager
        val markerCollection = manager.markerCollection
        markerCollection.clickListener = null
        markerCollection.infoWindowClickListener = null
        val clusterCollection = manager.clusterCollection
        clusterCollection.clickListener = null
        clusterCollection.infoWindowClickListener = null
    }

    companion object {

        @JvmField
        val ANIMATION_INTERPOLATOR = DecelerateInterpolator()
    }

    init {
        // At density 2.0, for example, the text padding is 24 px and the background ring is 6 px
        // wide.
        val density = context.resources.displayMetrics.density
        val square = TextBubble(context)
        val squareTextView = SquareTextView(context)
        // -2 is WRAP_CONTENT, used for both width and height.
        squareTextView.layoutParams = ViewGroup.LayoutParams(-2, -2)
        squareTextView.id = R.id.amu_text
        val i = (12 * density).toInt()
        squareTextView.setPadding(i, i, i, i)
        square.content = squareTextView
        square.textView?.setTextAppearance(context, R.style.amu_ClusterIcon_TextAppearance)
        circleDrawable = ShapeDrawable(OvalShape())
        val shapeDrawable = ShapeDrawable(OvalShape())
        // Alpha 0x80 makes the outer oval half-transparent white.
        shapeDrawable.paint.color = 0x80FFFFFF.toInt()
        val layerDrawable =
            LayerDrawable(arrayOf<Drawable>(shapeDrawable as Drawable, circleDrawable as Drawable))
        val j = (density * 3).toInt()
        // Layer 1 is circleDrawable. Insetting it by j on every side leaves a band of the outer
        // oval showing around it.
        layerDrawable.setLayerInset(1, j, j, j, j)
        square.bubbleBackground = layerDrawable
    }
}
