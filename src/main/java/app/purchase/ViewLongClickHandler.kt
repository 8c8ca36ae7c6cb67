/*
 * Routes one long-click listener to a different behaviour for each value of kind, with target cast
 * to the type that kind expects. The listener's return value tells Android whether the long click
 * was consumed. Kind 0 opens a support dialog for deleting a purchase. Kind 1 starts dragging a
 * start-screen icon and leaves a blank cell in its place. The remaining kinds show a help dialog,
 * call torch hooks, forward to a card, or call a handler taken from the target.
 */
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
import app.exposure.DialogCancelAction
import app.grid.GridCell as CellState
import app.icons.InfoTextKeys
import app.help3.GotItDialogs
import xa.x_2 as ReportBuilder
import app.startup.StartIconDragListener
import app.tracks.TrackViewHolder
import com.drarozo.android.fw.startup.StartIconGridLayout
import com.drarozo.android.fw.torch.TorchActivity
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.drarozo.fotoapp.R
import crash.AnalyticsClient
import torch.TorchFragment

/**
 * The type of target must match kind, because each branch casts it unchecked; a mismatch throws
 * ClassCastException on the first long click.
 */
class ViewLongClickHandler(val target: Any, val kind: Int) : View.OnLongClickListener {
    override fun onLongClick(view: View): Boolean {
        when (kind) {
            0 -> {
                val instance = target as PurchaseDetailFragment
                // log the button press
                AnalyticsClient.getInstance().tracker.log("Consume button (in Purchase Details) pressed")
                val context = view.context
                val item = instance.item
                val dialog = MaterialDialog(context)
                dialog.title(text = "Support only: Delete this purchase")
                // password style input
                val passwordView: TextView = EditText(context)
                // The password input type hides the typed characters.
                passwordView.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                dialog.customView(view = passwordView)
                @Suppress("UNCHECKED_CAST")
                dialog.positiveButton(text = "Delete Purchase", click = ActionCallback(passwordView, instance, item, 4) as (MaterialDialog) -> Unit)
                @Suppress("UNCHECKED_CAST")
                dialog.negativeButton(android.R.string.cancel, click = DialogCancelAction.cancelAction as (MaterialDialog) -> Unit)
                dialog.show()
                // The long click is reported as not consumed, even though the dialog is already
                // showing.
                return false
            }
            1 -> {
                val instance = target as StartIconGridLayout
                val location = view.tag as StartIconGridLayout.CellLocation
                // The location is stored before the drag starts and is read back below as
                // dragLocation.
                instance.pendingPosition = location
                view.startDrag(ClipData.newPlainText("position", location.toString()),
                        View.DragShadowBuilder(view), null, 0)
                // The !! operators throw if the grid, the stored location or the cell at that row
                // and column is null.
                val grid = instance.cellGrid!!
                val dragLocation = instance.pendingPosition!!
                val cell = grid.getCell(dragLocation.row, dragLocation.column)!!
                // Only the cell's view leaves the layout. The cell object itself is kept in
                // pendingCell.
                instance.removeView(cell.view as View)
                // an empty cell takes the place of the dragged icon
                val placeholder: View = ImageView(instance.context)
                placeholder.setBackgroundColor(0)
                // The blank cell gets its own drag listener, so drag events over the vacated spot
                // reach the layout's listener.
                placeholder.setOnDragListener(StartIconDragListener(instance))
                instance.placeCell(grid, CellState(instance, placeholder, "blank", true), dragLocation)
                // The removed cell object, whose view is now detached, stays reachable through
                // pendingCell while the drag runs.
                instance.pendingCell = cell
                return true
            }
            2 -> {
                val instance = target as TimelapseScenarioLauncher
                GotItDialogs.show(instance.context, 15, R.string.msg_gotit_timelapsepresetbuttons_title,
                        R.string.msg_gotit_timelapsepresetbuttons_desc, R.drawable.icon_TimeLapseToolbar,
                        InfoTextKeys.TIMELAPSE_SCENARIO, TimelapsePresetAction(instance, 1))
                return true
            }
            3 -> {
                val instance = target as TorchActivity
                instance.onTorchReady(instance)
                return true
            }
            4 -> {
                val instance = target as TorchFragment
                instance.onHostAttached(instance.activity)
                return true
            }
            5 -> {
                val instance = target as TrackViewHolder
                // The long click is passed on to the card's own handler, and this listener reports
                // it as not consumed.
                instance.cardView.performLongClick()
                return false
            }
            else -> {
                val instance = target as ReportBuilder
                val handler = instance.firebaseInstallationId as ((View) -> Boolean)?
                return handler?.let { it(view) } ?: false
            }
        }
    }
}
