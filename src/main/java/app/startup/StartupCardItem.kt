package app.startup

import android.view.View
import app.view.traverse.CardDimensions

open class StartupCardItem(
        private val title: String,
        private var enabled: Boolean?,
        listener: ActionClickListener,
        dimensions: CardDimensions,
        private val iconRes: Int,
        private val labelRes: Int,
        private val overrideIconRes: Int?
) {
    private val clickListener : View.OnClickListener
    /**
     * Built from action(this) on the first long-click request, then reused for this item.
     */
    private val lazyLongClickListener = lazy { action(this) }
    open fun getIconRes() = iconRes
    open fun getLabelRes() = labelRes
    open fun getExtra(): StartupCallback? = null
    open fun getClickListener(): View.OnClickListener {
        return clickListener
    }
    open fun getLongClickListener(): View.OnClickListener{
        return lazyLongClickListener.value
    }
    val offsetX: Int = dimensions.x
    val offsetY: Int = dimensions.y
    init {
        this.clickListener = listener
    }
    open fun getResolvedIconRes(): Int {
        // A non-null override wins over getIconRes(), including subclass overrides of it.
        return if(overrideIconRes != null)
            overrideIconRes
        else
            getIconRes()
    }
    fun isEnabled(): Boolean {
        // A null enabled state counts as disabled.
        return enabled ?: false
    }
}
