package app.purchase

import android.content.ClipData
import android.text.InputType
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import app.callbacks.ActionCallback
import app.duration.TimelapsePresetAction
import app.duration.TimelapseScenarioLauncher
import app.gotit.GotItStyle
import app.grid.CellState
import app.help3.GotItDialogs
import app.report.ReportBuilder
import app.startup.StartIconDragListener
import app.tracks.TrackViewHolder
import com.drarozo.android.fw.startup.StartIconGridLayout
import com.drarozo.android.fw.torch.TorchActivity
import com.drarozo.fotoapp.R
import torch.TorchFragment

/**
 * One listener class serves several views. kind selects the branch, and target must have the type
 * that branch casts to, otherwise a ClassCastException is thrown.
 */
class ViewLongClickHandler(val target: Any, val kind: Int) : View.OnLongClickListener {
    override fun onLongClick(view: View): Boolean {
        when (kind) {
            0 -> {
                val instance = target as PurchaseDetailFragment
                // log the button press
                val reporter = ra.c_2.a().a
                // Milliseconds elapsed since reporter.d, attached to the log entry.
                val elapsed = System.currentTimeMillis() - reporter.d
                val controller = reporter.g
                controller.e.i(va.l_2(controller, elapsed, "Consume button (in Purchase Details) pressed"))
                val context = view.context
                val item = instance.item
                val dialog = k4.d_2(context)
                k4.d_2.i(dialog, null, "Support only: Delete this purchase", 1)
                // password style input
                val passwordView: TextView = EditText(context)
                // Masks the typed text as a password.
                passwordView.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                cn.c0_2.l0(dialog, null, passwordView, false, false, 61)
                k4.d_2.g(dialog, null, "Delete Purchase", ActionCallback(passwordView, instance, item, 4), 1)
                k4.d_2.e(dialog, android.R.string.cancel, null, PurchaseDialogCallbacks.cancel, 2)
                dialog.show()
                // Returning false leaves the long click unconsumed.
                return false
            }
            1 -> {
                val instance = target as StartIconGridLayout
                // The view's tag must be a CellLocation.
                val location = view.tag as StartIconGridLayout.CellLocation
                // Set before the drag starts and read back below to locate the cell.
                instance.dragLocation = location
                view.startDrag(ClipData.newPlainText("position", location.toString()),
                        View.DragShadowBuilder(view), null, 0)
                val grid = instance.grid!!
                val dragLocation = instance.dragLocation!!
                val cell = grid.cellAt(dragLocation.column, dragLocation.row)!!
                // Only the cell's view leaves the layout. The cell object itself is kept in
                // draggedCell.
                instance.removeView(cell.view as View)
                // an empty cell takes the place of the dragged icon
                val placeholder: View = ImageView(instance.context)
                // Color 0 is fully transparent, so the slot looks empty.
                placeholder.setBackgroundColor(0)
                // The placeholder must itself accept drops so the icon can be put back here.
                placeholder.setOnDragListener(StartIconDragListener(instance))
                instance.placeCell(grid, CellState(instance, placeholder, "blank", true), dragLocation)
                instance.draggedCell = cell
                return true
            }
            2 -> {
                val instance = target as TimelapseScenarioLauncher
                GotItDialogs.show(instance.activity, 15, R.string.msg_gotit_timelapsepresetbuttons_title,
                        R.string.msg_gotit_timelapsepresetbuttons_desc, R.drawable.icon_TimeLapseToolbar,
                        GotItStyle.TOOLBAR, TimelapsePresetAction(instance, 1))
                return true
            }
            3 -> {
                val instance = target as TorchActivity
                instance.handleLongPress(instance)
                return true
            }
            4 -> {
                val instance = target as TorchFragment
                instance.handleLongPress(instance.activity)
                return true
            }
            5 -> {
                val instance = target as TrackViewHolder
                instance.rowView.performLongClick()
                // Forwards the long press to the row view and leaves this event unconsumed.
                return false
            }
            else -> {
                val instance = target as ReportBuilder
                // If there is no handler, the long click is reported as not consumed.
                val handler = instance.firebaseInstallationId as ((View) -> Boolean)?
                return handler?.let { it(view) } ?: false
            }
        }
    }
}
