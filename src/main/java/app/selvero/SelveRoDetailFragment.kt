/*
 * Edits one PrintDefinition in a form of name, make, print size, resolution, viewing distance and
 * notes. onCreate picks the item from JSON saved under "saved", or from the "item_id" argument,
 * where "NEW" creates a blank item and any other id is looked up in
 * DefaultPrintDefinition.INSTANCE. onViewCreated attaches per-field watchers, then fills the
 * fields, which in turn runs the watchers that keep width and height within limits. readFromViews
 * builds a fresh PrintDefinition from the fields, with optional collected validation. The save and
 * cancel buttons hand off to the package-level SelveRoButtonClick.
 */
package app.selvero

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import app.camera.JsonItem
import app.exposure3.DefaultPrintDefinition
import app.exposure3.SelveRoError
import app.exposure3.SelveRoStore
import app.exposure3.PrintDefinition
import app.settings.TrackedFragment
import app.ui.UiUtils
import com.drarozo.fotoapp.R
import org.json.JSONObject
import java.util.Locale

class SelveRoDetailFragment : TrackedFragment<SelveRoStore, PrintDefinition>() {
        /**
         * Null when neither saved state nor an item_id argument supplied one; then no watchers are
         * attached and no fields are filled.
         */
        var item: PrintDefinition? = null
        val dataStore: SelveRoStore = DefaultPrintDefinition.INSTANCE

