/*
 * Moves an XmlSerializable item model to and from XML streams. exportItems builds a DOM from the
 * model and writes it as indented UTF-8. importFromStream parses a stream, turns its root element
 * back into records and shows a checkable picker. In the picker, "replace" clears the store and
 * "add" keeps its contents, and either one inserts the checked records, persists the store and
 * reports how many were added.
 */
package app.ui

import android.app.Activity
import android.view.LayoutInflater
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.ListView
import app.camera.Identifiable as CameraRecord
import app.camera.ItemCollection
import app.camera.ItemStore
import app.camera.XmlSerializable
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.MaterialDialog as AlertDialogBuilder
import logging.Logger2
import com.drarozo.android.fw.ui.ImpExpListActivity
import com.drarozo.fotoapp.R
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import javax.xml.parsers.DocumentBuilderFactory
import javax.xml.transform.OutputKeys
import javax.xml.transform.TransformerFactory
import javax.xml.transform.dom.DOMSource
import javax.xml.transform.stream.StreamResult

class XmlImportExport(
    activity: ImpExpListActivity<*>,
    model: ItemCollection
) {
    private var listView: ListView? = null
    @JvmField val activity: ImpExpListActivity<*> = activity
    /**
     * The constructor's model is also cast to ItemStore in importItems, so it must implement both
     * interfaces.
     */
    @JvmField val xmlModel: XmlSerializable = model

    fun showImportDialog(title: String, items: List<CameraRecord>) {

        // divide items into descriptions
        val strings = Array<CharSequence>(items.size) { index -> items[index].toString() }

        AlertDialogBuilder(activity).run {
            this.title(
                text = activity.resources.getString(R.string.title_importxml_dialog, title)
            )
            val layoutInflater = activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val view = layoutInflater.inflate(R.layout.dialog_export_list, null)
            // Must be assigned before the button handlers run, because they and the import buttons
            // read this field.
            listView = view.findViewById<ListView>(R.id.listView_list)!!.apply {
                val adapter = ArrayAdapter<CharSequence>(
                    activity, android.R.layout.simple_list_item_multiple_choice,
                    strings)

                setAdapter(adapter)
                choiceMode = ListView.CHOICE_MODE_MULTIPLE
            }

            view.findViewById<Button>(R.id.button_all)?.let {
                it.setOnClickListener {
                    val list = listView!!
                    for (position in 0 until list.count) {
                        list.setItemChecked(position, true)
                    }
                }
            }

            view.findViewById<Button>(R.id.button_none)?.let {
                it.setOnClickListener {
                    val list = listView!!
                    for (position in 0 until list.count) {
                        list.setItemChecked(position, false)
                    }
                }
            }

            customView(view = view)

            neutralButton(res = R.string.replace) {
                // Both buttons collect the checked records the same way. Only the replace flag
                // differs.
                importItems(getCheckedItems(listView!!, items), true)
            }

            positiveButton(res = R.string.add) {
                importItems(getCheckedItems(listView!!, items), false)
            }

            setCancelable(true)
            negativeButton(res = android.R.string.cancel) { }
            icon(res = android.R.drawable.ic_dialog_alert)

            show()
        }
    }

    fun exportItems(out: FileOutputStream, items: List<*>) {
        try {
            val factory = DocumentBuilderFactory.newInstance()
            val builder = factory.newDocumentBuilder()
            val document = builder.newDocument()
            // toXml builds the root element for the given items, and it becomes the document's
            // only top-level node.
            val root = xmlModel.toXml(document, items)
            document.appendChild(root)
            val factory2 = TransformerFactory.newInstance()
            val transformer = factory2.newTransformer()
            transformer.setOutputProperty(OutputKeys.INDENT, "yes")
            transformer.setOutputProperty(OutputKeys.METHOD, "xml")
            transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8")
            // Uses a transformer-specific property to set four-space indentation. INDENT=yes only
            // turns indentation on.
            transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "4")

            val source = DOMSource(document)
            val result = StreamResult(out)
            transformer.transform(source, result)

            UiUtils.showToast(activity, R.string.msg_export_complete)
        } catch (e: Exception) {
            UiUtils.showToast(activity, R.string.msg_cant_export)
        } finally {
            try {
                // The stream is closed in every case, and errors while closing are ignored.
                out.close()
            } catch (ex: IOException) {
            }

        }
    }

    fun importFromStream(`in`: InputStream, title: String) {
        try {
            val factory = DocumentBuilderFactory.newInstance()
            // Turns off entity expansion and XInclude before parsing.
            factory.isExpandEntityReferences = false
            factory.isXIncludeAware = false
            // Each feature is set separately, and runCatching ignores a parser that rejects it, so
            // parsing goes ahead either way.
            runCatching { factory.setFeature("http://xml.org/sax/features/external-general-entities", false) }
            runCatching { factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false) }
            val builder = factory.newDocumentBuilder()
            val doc = builder.parse(`in`)
            doc.documentElement.normalize()
            val foundItems = xmlModel.fromXml(doc.documentElement)

            // A document that parses but yields no records shows the "nothing to import" message
            // and opens no dialog.
            if (foundItems.size <= 0) {
                UiUtils.showToast(activity, R.string.msg_import_nothing)
            } else {
                showImportDialog(title, foundItems as List<CameraRecord>)
            }
        } catch (e: Exception) {
            UiUtils.showToast(activity, R.string.msg_cant_import)
        }
    }

    private fun importItems(items: ArrayList<CameraRecord>, replace: Boolean) {
        val model = xmlModel as ItemStore
        var added = 0
        // When nothing is checked, the store is neither cleared nor persisted, and the toast
        // reports zero.
        if (items.isNotEmpty()) {
            if (Logger2.level() > 0) Logger2.debug("insert: replace=$replace", null)

            if (replace) {
                // Replacing clears the store before any insert, so with replace on the store keeps
                // only the records addItem accepts.
                model.clearItems()
            }
            for (p in items) {
                // Counts only the records addItem accepts. For example, 3 checked records with one
                // refused gives a count of 2.
                if (model.addItem(p)) {
                    ++added
                }
            }
            model.persist()
        }

        UiUtils.showToast(
            activity,
            if (added <= 0) R.string.msg_import_nothing else R.string.msg_import_complete,
            added
        )
    }

    private fun getCheckedItems(list: ListView, items: List<CameraRecord>): ArrayList<CameraRecord> {
        val checkedPositions = list.checkedItemPositions
        val checked = ArrayList<CameraRecord>()
        var i = 0
        val length = items.size
        while (i < length) {
            // checkedItemPositions reports false for rows that were never touched, so only rows
            // explicitly checked are copied, in list order.
            if (checkedPositions[i]) {
                checked.add(items[i])
            }
            i++
        }
        return checked
    }

    companion object
}
