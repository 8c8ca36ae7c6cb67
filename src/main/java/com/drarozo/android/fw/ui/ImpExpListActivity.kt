/*
 * Adds XML import and export to an item list activity. showExportGotIt and showImportGotIt each
 * create a fresh XmlImportExport for the current selection. Each then shows a got-it dialog whose
 * action, ImportExportAction with code 0 or 1, continues the flow. onActivityResult imports from
 * the chosen document on request code 808 and writes exportItems into it on 809. One of the show
 * methods must run first, because results are ignored while importExportHelper is null.
 */
package com.drarozo.android.fw.ui

import android.content.Intent
import android.provider.OpenableColumns
import com.drarozo.fotoapp.R
import app.help3.GotItDialogs
import app.help3.HelpLinks
import app.ui.ImportExportAction
import app.ui.UiUtils
import app.ui.XmlImportExport
import java.io.FileOutputStream

abstract class ImpExpListActivity<I>
    : ItemsListFragmentActivity<I>() {

    companion object

    @JvmField var importExportHelper: XmlImportExport? = null

    /**
     * Must be set before an export result with code 809 arrives.
     */
    var exportItems: List<I>? = null

    /**
     * Replaces any earlier helper, so only the latest selection model is used. Both show methods
     * pass 8 and the same title and description.
     */
    fun showExportGotIt() {
        // set helper
        importExportHelper = XmlImportExport(this, getSelectionModel())

        GotItDialogs.showGotIt(
                this,
                8,
                R.string.msg_gotit_newimportexport_title,
                R.string.msg_gotit_newimportexport_desc,
                R.drawable.icon_exportButtonToolbar,
                HelpLinks.listExportLink,
                ImportExportAction(this, 0))
    }

    fun showImportGotIt() {

        // set helper
        importExportHelper = XmlImportExport(this, getSelectionModel())

        GotItDialogs.showGotIt(
                this,
                8,
                R.string.msg_gotit_newimportexport_title,
                R.string.msg_gotit_newimportexport_desc,
                R.drawable.icon_importButtonToolbar,
                HelpLinks.listImportLink,
                ImportExportAction(this, 1))
    }

    final override fun onActivityResult(requestCode: Int, resultCode: Int, resultData: Intent?) {

        if (requestCode == 808) {

            if (resultCode == RESULT_OK &&
                    importExportHelper != null &&
                    resultData != null) {

                // The result data contains a URI for the document or directory that
                // the user selected.
                val uri = resultData.data

                if (uri != null) {

                    // The file name comes from the provider's DISPLAY_NAME column; when the query
                    // returns no cursor or an empty one, the uri string is used instead.
                    importExportHelper?.run {
                        contentResolver.query(uri, null, null, null, null, null)
                                ?.use {
                                    when {
                                        it.moveToFirst() -> it.getString(it.getColumnIndex(OpenableColumns.DISPLAY_NAME))
                                        else -> uri.toString()
                                    }
                                } ?: uri.toString()
                    }?.let { filename ->
                        importExportHelper?.apply {

                            val context = activity

                            // A stream that cannot be opened, including a null one failing the !!
                            // check, and any error thrown by the import both end in the same
                            // can't-import toast.
                            try {
                                // open input stream
                                val inputStream = context.contentResolver.openInputStream(uri)!!

                                // import listeners and cleans up content
                                try {

                                    importFromStream(inputStream, filename)

                                } catch (e: Exception) {
                                    UiUtils.showToast(context, R.string.msg_cant_import)
                                }

                            } catch (e: Exception) {
                                UiUtils.showToast(context, R.string.msg_cant_import)
                            }
                        }
                    }
                }
            }

        } else if (requestCode == 809) {
            if (resultCode == RESULT_OK && importExportHelper != null && resultData != null) {
                val uri = resultData.data

                try {
                    if (uri != null) {
                        // Opened in write mode; use closes the descriptor after exportItems
                        // returns or throws, and a null descriptor skips the export without a
                        // toast.
                        val pfd = contentResolver.openFileDescriptor(uri, "w")
                        if (pfd != null) {
                            pfd.use {
                                // exportItems!! throws when no items were set, and the catch below
                                // turns that into the can't-export toast.
                                importExportHelper?.exportItems(FileOutputStream(pfd.fileDescriptor), exportItems!!)
                            }
                        }
                    } else {
                        UiUtils.showToast(this, R.string.msg_cant_export)
                    }
                } catch (e: Exception) {
                    UiUtils.showToast(this, R.string.msg_cant_export)
                }
            }
        } else {
            // Every other request code goes to the superclass.
            super.onActivityResult(requestCode, resultCode, resultData)
        }
    }
}
