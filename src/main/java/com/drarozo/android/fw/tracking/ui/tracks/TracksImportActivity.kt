/*
 * Lets a tracks screen pick documents and import them as tracks. startFilePicker opens the system
 * document picker with request code 808. onActivityResult collects the picked uris and passes them
 * to a TrackImportTask, which also gets a progress dialog with an Abort button. showImportResults
 * lists each file's outcome in a dialog that cannot be cancelled. The shared code 808 links the
 * picker launch to the result handler, so both must change together. onActivityResult is final, so
 * subclasses cannot intercept it.
 */
package com.drarozo.android.fw.tracking.ui.tracks

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import com.drarozo.android.fw.ui.ToolbarFragmentActivity
import com.drarozo.fotoapp.R
import com.afollestad.materialdialogs.MaterialDialog as AlertDialogBuilder
import com.afollestad.materialdialogs.callbacks.onDismiss
import com.afollestad.materialdialogs.list.customListAdapter
import app.widget.ApertureSpinner
import app.tracks.ImportDialogCallback
import app.tracks.ImportResult
import app.tracks.TrackImportCallback
import app.tracks.TrackImportTask
import com.drarozo.android.fw.tracking.help.TrackingHelpLinks
import divider.ResourceDividerBuilder
import app.ui.SimpleListAdapter

abstract class TracksImportActivity : ToolbarFragmentActivity() {

    companion object {

        @JvmField
        val kmlMimeTypes = arrayOf("text/kml", "text/kml+xml", "text/xml+kml",
                "*/kml", "application/vnd.google-earth.kml+xml",
                "application/kml", "application/kml+xml", "application/vnd.google-earth.kml")

        @JvmField
        val emptyMimeTypes = arrayOf<String>()

        @JvmField
        val gpxMimeTypes = arrayOf("text/gpx", "text/gpx+xml", "text/xml+gpx",
                "*/gpx", "application/vnd.google-earth.gpx+xml",
                "application/gpx", "application/gpx+xml", "application/vnd.google-earth.gpx")

        /**
         * Holds the 8 GPX types followed by the 8 KML types, 16 entries in all, since
         * emptyMimeTypes contributes none.
         */
        @JvmField
        val allMimeTypes = gpxMimeTypes.plus(kmlMimeTypes).plus(emptyMimeTypes)

        /**
         * Does nothing when importResults is null. Otherwise it builds one styled entry per
         * result, in list order, and shows them in a non-cancelable dialog that closes through its
         * Done button.
         */
        @JvmStatic
        fun showImportResults(activity: TracksImportActivity, importResults: List<ImportResult>?) {
            if (importResults != null) {

                val res = importResults.map { importResult ->
                    SpannableStringBuilder()
                            .apply {
                                // A failed result gets a red error header line above its name; a
                                // successful one starts directly with the name.
                                if (importResult.failed) {
                                    val header = activity.resources.getString(R.string.msg_import_error)
                                    val headerSpan = SpannableString(header)
                                    headerSpan.setSpan(ForegroundColorSpan(Color.RED), 0, header.length, 0)
                                    append(headerSpan).append("\n")
                                }
                                append(importResult.name)
                                // Each message goes on its own italic line, so a failed result
                                // with two messages shows the header, the name, then two italic
                                // lines.
                                for (message in importResult.messages)
                                    append("\n").append(
                                            with(SpannableString(message as CharSequence)) {
                                                setSpan(StyleSpan(Typeface.ITALIC),
                                                        0, message.length, 0); this
                                            })
                            }
                }

                AlertDialogBuilder(activity).apply {
                    title(R.string.title_import_completed)
                    cancelable(false)
                    icon(R.drawable.icon_menu_tracks_import)
                    // Dismissal and the Done click both go to ImportDialogCallback on the same
                    // activity, told apart only by the codes 0 and 1.
                    onDismiss(ImportDialogCallback(activity, 0) as (AlertDialogBuilder) -> Unit)
                    // The adapter receives a copy of the styled entries. The divider decoration is
                    // then added to the dialog's RecyclerView, and an IllegalStateException is
                    // thrown if the dialog has no list view.
                    customListAdapter(SimpleListAdapter(this, ArrayList(res), true, null))
                    positiveButton(R.string.button_done, click = ImportDialogCallback(activity, 1) as (AlertDialogBuilder) -> Unit)
                    (view.contentLayout.recyclerView
                            ?: throw IllegalStateException("This dialog is not a list dialog."))
                            .addItemDecoration(ResourceDividerBuilder(activity).build())
                }.show()
            }
        }

        /**
         * Uses request code 808, the only code the onActivityResult below handles itself.
         */
        @JvmStatic
        fun startFilePicker(activity: TracksImportActivity) {

            // Create an Intent with action as ACTION_OPEN_DOCUMENT
            val intent = Intent(Intent.ACTION_OPEN_DOCUMENT)

            // Filter to only show openable files
            intent.addCategory(Intent.CATEGORY_OPENABLE)

            // Enable multiple file picks.
            intent.type = "*/*"
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)

            // Launch the file pick activity. When you return, Android will call your onActivityResult() handler.
            activity.startActivityForResult(intent, 808)
        }
    }

    final override fun onActivityResult(requestCode: Int, resultCode: Int, resultData: Intent?) {
        // Any other request code goes to the superclass; a cancelled pick or a result without data
        // does nothing.
        if (requestCode == 808) {
            if (resultCode == Activity.RESULT_OK && resultData != null) {
                val urisList = ArrayList<Uri>()
                val clipData = resultData.clipData

                // clip data supports multiple files
                if (clipData != null) {
                    // A multi-file pick returns its uris in clip data, and a single pick may
                    // return one in data. Both sources are collected, and a uri already taken
                    // from clip data is not added again from data.
                    for (i in 0 until clipData.itemCount) {
                        val uri = clipData.getItemAt(i).uri
                        urisList.add(uri)
                    }
                }

                // single file
                resultData.data?.let { if (!urisList.contains(it)) urisList.add(it) }

                // The task is built before the progress dialog so that the dialog's Abort button,
                // wired through TrackImportCallback with code 4, can refer to it.
                val task = TrackImportTask(this, this)

                val progressDialog = AlertDialogBuilder(this)
                        .apply {
                            title(R.string.title_importing)
                            message(text = "\n")
                            negativeButton(R.string.button_abort, click = TrackImportCallback(task, 4) as (AlertDialogBuilder) -> Unit)
                        }
                progressDialog.show()

                // fill with working dialog
                task.progressDialog = progressDialog
                // The dialog is shown and attached to the task before execute runs, so the task
                // has it from the start. All collected uris, clip data entries first, are passed
                // as varargs.
                task.execute(*urisList.toTypedArray())
            }
        } else {
            super.onActivityResult(requestCode, resultCode, resultData)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Requested on every onCreate, including after recreation, with the track-import title,
        // description, icon and help link. Its two callbacks are ImportDialogCallback codes 2 and
        // 3.
        ApertureSpinner(this, 14)
                .showDialog(23,
                        resources.getString(R.string.msg_gotit_tracks_import_title),
                        resources.getString(R.string.msg_gotit_tracks_import_desc),
                        R.drawable.icon_menu_tracks_import,
                        TrackingHelpLinks.hlImportTracks,
                        ImportDialogCallback(this, 2),
                        ImportDialogCallback(this, 3))
    }
}
