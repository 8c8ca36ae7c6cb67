/*
 * Shows a folder picker dialog built from the directory, title and new-folder flag passed in the
 * launching intent. onCreate applies the theme first, reads the extras, and warns with a toast
 * when the needed storage permission is missing. It then works out the starting folder and shows a
 * FileSelectFragment that lists folders only. Any picker already shown under the same tag is
 * replaced, and pressing back ends the activity with RESULT_CANCELED.
 */
package com.drarozo.android.fw.ui.directorychooser

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Environment
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import com.drarozo.android.fw.dagger.IAppEnvironmentProvider
import chooser.FileSelectListener
import com.drarozo.fotoapp.R
import app.core3.AppEnvironment
import app.core3.DateUtils2
import app.fileselect.FileSelectFragment
import app.fileselect.FileSelectorContext
import java.io.File
import permissions.PermissionHelper
import app.ui.UiUtils
import appsetup.AppPreferences

/**
 * [Activity] that hosts the internal folder picker for [DirectoryChooserPreference].
 */
class DirectoryChooserDialogActivity : AppCompatActivity() {
    companion object {
        private const val EXTRA_PARAM_DIRECTORY = "d"
        private const val EXTRA_PARAM_TITLE = "t"
        private const val EXTRA_PARAM_NEWFOLDER = "n"
    }

    /**
     * Back returns RESULT_CANCELED with an empty intent, so the caller gets no path.
     */
    override fun onBackPressed() {
        setResult(Activity.RESULT_CANCELED, Intent())
        finish()
        super.onBackPressed()
    }

    /**
     * setTheme runs before super.onCreate so that the theme covers the views the base class
     * creates. The environment is cast to AppPreferences, and its pendingCount is used as the
     * theme resource id.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        val appComponent = (applicationContext as IAppEnvironmentProvider).appComponents().appComponent
        val environment: AppEnvironment = appComponent.environmentProvider.get()
            ?: throw UninitializedPropertyAccessException("lateinit property appEnvironment has not been initialized")
        val theme = (environment as AppPreferences).pendingCount
        setTheme(theme)

        // Pass on any data to the base class
        super.onCreate(savedInstanceState)

        val intent = intent
        if (intent != null) {
            val isNewFolderEnabled = intent.getBooleanExtra(EXTRA_PARAM_NEWFOLDER, false)
            var title = intent.getStringExtra(EXTRA_PARAM_TITLE)
            val dir = intent.getStringExtra(EXTRA_PARAM_DIRECTORY)
            // The directory extra is required, because dir!! throws when the caller left it out.
            val dirFile = File(dir!!)
            if (title == null) {
                title = resources.getString(R.string.msg_create_folder_title)
            }

            val selectListener = FileSelectListener(this)

            // Creating folders needs write permission, while browsing only needs read permission.
            val permissions = if (isNewFolderEnabled) {
                arrayOf("android.permission.WRITE_EXTERNAL_STORAGE")
            } else {
                arrayOf("android.permission.READ_EXTERNAL_STORAGE")
            }

            val isGranted = PermissionHelper.hasPermissions(this, permissions)
            // A missing permission only shows a toast; the picker still opens.
            if (!isGranted) {
                UiUtils.showToast(
                    this,
                    R.string.msg_fileselect_insufficient_privileges
                )
            }

            val parent_dir: String?
            var fallback_dir: File? = null
            // An existing file starts the picker at its parent, so "/sdcard/a.jpg" opens
            // "/sdcard". An existing directory, or any other existing path, opens as it is.
            if (dirFile.exists()) {
                if (dirFile.isFile) {
                    parent_dir = dirFile.parent
                } else if (dirFile.isDirectory) {
                    parent_dir = dirFile.path
                } else {
                    parent_dir = dirFile.path
                }
            } else {
                // Start at the app storage path, or at the public documents folder when storage is not mounted
                parent_dir = DateUtils2.getAppStoragePath(this)
                // The app storage path stays as parent_dir, but when the storage state is not
                // MEDIA_MOUNTED, fallback_dir is set and takes precedence at the currentFolder
                // assignment.
                val s = Environment.getExternalStorageState()
                if (s != Environment.MEDIA_MOUNTED) {
                    Log.w(
                        "FileSelect",
                        "External storage is in state $s"
                    )
                    fallback_dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS)
                }
            }

            // Replace a picker that is already shown
            val transaction = supportFragmentManager.beginTransaction()
            // Removing the fragment found under "dialogFileSelect" and adding the transaction to
            // the back stack keeps a single picker on screen.
            val previous = supportFragmentManager.findFragmentByTag("dialogFileSelect")
            if (previous != null) {
                transaction.remove(previous)
            }
            transaction.addToBackStack(null)

            // Inside apply, this is the new fragment, but the bare title is the local title from
            // the intent or the string resource.
            val fileSelectFragment = FileSelectFragment().apply {
                fileFilter = null
                listener = FileSelectorContext(this, selectListener)
                showAddMenu = isNewFolderEnabled
                this.title = title
                currentFolder = fallback_dir ?: File(parent_dir!!)
                // Multi-select is on, and showFiles false limits the list to folders.
                multiSelect = true
                showFiles = false
            }

            fileSelectFragment.show(
                transaction, "dialogFileSelect"
            )
        }
    }
}