        @Override
        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)

            // Saved state takes precedence over the arguments.
            if (savedInstanceState != null) {
                val json = savedInstanceState.getString("saved")
                if (json != null) {
                    try {
                        val jobj = JSONObject(json)
                        // item is assigned before fromJson runs, so a failure inside fromJson
                        // leaves a partly filled item, while a malformed string fails in
                        // JSONObject and leaves item null.
                        PrintDefinition().also { item = it }.fromJson(jobj)
                    } catch (ignore: Exception) {
                    }
                }
            } else if (requireArguments().containsKey("item_id")) {
                val refId: String? = requireArguments().getString("item_id")
                // "NEW" starts a blank definition; any other id is looked up in dataStore, and
                // here refId must be non-null or the !! throws.
                if ("NEW" == refId) {
                    item = PrintDefinition()
                    isNew = true
                } else {
                    // original is given the same object as item, not a separate copy.
                    item = dataStore.getItemById(refId!!) as PrintDefinition?
                    original = item
                    isNew = false
                }
            }
        }

        @Override
        override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
        ): View {
            // attachToRoot is false because the fragment framework adds the returned view to the
            // container itself.
            val rootView: View = inflater.inflate(R.layout.fragment_selvero_detail, container, false)

            return rootView
        }

        @Override
        override fun onDestroyView() {
            super.onDestroyView()
        }

        @Override
        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            // create text change listeners for all the edit boxes
            if (item != null) {
                var editText: EditText? = view.findViewById<EditText?>(R.id.editText_printWidthMm)
                editText?.addTextChangedListener(SelveRoTextWatcher(0))

                editText = view.findViewById<EditText?>(R.id.editText_printHeightMm)
                editText?.addTextChangedListener(SelveRoTextWatcher(1))

                editText = view.findViewById<EditText?>(R.id.editText_selvero_resolution)
                editText?.addTextChangedListener(SelveRoTextWatcher(2))

                editText = view.findViewById<EditText?>(R.id.editText_selvero_viewingdistance)
                editText?.addTextChangedListener(SelveRoTextWatcher(3))

                editText = view.findViewById<EditText?>(R.id.editText_selvero_notes)
                editText?.addTextChangedListener(SelveRoTextWatcher(4))
            }

            // load the values into the text boxes
            if (item != null) {
                val selveRo: PrintDefinition = item!!

                val nameView = view.findViewById<View>(R.id.editText_selveroName) as EditText
                nameView.setText(selveRo.modelName)

                val makeView = view.findViewById<View>(R.id.editText_selveroMake) as EditText
                makeView.setText(selveRo.make)

                val locale: Locale? = Locale.US

                var numView = view.findViewById<View>(R.id.editText_printWidthMm) as EditText
                numView.setText(String.format(locale, "%.3f", selveRo.width))

                numView = view.findViewById<View>(R.id.editText_printHeightMm) as EditText
                numView.setText(String.format(locale, "%.3f", selveRo.height))

                numView = view.findViewById<View>(R.id.editText_selvero_resolution) as EditText
                numView.setText(String.format(locale, "%.0f", selveRo.dpi))

                numView = view.findViewById<View>(R.id.editText_selvero_viewingdistance) as EditText
                numView.setText(String.format(locale, "%.3f", selveRo.distance))

                val notesView = view.findViewById<View>(R.id.editText_selvero_notes) as EditText
                notesView.setText(selveRo.notes)
            }

            val saveButton = view.findViewById<View>(R.id.button_DetailSave) as Button
            // Case 0 and case 1 choose save and cancel in SelveRoButtonClick.
            saveButton.setOnClickListener(SelveRoButtonClick(0))

            val cancelButton = view.findViewById<View>(R.id.button_DetailCancel) as Button
            cancelButton.setOnClickListener(SelveRoButtonClick(1))
        }

        /**
         * Builds a new PrintDefinition from the JSON and returns it as a JsonItem.
         */
        override fun modelFromJson(jobj: JSONObject): JsonItem {
            val selveRo = PrintDefinition()
            selveRo.fromJson(jobj)
            return selveRo
        }

        @Override
        override fun modelFromView(currentView: View): JsonItem? {
            // Without soft errors, only an unreadable resolution or viewing distance yields null;
            // an empty name or zero sizes pass through.
            return this.readFromViews(currentView, false)
        }

        fun readFromViews(currentView: View?, softErrors: Boolean): PrintDefinition? {
            val view: View? = currentView
            val selveRo = PrintDefinition()
            var hasInputError = false

            try {
                val editText: EditText? = view!!.findViewById<EditText?>(R.id.editText_selveroName)
                // The trim predicate removes every character up to and including space, control
                // characters among them.
                selveRo.modelName = editText!!.getText().toString().trim { it <= ' ' }
            } catch (e: Exception) {
                UiUtils.showToast(
                    this.getActivity(),
                    R.string.msg_selvero_name
                )
            }

            try {
                val editText: EditText? = view!!.findViewById<EditText?>(R.id.editText_selveroMake)
                selveRo.make = editText!!.getText().toString().trim { it <= ' ' }
            } catch (e: Exception) {
                // ignore
            }

            try {
                val editText: EditText? = view!!.findViewById<EditText?>(R.id.editText_printWidthMm)
                selveRo.width = editText!!.getText().toString().toDouble()
            } catch (e: Exception) {
                // ignore
            }

            try {
                val editText: EditText? = view!!.findViewById<EditText?>(R.id.editText_printHeightMm)
                selveRo.height = editText!!.getText().toString().toDouble()
            } catch (e: Exception) {
                // ignore
            }

            try {
                val editText: EditText? = view!!.findViewById<EditText?>(R.id.editText_selvero_resolution)
                selveRo.dpi = editText!!.getText().toString().toDouble()
            } catch (e: Exception) {
                UiUtils.showToast(
                    this.getActivity(),
                    R.string.msg_selvero_resolution_error
                )
                return null
            }

            try {
                val editText: EditText? =
                    view!!.findViewById<EditText?>(R.id.editText_selvero_viewingdistance)
                selveRo.distance = editText!!.getText().toString().toDouble()
            } catch (e: Exception) {
                UiUtils.showToast(
                    this.getActivity(),
                    R.string.msg_selvero_viewingdistance_error
                )
                return null
            }

            try {
                val editText: EditText? = view!!.findViewById<EditText?>(R.id.editText_selvero_notes)
                selveRo.notes = editText!!.getText().toString()
            } catch (e: Exception) {
                // ignore
            }

            if (softErrors) {
                // look for errors in the values and highlight them without losing the
                // edit fields
                val errors: MutableList<SelveRoError> = selveRo.errors
                // Cleared first so errors from an earlier read do not linger; every check then
                // runs, so all problems are shown together by showMessages before returning null.
                errors.clear()
                if (selveRo.modelName.isEmpty()) {
                    // FIXME highlight problem area
                    errors.add(SelveRoError.ERROR_MODELNAME)
                    hasInputError = true
                }
                if (selveRo.dpi <= 0.0) {
                    // FIXME highlight problem area
                    errors.add(SelveRoError.ERROR_RESOLUTION)
                    hasInputError = true
                }
                if (selveRo.distance <= 0.0) {
                    // FIXME highlight problem area
                    errors.add(SelveRoError.ERROR_VIEWINGDISTANCE)
                    hasInputError = true
                }
                if (selveRo.height <= 0.0 || selveRo.width <= 0.0) {
                    // FIXME highlight problem area
                    errors.add(SelveRoError.ERROR_HEIGHTWIDTH)
                    hasInputError = true
                }

                if (hasInputError) {
                    UiUtils.showMessages(requireActivity(), selveRo)
                    return null
                }
            }

            return selveRo
        }

        /**
         * fieldId 0 is width, 1 height, 2 resolution, 3 viewing distance and 4 notes, as wired in
         * onViewCreated. Only width and height change other fields: they fill a blank counterpart
         * and clamp themselves to the limits from UiUtils.
         */
        private inner class SelveRoTextWatcher(fieldId: Int) : TextWatcher {
            private var fieldId = 0

            init {
                this.fieldId = fieldId
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
                // do nothing
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // do nothing
            }

            override fun afterTextChanged(s: Editable?) {
                var valid = false
                var value: String? = null
                try {
                    value = s.toString()
                    val v: Double = value.toDouble()

                    // Height accepts zero, while every other field must be above zero; text that
                    // does not parse, notes included, stays invalid, and nothing happens.
                    if (this.fieldId != 1 && v <= 0) {
                    } else if (this.fieldId == 1 && v < 0) {
                    } else {
                        valid = true
                    }
                } catch (e: Exception) {
                }
                val modelView: View? = getView()
                if (valid) {
                    when (this.fieldId) {
                        0 -> {
                            val textBox: EditText? =
                                modelView?.findViewById<EditText?>(R.id.editText_printWidthMm)
                            val maxWidth: Double = UiUtils.getMaxWidth(
                                requireContext(),
                                textBox!!
                            )
                            var editText: EditText? =
                                modelView?.findViewById<EditText?>(R.id.editText_printHeightMm)
                            val height: String? = editText?.getText().toString().trim { it <= ' ' }
                            val h: Double = height!!.toDoubleOrNull() ?: 0.0
                            // if the height is invalid, recompute it based on the new width
                            if (h <= 0) {
                                editText?.setText(
                                    (String.format(
                                        "%.3f",
                                        (maxWidth / DefaultPrintDefinition.AID_DEFAULT_RATIO)
                                    ))
                                )
                            }

                            // if the new width is out of bounds then set it to the max
                            // do this last so the entire routine tries to converge on a solution
                            editText =
                                modelView?.findViewById<EditText?>(R.id.editText_printWidthMm)
                            val width: String? = editText?.getText().toString().trim { it <= ' ' }
                            val w: Double = width!!.toDouble()
                            // Setting the clamped width runs this watcher again; w then equals
                            // maxWidth, the test fails, and the recursion stops.
                            if (w > maxWidth) {
                                editText?.setText(String.format("%.3f", maxWidth))
                            }
                        }

                        1 -> {
                            val maxHeight: Double = UiUtils.getMaxHeight(
                                requireContext(),
                                modelView?.findViewById<EditText?>(R.id.editText_printHeightMm)!!
                            )
                            var editText: EditText? =
                                modelView?.findViewById<EditText?>(R.id.editText_printWidthMm)
                            val width: String? = editText?.getText().toString().trim { it <= ' ' }
                            // Mirror of the width case, but multiplying: a maxHeight of 200 and a
                            // ratio of 1.5 give a width of "300.000".
                            val w: Double = width!!.toDoubleOrNull() ?: 0.0
                            // if the width is invalid, recompute it based on the new height
                            if (w <= 0) {
                                editText?.setText(
                                    String.format(
                                        "%.3f",
                                        maxHeight * DefaultPrintDefinition.AID_DEFAULT_RATIO
                                    )
                                )
                            }

                            // check new value and if out of bounds then set it to the max
                            // do this last so the entire routine tries to converge on a solution
                            editText =
                                modelView?.findViewById<EditText?>(R.id.editText_printHeightMm)
                            val height: String? = editText?.getText().toString().trim { it <= ' ' }
                            val h: Double = height!!.toDouble()
                            // As with width, the second pass sees h equal to maxHeight and stops.
                            if (h > maxHeight) {
                                editText?.setText(String.format("%.3f", maxHeight))
                            }
                        }

                        // A valid resolution changes no other field.
                        2 -> {}
                    }
                }
            }
        }

        /**
         * Each click is forwarded to a new instance of the package-level SelveRoButtonClick built
         * with this fragment. The full name is needed because this inner class shares its simple
         * name. Case ids other than 0 and 1 do nothing.
         */
        private inner class SelveRoButtonClick(caseId: Int) : View.OnClickListener {
            private var caseId = 0

            init {
                this.caseId = caseId
            }

            override fun onClick(v: View?) {
                when (caseId) {
                    0 -> {
                        app.selvero.SelveRoButtonClick(this@SelveRoDetailFragment, 0).onClick(v)
                    }

                    1 -> {
                        app.selvero.SelveRoButtonClick(this@SelveRoDetailFragment, 1).onClick(v)
                    }

                    else -> {}
                }
            }
        }

        companion object {
        const val defaultFlag: Int = 0
    }
    }
