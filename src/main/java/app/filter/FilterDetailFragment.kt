/*
 * Edits a single Filter2 and turns the form back into a Filter2. onCreate picks the item to edit:
 * from the saved JSON when state is being restored, otherwise from the "item_id" argument, where
 * "NEW" creates a blank filter and any other id is looked up in the default store. onViewCreated
 * then fills the fields from that item and wires the Save and Cancel buttons. buildFilter reads
 * the fields into a fresh Filter2 and checks them when asked. noteField is only usable between
 * onViewCreated and onDestroyView.
 */
package app.filter

import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import billing.BillingManagerImpl
import app.camera.JsonItem
import com.drarozo.fotoapp.R
import app.exposure3.DefaultFilterStore
import app.exposure3.Filter2
import app.exposure3.FilterStore
import app.exposure3.ModelNameError
import logging.Logger2
import app.multi.ExposureTextFormatter
import org.json.JSONObject
import purchase.ProductCatalog
import app.settings.TrackedFragment
import app.ui.UiUtils

class FilterDetailFragment : TrackedFragment<FilterStore, Filter2>() {
  val store: DefaultFilterStore = DefaultFilterStore.DEFAULT
  var filter: Filter2? = null
  /**
   * Set in onViewCreated from the filterStack purchase; it controls both the EV keyboard type and
   * whether buildFilter rounds the EV.
   */
  var decimalInput = false
  var noteField: EditText? = null

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Saved state takes precedence over arguments, and a JSON parse failure is swallowed.
    if (savedInstanceState != null) {
      val json = savedInstanceState.getString("saved")
      if (json != null) {
        try {
          val jsonObject = JSONObject(json)
          val restored = Filter2()
          // Assigned before fromJson, so if parsing throws partway, the partly filled object is
          // still kept.
          filter = restored
          restored.fromJson(jsonObject)
        } catch (ignore: Exception) {
        }
      }
    } else if (arguments != null && requireArguments().containsKey("item_id")) {
      val id = requireArguments().getString("item_id")
      if ("NEW" == id) {
        filter = Filter2()
        isNew = true
      } else {
        // The id!! throws if the argument is present but null; for an unknown id, filter and
        // original both stay null.
        val f = (store.itemsById[id!!] as Filter2?)
        filter = f
        original = f
        isNew = false
      }
    }

  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
    inflater.inflate(R.layout.fragment_filter_detail, container, false)

  override fun onDestroyView() {
    // Once this is cleared, buildFilter's noteField!! read throws, and that failure is only
    // logged.
    noteField = null
    super.onDestroyView()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    decimalInput = BillingManagerImpl.INSTANCE.isPurchased(ProductCatalog.filterStack)
    noteField = view.findViewById(R.id.editText_note)
    filter?.let { flt ->
      view.findViewById<EditText>(R.id.editText_filterName)?.setText(flt.modelName)
      view.findViewById<EditText>(R.id.editText_filterMake)?.setText(flt.make)
      val ev = flt.value
      // A NaN EV leaves the EV field empty.
      if (!java.lang.Double.isNaN(ev)) {
        val evView = view.findViewById<TextView?>(R.id.editText_filterEv)
        ExposureTextFormatter.setEvText(requireActivity(), evView, ev, false, decimalInput, null)
      }
      val note = flt.note
      note?.let { noteField?.setText(it) }
    }
    // The same listener class serves both buttons, told apart by 0 for Save and 1 for Cancel.
    view.findViewById<Button>(R.id.button_filterDetailSave)!!.setOnClickListener(FilterDetailClickListener(this, 0))
    view.findViewById<Button>(R.id.button_filterDetailCancel)!!.setOnClickListener(FilterDetailClickListener(this, 1))
    view.findViewById<EditText>(R.id.editText_filterEv)!!.inputType =
      if (decimalInput) InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL else InputType.TYPE_CLASS_NUMBER
  }

  override fun modelFromJson(json: JSONObject): JsonItem = Filter2().also { it.fromJson(json) }

  override fun modelFromView(view: View): JsonItem? = buildFilter(view, false)

  fun buildFilter(view: View, validated: Boolean): Filter2? {
    val item = Filter2()
    try {
      // The trim predicate strips spaces and every control character at both ends.
      item.modelName = view.findViewById<EditText?>(R.id.editText_filterName)?.text.toString().trim { it <= ' ' }
    } catch (ignore: Exception) {
    }
    try {
      item.make = view.findViewById<EditText?>(R.id.editText_filterMake)?.text.toString().trim { it <= ' ' }
    } catch (ignore: Exception) {
    }
    try {
      val evText = view.findViewById<EditText?>(R.id.editText_filterEv)?.text.toString().replace(',', '.')
      val ev = evText.toDouble()
      if (validated && java.lang.Double.isNaN(ev)) {
        UiUtils.showToast(activity, R.string.msg_filter_ev_invalid)
        return null
      }
      // Without decimal input the EV is rounded to whole stops
      item.value = if (!decimalInput) Math.rint(ev) else ev
    } catch (ignore: Exception) {
      UiUtils.showToast(activity, R.string.msg_filter_ev_invalid)
      return null
    }
    try {
      item.note = noteField!!.text.toString().trim { it <= ' ' }
    } catch (e: Exception) {
      if (Logger2.level() > 0) {
        Logger2.error("Can't read Filter note", e)
      }
    }

    // modelFromView passes false, so the model-name check is skipped there, but an unparseable EV
    // still yields null.
    if (validated) {
      val messages = item.errorCodes
      messages.clear()
      if (item.modelName.isEmpty()) {
        messages.add(ModelNameError.ERROR_MODELNAME)
      }
      if (messages.isNotEmpty()) {
        UiUtils.showMessages(requireActivity(), item)
        return null
      }
    }
    return item
  }

  companion object {
    const val DEFAULT_MODE = 0
  }
}
