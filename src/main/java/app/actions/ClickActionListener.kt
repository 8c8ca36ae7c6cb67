/*
 * Dispatches view clicks to one of several unrelated handlers, chosen by the integer action given
 * at construction. For each action, owner, arg and extra are cast to the types that branch
 * expects, so a wrong pairing of action and arguments fails with a ClassCastException only when
 * the view is clicked. Action 0 opens a screenshot annotation dialog for a feedback activity and
 * wires its save button to a new instance with action 1, which writes the annotated view back to
 * the screenshot file. The other branches open the store from a rating dialog, open map
 * preferences, put a place on the map, toggle track selection, start speech input for a note, or
 * reset an ephemeris date and time.
 */
package app.actions

import com.afollestad.materialdialogs.MaterialDialog as AlertDialogBuilder
import android.app.Activity
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.speech.RecognizerIntent
import android.view.View
import android.view.Window
import android.widget.ImageView
import app.document.DocumentModel
import app.document.PlaceViewHolder
import app.document.PlacesFragment
import app.ephemeris.EphemerisManager
import app.kml2.PlaceInfo
import xa.x_2 as ReportBuilder
import app.search.ui.EntryDialogArgs
import app.startup.StartupActions
import app.track.Track
import app.tracks.TrackListAdapter
import app.tracks.TrackViewHolder2
import app.ui.UiUtils
import com.getbase.floatingactionbutton.FloatingActionsMenu
import com.drarozo.android.fw.feedback.ui.FeedbackActivity
import com.drarozo.android.fw.tracking.ui.TrackingTabSliderActivity
import com.drarozo.android.fw.tracking.ui.map.MapFragment
import com.drarozo.android.fw.ui.ToolbarFragmentActivity
import com.drarozo.fotoapp.R
import com.drarozo.fotoapp.preferences.FotoAppMapPreferencesActivity
import com.drarozo.fotoapp.tracking.FragmentEphemeris
import dialog.Action
import dialog.RatingDialog
import drawing.DrawConfig
import logging.Logger2
import map.PlacemarkInfo
import me.panavtec.drawableview.DrawableView
import app.core3.DateUtils2
import java.io.File
import java.util.Locale

/**
 * Click Action Listener
 */
