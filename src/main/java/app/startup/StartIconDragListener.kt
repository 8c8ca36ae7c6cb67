package app.startup

import android.util.Log
import android.view.DragEvent
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import app.grid.GridCell as CellState
import com.drarozo.android.fw.startup.StartIconGridLayout
import com.drarozo.fotoapp.R

class StartIconDragListener(private val gridLayout: StartIconGridLayout) : View.OnDragListener {
    override fun onDrag(v: View, event: DragEvent): Boolean {

        // Handles each of the expected events
        when (event.action) {

            //signal for the start of a drag and drop operation.
            DragEvent.ACTION_DRAG_STARTED -> {
                // Every view with this listener must carry a CellLocation tag that maps to an
                // existing cell, otherwise the cast or !! throws.
                val destination = v.tag as StartIconGridLayout.CellLocation
                val destinationCell = gridLayout.cellGrid!!.getCell(destination.row, destination.column)!!
                if (destinationCell.free)
                    v.setBackgroundColor(ContextCompat.getColor(v.context, R.color.lt_gray))
                // invalidate the view to force a redraw in the new tint
                v.invalidate()
                // Returning true here is what makes Android deliver the later events of this drag
                // to this view.
                return true
            }

            //the drag point has entered the bounding box of the View
            DragEvent.ACTION_DRAG_ENTERED -> {
                // put some background to show target
                StartIconGridLayout.findIconView(v)?.setColorFilter(0xFF00FF00.toInt())
                // invalidate the view to force a redraw in the new tint
                v.invalidate()
                return true
            }

            //the user has moved the drag shadow outside the bounding box of the View
            DragEvent.ACTION_DRAG_EXITED -> {
                // remove the target background again
                StartIconGridLayout.findIconView(v)?.clearColorFilter()
                // invalidate the view to force a redraw in the new tint
                v.invalidate()
                return true
            }

            //the drag shadow has been released,the drag point is within the bounding box of the View
            DragEvent.ACTION_DROP -> {
                // The drag must have been started with the source CellLocation text as its first
                // clip item.
                val source = StartIconGridLayout.CellLocation(event.clipData.getItemAt(0).text.toString())
                val destination = v.tag as StartIconGridLayout.CellLocation
                val destinationCell = gridLayout.cellGrid!!.getCell(destination.row, destination.column)!!
                if (destinationCell.free) {
                    gridLayout.placeCell(gridLayout.cellGrid!!, gridLayout.pendingCell!!, destination)
                } else {
                    // Occupied destination: its current cell is moved to the drag source, after a
                    // free blank cell takes the destination.
                    val srcCell = gridLayout.cellGrid!!.getCell(destination.row, destination.column)!!
                    if (!srcCell.free) {
                        //move dest cell to source
                        val tempCell = gridLayout.cellGrid!!.getCell(destination.row, destination.column)!!
                        gridLayout.removeView(tempCell.view)

                        val blankView = ImageView(gridLayout.context)
                        blankView.setBackgroundColor(0x00000000)
                        // The blank cell gets its own listener so it can still accept later drops.
                        blankView.setOnDragListener(StartIconDragListener(gridLayout))

                        gridLayout.placeCell(gridLayout.cellGrid!!, CellState(gridLayout, blankView, "blank", true), destination)
                        gridLayout.placeCell(gridLayout.cellGrid!!, srcCell, source)
                    }
                    //place pending cell at destination
                    gridLayout.placeCell(gridLayout.cellGrid!!, gridLayout.pendingCell!!, destination)

                }
                // reset pending states
                gridLayout.pendingCell = null
                // Cleared here so the ACTION_DRAG_ENDED handler finds nothing to restore.
                gridLayout.pendingPosition = null
                // cleanup color filter
                StartIconGridLayout.findIconView(v)?.clearColorFilter()
                // invalidate the view to force a redraw in the new tint
                v.invalidate()
                //Returns true to indicate a successful drop
                return true
            }

            //the drag and drop operation has concluded.
            DragEvent.ACTION_DRAG_ENDED -> {
                // force a refresh as this is forgotten otherwise on some devices..
                v.post { gridLayout.setFound(v) }
                // restore previous location if ended event wasn't handled
                if (!event.result) {
                    // ENDED reaches every view that accepted the drag; pending state is read now
                    // and cleared below, so only the first view restores the cell.
                    val cell = gridLayout.pendingCell
                    if (cell != null) {
                        val position = gridLayout.pendingPosition
                        if (position != null) {
                            v.post { gridLayout.placeCell(gridLayout.cellGrid!!, cell, position) }
                        }
                    }
                }

                // reset pending states
                gridLayout.pendingCell = null
                gridLayout.pendingPosition = null
                return true
            }

            //the drag location is currently positioned inside the bounding box of the View
            DragEvent.ACTION_DRAG_LOCATION -> {
                return true
            }
            else -> Log.e("DragDrop Example", "Unknown action type received by OnDragListener.")
        }

        // Unknown actions report the event as not handled.
        return false
    }
}
