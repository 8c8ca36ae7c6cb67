package com.drarozo.android.fw.startup

import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.grid.GridCell
import app.purchase.ViewLongClickHandler
import app.startup.ActionGridState
import app.startup.Size2
import app.startup.StartIconDragListener
import app.startup.StartupCardItem
import app.support.TypedHolder
import java.util.Scanner

/**
 * The start screen's grid of action icons. LayoutReadyListener sets the row and column counts
 * from the measured cell size and calls layoutItems; each icon can be dragged onto another cell
 * (ViewLongClickHandler starts the drag, StartIconDragListener drops it). iconConfig gives the
 * placement to save, cachedConfig the saved one to restore.
 */
class StartIconGridLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ViewGroup(context, attrs) {

    @JvmField var items: List<*>? = null
    @JvmField var cachedConfig: ActionGridState? = null
    @JvmField var iconConfigValid = false
    @JvmField var cellGrid: TypedHolder? = null
    @JvmField var cellSize: Size2? = null
    @JvmField var configuredColumnCount = 0
    @JvmField var configuredRowCount = 0
    @JvmField val marginPx: Float = dp(4f)
    @JvmField var pendingCell: GridCell? = null
    @JvmField var pendingPosition: CellLocation? = null

    private val iconPx = dp(48f).toInt()
    private val labelSizePx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12f, resources.displayMetrics)

    /** The placement of the items now in the grid, or null before the first layout. */
    val iconConfig: ActionGridState?
        get() {
            val grid = cellGrid ?: return null
            val config = ActionGridState()
            config.orientation = resources.configuration.orientation
            config.rows = configuredRowCount
            config.columns = configuredColumnCount
            var count = 0
            for (r in 0 until configuredRowCount) {
                for (c in 0 until configuredColumnCount) {
                    val cell = grid.getCell(r, c)
                    if (cell != null && !cell.free) count++
                }
            }
            config.actionCount = count
            config.itemArray = grid
            return config
        }

    private fun dp(value: Float) = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, resources.displayMetrics)

    /** The size of one cell: the icon above the widest label of the items. */
    fun measureCells(context: Context, items: List<*>): Size2 {
        val paint = Paint()
        paint.textSize = labelSizePx
        var width = iconPx.toFloat()
        for (item in items) {
            val label = (item as StartupCardItem).getLabelRes()
            if (label != 0) width = maxOf(width, paint.measureText(context.getString(label)))
        }
        val metrics = paint.fontMetrics
        return Size2(Math.ceil(width.toDouble()).toInt(), iconPx + Math.ceil((metrics.descent - metrics.ascent).toDouble()).toInt())
    }

    /**
     * Builds a new cell grid of configuredRowCount x configuredColumnCount: items keep the cell
     * that config gives them when it is inside the grid and free, the others take the first free
     * cells in row order, and the cells left over get a blank view that accepts drops.
     */
    fun layoutItems(config: ActionGridState?, items: List<*>) {
        removeAllViews()
        val rows = configuredRowCount
        val columns = configuredColumnCount
        val grid = TypedHolder(this, rows, columns)
        cellGrid = grid
        if (rows <= 0 || columns <= 0) return
        val placed = HashSet<Any>()
        val names = config?.actionNames
        val positions = config?.cellPositions
        if (names != null && positions != null) {
            for (i in names.indices) {
                if (i * 2 + 1 >= positions.size) break
                val r = positions[i * 2]
                val c = positions[i * 2 + 1]
                val item = items.firstOrNull { it is StartupCardItem && it.title == names[i] && it !in placed } ?: continue
                if (r in 0 until rows && c in 0 until columns && grid.getCell(r, c) == null) {
                    placeCell(grid, GridCell(this, createIconView(item as StartupCardItem), item.title, false), CellLocation(r, c))
                    placed.add(item)
                }
            }
        }
        val remaining = items.filter { it !in placed }.iterator()
        for (r in 0 until rows) {
            for (c in 0 until columns) {
                if (grid.getCell(r, c) != null) continue
                if (remaining.hasNext()) {
                    val item = remaining.next() as StartupCardItem
                    placeCell(grid, GridCell(this, createIconView(item), item.title, false), CellLocation(r, c))
                } else {
                    val blank = ImageView(context)
                    blank.setBackgroundColor(0)
                    blank.setOnDragListener(StartIconDragListener(this))
                    placeCell(grid, GridCell(this, blank, "blank", true), CellLocation(r, c))
                }
            }
        }
    }

    private fun createIconView(item: StartupCardItem): View {
        val view = LinearLayout(context)
        view.orientation = LinearLayout.VERTICAL
        view.gravity = Gravity.CENTER_HORIZONTAL
        val icon = ImageView(context)
        icon.setImageResource(item.getResolvedIconRes())
        view.addView(icon, LinearLayout.LayoutParams(iconPx, iconPx))
        val label = TextView(context)
        label.setTextSize(TypedValue.COMPLEX_UNIT_PX, labelSizePx)
        label.gravity = Gravity.CENTER_HORIZONTAL
        label.maxLines = 1
        if (item.getLabelRes() != 0) label.setText(item.getLabelRes())
        view.addView(label, LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        view.setOnClickListener(item.getClickListener())
        view.setOnLongClickListener(ViewLongClickHandler(this, 1))
        view.setOnDragListener(StartIconDragListener(this))
        return view
    }

    /** Puts the cell into the grid at location, its view (tagged with the location) into this layout. */
    fun placeCell(grid: TypedHolder, cell: GridCell, location: CellLocation) {
        @Suppress("UNCHECKED_CAST")
        (grid.primary as Array<Array<GridCell?>>)[location.row][location.column] = cell
        cell.view.tag = location
        (cell.view.parent as? ViewGroup)?.removeView(cell.view)
        addView(cell.view)
    }

    /** Clears the drag highlight and tint of a cell view once a drag has ended. */
    fun setFound(v: View) {
        if (v.tag is CellLocation && cellGrid != null) {
            app.core.DispatchTask(28, v, this).run()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val size = cellSize
        val gap = (marginPx * 2).toInt()
        val height = if (size == null) MeasureSpec.getSize(heightMeasureSpec) else configuredRowCount * (size.height + gap)
        if (size != null) {
            for (i in 0 until childCount) {
                getChildAt(i).measure(
                    MeasureSpec.makeMeasureSpec(size.width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(size.height, MeasureSpec.EXACTLY)
                )
            }
        }
        setMeasuredDimension(width, height)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val size = cellSize ?: return
        val margin = marginPx.toInt()
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            val location = child.tag as? CellLocation ?: continue
            val x = location.column * (size.width + 2 * margin) + margin
            val y = location.row * (size.height + 2 * margin) + margin
            child.layout(x, y, x + size.width, y + size.height)
        }
    }

    /** A cell's row and column; its text form ("row column") travels in a drag's clip data. */
    class CellLocation(@JvmField val row: Int, @JvmField val column: Int) {
        constructor(str: String) : this(Scanner(str).nextInt(), Scanner(str).let { it.nextInt(); it.nextInt() })

        override fun equals(other: Any?) = other is CellLocation && other.row == row && other.column == column

        override fun hashCode() = row * 31 + column

        override fun toString() = "$row $column"
    }

    companion object {
        /** The icon of a cell view: the view itself when it is an ImageView, else its first ImageView child. */
        @JvmStatic
        fun findIconView(v: View): ImageView? {
            if (v is ImageView) return v
            if (v is ViewGroup) {
                for (i in 0 until v.childCount) {
                    val child = v.getChildAt(i)
                    if (child is ImageView) return child
                }
            }
            return null
        }

        /** Drops the location tags of the grid's cell views, so no view keeps pointing into the old grid. */
        @JvmStatic
        fun clearCellTags(grid: TypedHolder?) {
            @Suppress("UNCHECKED_CAST")
            val cells = grid?.primary as? Array<Array<GridCell?>> ?: return
            for (row in cells) for (cell in row) cell?.view?.tag = null
        }
    }
}