class ClickActionListener(val owner: Any?, val arg: Any?, val extra: Any?, val action:Int) : View.OnClickListener {
    /**
     * The clicked view is never read; only the four constructor values decide what happens, and
     * any action outside 0 to 6 falls through to the ephemeris reset in the else branch.
     */
    override fun onClick(view: View?) {
        when(this.action){
            0 ->{
                val feedbackActivity = owner as FeedbackActivity
                val screenshot = arg as  File
                val emailIntent = extra as Intent
                // A dialog without a title and with a transparent window background leaves the
                // whole visible frame to the preview layout.
                val dialog = Dialog(feedbackActivity)
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

                dialog.setOnDismissListener(Aperture())
                dialog.setContentView(R.layout.maoni_screenshot_preview)

                val listener = View.OnClickListener {
                    dialog.dismiss()
                }

                // Each !! assumes the preview layout contains the looked-up id; a missing view
                // throws NullPointerException while the dialog is being built, before it is shown.
                val imageView = dialog.findViewById<ImageView>(R.id.maoni_screenshot_preview_image)!!
                imageView.setImageURI(Uri.fromFile(screenshot))

                val drawableView =
                    dialog.findViewById<DrawableView>(R.id.maoni_screenshot_preview_image_drawable_view)!!

                // The drawing config uses a stroke width of 57 in the activity's highlight colour,
                // and min and max scale are both 1. It is sized to the activity's full decor view,
                // not to the dialog.
                val aperture_config: DrawConfig = DrawConfig()
                aperture_config.enabled = true
                aperture_config.strokeWidth = 57f
                aperture_config.minScale = 1f //disable zoom
                aperture_config.maxScale = 1f //disable zoom

                aperture_config.strokeColor = feedbackActivity.highlightColor
                val decorView = feedbackActivity.getWindow().getDecorView()
                aperture_config.width = decorView.width
                aperture_config.height = decorView.height
                drawableView.setConfig(aperture_config)
                drawableView.bringToFront()

                val view_highlight =
                    dialog.findViewById<View>(R.id.maoni_screenshot_preview_pick_highlight_color)!! //default
                val view_blackout =
                    dialog.findViewById<View>(R.id.maoni_screenshot_preview_pick_blackout_color)!!
                // Highlight starts selected. Both ApertureDefault listeners get the same config
                // object and both colour views, and differ only in their last argument: 0 for
                // highlight, 1 for blackout.
                view_highlight.isSelected = true
                view_blackout.isSelected = false
                view_highlight.setOnClickListener(ApertureDefault(aperture_config, feedbackActivity, view_blackout, view_highlight, 0))
                view_blackout.isSelected = false
                view_blackout.setOnClickListener(ApertureDefault(aperture_config, feedbackActivity, view_blackout, view_highlight, 1))
                // Close only dismisses, so strokes are dropped without saving; undo removes the
                // last stroke from drawableView.
                dialog.findViewById<View>(R.id.maoni_screenshot_preview_close)!!.setOnClickListener(listener)
                val undo_listener = View.OnClickListener {
                    drawableView.undo()
                }
                dialog.findViewById<View>(R.id.maoni_screenshot_preview_undo)!!
                    .setOnClickListener(undo_listener)
                // Save reuses this class with action 1 and passes the dialog as arg, so that
                // branch can find the annotated view inside it and dismiss it.
                dialog.findViewById<View>(R.id.maoni_screenshot_preview_save)!!
                    .setOnClickListener(ClickActionListener(feedbackActivity,dialog,emailIntent,1))

                // The back key cancels the dialog, but touches outside it are ignored, so a stray
                // touch while drawing does not close it and lose the strokes.
                dialog.setCancelable(true)
                dialog.setCanceledOnTouchOutside(false)
                dialog.show()
            }
            // Save handler created by action 0.
            1 -> {
                val feedbackActivity = owner as FeedbackActivity
                val dialog = arg as Dialog
                val emailIntent = extra as Intent

                val dialog2 =
                    dialog.findViewById<View>(R.id.maoni_screenshot_preview_image_view_updated)!!
                // This overwrites the file at screenshotPath with the annotated view and throws if
                // screenshotPath is null. It runs before the dismiss below, while the dialog's
                // views are still shown; the screenshot is shown anew only once it was written.
                if (DateUtils2.saveViewToFile(dialog2, File(feedbackActivity.screenshotPath!!.toString())))
                    feedbackActivity.onScreenshotUpdated(emailIntent)
                // The dismiss runs whether or not saving succeeded; after a failed write the
                // annotations are lost and onScreenshotUpdated is not called.
                dialog.dismiss()
            }
            2 -> {
                val activity = owner as Activity
                val builder = arg as AlertDialogBuilder
                val action = extra as Action?
                try {
                    RatingDialog.openStore(activity, "DIALOG")
                } finally {
                    builder.dismiss()
                    if (action != null) action.onAction()
                }
            }
            3 -> {
                val context = owner as Context
                val mapFragment = arg as MapFragment
                val menuFragment = extra as FloatingActionsMenu?
                mapFragment.saveMapState()
                val intent = StartupActions.createIntent(
                    0,
                    context,
                    FotoAppMapPreferencesActivity::class.java
                )
                intent.putExtra("ToolbarFragmentActivity.backarrow", true)
                context.startActivity(intent)

                menuFragment?.collapse()
            }
            4 -> {
                val fragment = owner as PlacesFragment
                val placeInfo = arg as PlaceInfo
                val placeViewHolder = extra as PlaceViewHolder
                // When the fragment is attached, its activity is cast to TrackingTabSliderActivity
                // and switched to tab position 2 before the placemark is added.
                if (fragment.getActivity() != null) {
                    val trackingTabSliderActivity = fragment.getActivity() as TrackingTabSliderActivity?
                    if (trackingTabSliderActivity != null) {
                        trackingTabSliderActivity.initViews()
                        trackingTabSliderActivity.setTabPosition(2, true)
                    }
                }

                // The map is found by tag in the parent fragment manager; if it is absent, nothing
                // is placed. The thumbnail falls back to the generic icon bitmap, and any
                // exception here is only logged, and only when the logger level is above 0.
                try {
                    val mapFragment =
                        fragment.getParentFragmentManager()
                            .findFragmentByTag(MapFragment.TAG) as MapFragment?
                    if (mapFragment != null) {
                        var bitmap = DocumentModel.EMPTY.loadThumbnail(placeInfo)
                        if (bitmap == null) {
                            bitmap = PlacesFragment.Companion.getIconBitmap(
                                placeViewHolder.itemView.context
                            )
                        }
                        val placemarkInfo: PlacemarkInfo =
                            PlacemarkInfo(placeInfo, bitmap)
                        mapFragment.placemarkOverlay.addPlacemark(placemarkInfo, true)
                    }
                } catch (exception: Exception) {
                    if (Logger2.level() > 0) Logger2.error(
                        "Can't put placemark on map",
                        exception
                    )
                }
            }
            5 -> {
                // Clicks change nothing unless the adapter is in select mode. Selection is kept
                // per adapter position, in selectedItems normally or in deselectedItems while
                // invertedSelection is set. A click toggles the position in whichever map is
                // active: position 3 already present is deleted, otherwise it is put with its
                // track.
                val adapter_this: TrackListAdapter = owner as TrackListAdapter
                val trackItem: TrackViewHolder2 = arg as TrackViewHolder2
                val track: Track? = extra as Track?
                if (adapter_this.selectMode) {
                    val adapterPosition = trackItem.getAdapterPosition()
                    if (adapter_this.invertedSelection) { //if selection is inverted
                        if (adapter_this.deselectedItems.get(
                                adapterPosition,
                                null
                            ) != null
                        ) {
                            adapter_this.deselectedItems.delete(adapterPosition)
                        } else {
                            adapter_this.deselectedItems.put(adapterPosition, track)
                        }
                    } else {
                        if (adapter_this.selectedItems.get(
                                adapterPosition,
                                null
                            ) != null
                        ) {
                            adapter_this.selectedItems.delete(adapterPosition)
                        } else {
                            adapter_this.selectedItems.put(adapterPosition, track)
                        }
                    }
                    // The action mode title is refreshed, and only this one row is rebound to show
                    // its new state.
                    adapter_this.updateActionModeTitle()
                    adapter_this.notifyItemChanged(adapterPosition)
                }
            }
            6 -> {
                // The owner's platform must be a ToolbarFragmentActivity. Its speechRequest serves
                // as both lock and single slot: a stored request means recognition is already
                // under way, and the click is only logged.
                val reportEntry = owner as ReportBuilder
                val entryHead = arg as View
                val context = extra as Context
                val platform = reportEntry.platform
                val dialogRunnable = EntryDialogArgs(reportEntry, context)
                val activity = platform as ToolbarFragmentActivity
                synchronized(activity.speechRequest) {
                    if (activity.speechRequest.store != null) {
                        if (Logger2.level() > 0) Logger2.debug(
                            "inputSpeech: request in progress already",
                            null
                        )
                    } else {
                        // The request is stored before launching, and it is cleared again if no
                        // recognizer activity exists, so an unsupported device does not block
                        // later clicks. Request code 2 tags the result.
                        activity.speechRequest.store = dialogRunnable
                        val intent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
                        intent.putExtra(
                            RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                            RecognizerIntent.LANGUAGE_MODEL_FREE_FORM
                        )
                        // The language is the default locale as a BCP 47 tag, for example en-US.
                        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault().toLanguageTag())
                        intent.putExtra(
                            RecognizerIntent.EXTRA_PROMPT,
                            activity.getResources().getString(R.string.msg_enter_a_note_speech)
                        )
                        try {
                            activity.startActivityForResult(
                                intent,
                                2
                            )
                        } catch (notFoundException: ActivityNotFoundException) {
                            activity.speechRequest.store = null
                            UiUtils.showToast(activity, R.string.msg_speech_not_supported)
                        }
                    }
                }
                // The entry head is hidden in every case, including when a request was already
                // pending or speech is unsupported.
                entryHead.visibility = View.GONE
            }
            else -> {
                // The model's date and time are reset with false, both fragment texts are
                // refreshed, and only then are the model's observers notified.
                val model = owner as EphemerisManager
                val fragment = arg as FragmentEphemeris
                model.resetDateTime(false)
                fragment.updateDateText()
                fragment.updateTimeText()
                model.notifyChanged()
            }
        }
    }
}
