/*
 * A dialog fragment that lists the contents of currentFolder in a RecyclerView through
 * FileListAdapter, in single- or multi-select mode, and can offer to create a new file or folder.
 * Callers set the public fields before the view is created, because onViewCreated reads them once
 * to build the adapter and wire the buttons. onAttach must run before onCreateView, which reads
 * the lateinit appEnvironment. Button clicks go to ActionClickListener instances that carry this
 * fragment and an integer code. showNewItemDialog opens a name prompt whose accept button runs
 * CreateFileAction.
 */
package app.fileselect

import android.content.Context
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core3.AppEnvironment
import app.settings.ThemeManager
import com.drarozo.android.fw.dagger.IAppEnvironmentProvider
import com.afollestad.materialdialogs.MaterialDialog as AlertDialogBuilder
import com.afollestad.materialdialogs.customview.customView
import com.github.clans.fab.FloatingActionMenu
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.drarozo.fotoapp.R
import divider.ResourceDividerBuilder
import appsetup.AppPreferences
import java.io.File
import java.io.FileFilter

class FileSelectFragment : DialogFragment() {
    /**
     * One instance is attached to both add-menu entries, so both report code 2.
     */
    private val buttonClickListener: ActionClickListener = ActionClickListener(this, 2)
    private lateinit var appEnvironment: AppEnvironment
    private var recyclerView: RecyclerView? = null
    @JvmField var adapter: FileListAdapter? = null
    @JvmField var listener: FileSelectorContext? = null
    @JvmField var fileFilter: FileFilter? = null
    @JvmField var showAddMenu: Boolean = false
    @JvmField var multiSelect: Boolean = false
    @JvmField var title: String? = null
    @JvmField var currentFolder: File? = null
    @JvmField var folderNameView: TextView? = null
    private var showFolders: Boolean = false
    override fun onAttach(context: Context) {
        // The cast throws ClassCastException if the application does not implement
        // IAppEnvironmentProvider; appEnvironment is assigned before super.onAttach so it is ready
        // for onCreateView.
        val appComponent = (context.applicationContext as IAppEnvironmentProvider).baseComponent
        appEnvironment = appComponent.appEnvironmentProvider.get() as AppEnvironment
        super.onAttach(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val inflaterContext = activity!!
        // The environment must also be an AppPreferences, or this cast throws; its pendingCount is
        // passed as the theme resource id for the wrapped inflater.
        val themeId = (appEnvironment as AppPreferences).pendingCount
        // inflate the dialog with the app theme
        val localInflater =
            inflater.cloneInContext(ContextThemeWrapper(inflaterContext, themeId))
        // A retained instance keeps the caller-set fields across configuration changes instead of
        // losing them on recreation.
        retainInstance = true
        return localInflater.inflate(
            R.layout.fragment_dialog_file_select,
            container,
            false
        )
    }


    override fun onDestroyView() {
        // With a retained instance, clearing the dismiss message keeps the dialog from being
        // dismissed when its view is torn down on rotation.
        if (retainInstance) dialog?.setDismissMessage(null)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        recyclerView = view.findViewById(R.id.recyclerView)
        recyclerView?.let {
            it.setHasFixedSize(true)
            it.addItemDecoration(ResourceDividerBuilder(context!!).build())
        }
        folderNameView = view.findViewById(R.id.folderName)
        view.findViewById<TextView>(R.id.title)?.let {
            // A null title hides the title view rather than showing it empty.
            title?.let { t -> it.text = t } ?: run {
                it.visibility = View.GONE
            }
        }
        view.findViewById<Button>(R.id.button_cancel)?.apply {
            setOnClickListener(
                ActionClickListener(
                    this@FileSelectFragment,
                    0
                )
            )
        }

        val okButton = view.findViewById<Button>(R.id.button_ok)?.apply {
            // Single-select mode hides the OK button and attaches no listener to it.
            visibility = if (multiSelect) View.VISIBLE else View.GONE
        }
        if (multiSelect) okButton?.setOnClickListener(
            ActionClickListener(
                this,
                1
            )
        )
        val content = view.findViewById<View>(R.id.content)
        ThemeManager.applyBackground(content)
        val layoutManager = LinearLayoutManager(activity).apply {
            orientation = RecyclerView.VERTICAL
        }
        // Throws if the layout has no R.id.recyclerView.
        recyclerView!!.layoutManager = layoutManager
        // The showFolders flag picks iconPool over thumbnailPool; listener!! throws if the caller
        // never set listener.
        adapter = FileListAdapter(
            context!!,
            this,
            multiSelect,
            currentFolder,
            if (showFolders) FileListAdapter.iconPool else FileListAdapter.thumbnailPool,
            fileFilter,
            listener!!
        )
        recyclerView?.adapter = adapter
        super.onViewCreated(view, savedInstanceState)
        // Example: showAddMenu true and multiSelect false gives addFolder true, so the single
        // button is hidden and the two-entry menu shows. With multiSelect true, addFolder is
        // false, so the single button shows with code 3 and the menu is gone. With showAddMenu
        // false, both are hidden.
        val addFolder = showAddMenu && !multiSelect
        view.findViewById<FloatingActionButton>(R.id.add)?.apply {
            if (showAddMenu && !addFolder) show()
            else hide()

            if (showAddMenu) setOnClickListener(
                ActionClickListener(
                    this@FileSelectFragment,
                    3
                )
            )
        }
        view.findViewById<FloatingActionMenu>(R.id.add_menu)?.let {
            it.visibility = if (showAddMenu && addFolder) View.VISIBLE else View.GONE

            it.findViewById<com.github.clans.fab.FloatingActionButton>(R.id.add_menu_file)?.apply {
                setOnClickListener(buttonClickListener)
            }

            it.findViewById<com.github.clans.fab.FloatingActionButton>(R.id.add_menu_folder)?.apply {
                setOnClickListener(buttonClickListener)
            }
        }
    }


    /**
     * Builds a dialog around a plain EditText; accept hands the EditText, the isFolder flag and
     * this fragment to CreateFileAction, while cancel uses DismissDialogAction.DISMISS. Both are
     * cast to the click function type the builder takes.
     */
    fun showNewItemDialog(
        view: View,
        isFolder: Boolean
    ) {
        val context = view.context
        val builder = AlertDialogBuilder(context).apply {
            title(if (isFolder) R.string.msg_create_folder_title else R.string.msg_create_file_title)
            message(if (isFolder) R.string.msg_enter_folder_name else R.string.msg_enter_file_name)
            val editText = EditText(context)
            customView(
                view = editText
            )
            val onClickListener = CreateFileAction(
                editText,
                isFolder,
                this@FileSelectFragment
            )
            positiveButton(
                R.string.button_accept,
                click = onClickListener as (AlertDialogBuilder) -> Unit
            )
            val onClickListener2 = DismissDialogAction.DISMISS as (AlertDialogBuilder) -> Unit
            negativeButton(android.R.string.cancel, click = onClickListener2)
        }
        builder.show()
    }

    companion object

    /** Whether files are listed besides the folders; a folder chooser lists folders only. */
    var showFiles: Boolean
        get() = !showFolders
        set(value) {
            // The value is stored inverted, so setting showFiles to false makes onViewCreated
            // choose iconPool; it has effect only if set before the view is created.
            showFolders = !value
        }
}
