/*
 * Holds a startup card's title, nullable enabled flag, resources, offsets from the given
 * dimensions, and click listeners. getResolvedIconRes uses overrideIconRes when it is set, else
 * the overridable getIconRes.
 */
package app.startup

import android.view.View
import app.view.traverse.CardDimensions

open class StartupCardItem(
        @JvmField val title: String,
        @JvmField var enabled: Boolean?,
        listener: ActionClickListener,
        dimensions: CardDimensions,
        private val iconRes: Int,
        private val labelRes: Int,
        private val overrideIconRes: Int?
) {
    private val clickListener : View.OnClickListener
    /**
     * Filled on the first getLongClickListener call with the result of getClickListener, including
     * any subclass override.
     */
    private val lazyLongClickListener = lazy { getClickListener() }
    open fun getIconRes() = iconRes
    open fun getLabelRes() = labelRes
    open fun getExtra(): StartupCallback? = null
    open fun getClickListener(): View.OnClickListener {
        return clickListener
    }
    open fun getLongClickListener(): View.OnClickListener{
        return lazyLongClickListener.value
    }
    @JvmField val offsetX: Int = dimensions.x
    @JvmField val offsetY: Int = dimensions.y
    init {
        this.clickListener = listener
    }
    open fun getResolvedIconRes(): Int {
        return if(overrideIconRes != null)
            overrideIconRes
        else
            getIconRes()
    }
    /**
     * A null enabled reads as false.
     */
    val isEnabled: Boolean
        get() = enabled ?: false
}
