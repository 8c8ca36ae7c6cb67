/*
 * Edits one timelapse scenario. onCreate picks the scenario from saved state, from a new blank or
 * JSON-prefilled object, or from the repository by id. onCreateView shows its values, with only
 * name and note as input fields. readScenarioFromViews builds a fresh TimelapseScenario from the
 * typed name and note plus the held scenario's other values, and can check the name first.
 * saveState and onCreate share a JSON bundle format used while a user index is held. The Save,
 * Cancel and Use buttons get listener objects that receive this fragment.
 */
package app.timelapse

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import app.camera.JsonItem
import app.settings.TrackedFragment
import app.ui.UiUtils
import com.drarozo.fotoapp.R
import logging.Logger2
import org.json.JSONObject
import timeformat.ElapsedTime
import java.util.Observable
import java.util.Observer

class TimelapseScenarioDetailFragment :
    TrackedFragment<DefaultScenarioProvider, TimelapseScenario>(),
    Observer {

    /**
     * Shared provider instance, in which scenarios other than NEW are looked up by the "item_id"
     * argument.
     */
    @JvmField
    val repository: DefaultScenarioProvider = DefaultScenarioProvider.instance
    /**
     * Scenario shown in the views; createScenario copies its frame rate, durations and image size,
     * using null or 0.0 while it is unset.
     */
    @JvmField
    var scenario: TimelapseScenario? = null
    /**
     * Set only when restoring a bundle written under TAG-user; while non-null, saveState writes
     * that format instead of the base class one.
     */
    private var userIndex: Int? = null

    private var textFramerate: TextView? = null
    private var textClipDuration: TextView? = null
    private var textCaptureDuration: TextView? = null
    private var textImageSize: TextView? = null
    private var editNote: EditText? = null


    //----------------------------------------------------------------------------------------------------------------------------------------------------------------
    override fun update(
        o: Observable?,
        arg: Any?) {
    }

    //----------------------------------------------------------------------------------------------------------------------------------------------------------------
    override fun saveState(
        outState: Bundle,
        model: JsonItem) {

        // The cast needs the base class to pass a TimelapseScenario model.
        val value = model as TimelapseScenario

        // With a user index, the index and the scenario JSON are packed together, e.g.
        // {"useridx":2,"tlscenario":{...}}, under TAG + "-user", which onCreate reads back when no
        // "saved" entry exists.
        if (userIndex != null) {
            try {
                val item = JSONObject()
                item.put("useridx", userIndex)
                item.put("tlscenario", value.toJson())
                outState.putString(TAG + "-user", item.toString())
            } catch (ex: Exception) {
                // Logging only happens when Logger2.level() is above zero; a failed save leaves
                // the bundle without the user entry.
                if (Logger2.level() > 0) {
                    Logger2.debug("Can't save instance state (user)", ex)
                }
            }
        } else {
            super.saveState(outState, value)
        }
    }

    //----------------------------------------------------------------------------------------------------------------------------------------------------------------
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restore order: a "saved" JSON string wins; otherwise the TAG-user entry supplies both
        // the scenario and the user index.
        if (savedInstanceState != null) {
            val saved = savedInstanceState.getString("saved")
            if (saved != null) {
                try {
                    val item = JSONObject(saved)
                    scenario = TimelapseScenario()
                    scenario!!.fromJson(item)
                } catch (ex: Exception) {
                    if (Logger2.level() > 0) {
                        Logger2.debug("Error getting ev settings", null)
                    }
                }
            } else {
                val user = savedInstanceState.getString(TAG + "-user")
                if (user != null) {
                    try {
                        val item = JSONObject(user)
                        val tmp = TimelapseScenario()
                        scenario = tmp
                        // scenario is assigned before parsing, so a parse error still leaves it
                        // set to the new object, and userIndex stays unset because it is read
                        // after the scenario.
                        tmp.fromJson(item.getJSONObject("tlscenario"))
                        userIndex = item.getInt("useridx")
                    } catch (ex: Exception) {
                        if (Logger2.level() > 0) {
                            Logger2.debug("Error getting timelapse scenario settings", null)
                        }
                    }
                }
            }
        } else {
            // On a fresh start the arguments are required, and a missing "item_id" ends in
            // IllegalArgumentException.
            val id = requireArguments().getString("item_id")
            if (id != null) {
                // "NEW" makes a blank scenario, optionally filled from the "scjson" string inside
                // the "item_opt_bundle" bundle; bad JSON is logged and the new object is kept.
                if ("NEW" == id) {
                    scenario = TimelapseScenario()
                    val opt = requireArguments().getBundle("item_opt_bundle")
                    if (opt != null) {
                        val src = opt.getString("scjson")
                        if (src != null) {
                            try {
                                scenario!!.fromJson(JSONObject(src))
                            } catch (ex: Exception) {
                                if (Logger2.level() > 0) {
                                    Logger2.debug("Can't extract JSON Scenario argument", ex)
                                }
                            }
                        }
                    }
                    isNew = true
                } else {
                    // Any other id is looked up in the repository; the cast requires a
                    // TimelapseScenario result, and original and scenario then refer to the same
                    // object.
                    original = repository.getItemById(id) as TimelapseScenario
                    scenario = original
                    isNew = false
                }
            } else {
                throw IllegalArgumentException()
            }
        }
    }

    //----------------------------------------------------------------------------------------------------------------------------------------------------------------
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val rootView = inflater.inflate(R.layout.fragment_timelapse_scenario_detail, container, false)

        textFramerate = rootView.findViewById<View>(R.id.textView_framerate) as TextView
        textClipDuration = rootView.findViewById<View>(R.id.textView_clip_duration) as TextView
        textCaptureDuration = rootView.findViewById<View>(R.id.textView_capture_duration) as TextView
        textImageSize = rootView.findViewById<View>(R.id.textView_image_size) as TextView
        editNote = rootView.findViewById<View>(R.id.editText_note) as EditText

        // Without a scenario, the views keep their layout defaults.
        val def = scenario
        if (def != null) {
            val name = rootView.findViewById<View>(R.id.editText_settingName) as EditText
            name.setText(def.name)
            name.isEnabled = true

            // Only name and note are input fields; the other values go to read-only text views.
            textFramerate?.text = def.frameRateOption.value.toString()
            // Seconds are turned into whole milliseconds for ElapsedTime, truncating: 12.5 s gives
            // 12500, and 0.0004 s gives 0.
            textClipDuration?.text = ElapsedTime((def.clipDurationSec * 1000.0).toLong()).format()
            textCaptureDuration?.text = ElapsedTime((def.captureDurationSec * 1000.0).toLong()).format()
            textImageSize?.text = def.imageSizeMb.toString()

            if (def.note != null) {
                editNote?.setText(def.note)
            }
        }

        // Safe calls: if the layout lacks one of these buttons, that button simply gets no
        // listener.
        val save = rootView.findViewById<Button>(R.id.button_DetailSave)
        save?.setOnClickListener(SaveClickListener(this))

        val cancel = rootView.findViewById<Button>(R.id.button_DetailCancel)
        // Cancel and Use share one listener class, told apart by the second argument, 1 and 0.
        cancel?.setOnClickListener(ScenarioButtonListener(this, 1))

        val use = rootView.findViewById<Button>(R.id.button_DetailUse)
        use?.setOnClickListener(ScenarioButtonListener(this, 0))

        return rootView
    }

    //----------------------------------------------------------------------------------------------------------------------------------------------------------------
    override fun onDestroyView() {
        super.onDestroyView()

        // View references are dropped with the view; onCreateView finds them again.
        textFramerate = null
        textClipDuration = null
        textCaptureDuration = null
        textImageSize = null
        editNote = null
    }

    //----------------------------------------------------------------------------------------------------------------------------------------------------------------
    override fun onPause() {
        super.onPause()
    }

    //----------------------------------------------------------------------------------------------------------------------------------------------------------------
    override fun onResume() {
        super.onResume()
    }

    //----------------------------------------------------------------------------------------------------------------------------------------------------------------
    override fun modelFromJson(source: JSONObject): JsonItem {
        val result = TimelapseScenario()
        result.fromJson(source)
        return result
    }

    //----------------------------------------------------------------------------------------------------------------------------------------------------------------
    override fun modelFromView(rootView: View): JsonItem? {
        // Read without validation, so an empty name passes through.
        return readScenarioFromViews(rootView, false)
    }

    //----------------------------------------------------------------------------------------------------------------------------------------------------------------
    fun createScenario(
        name: String?,
        note: String?): TimelapseScenario {

        // Name and note come from the caller; every other field is copied from the held scenario,
        // so the values in the read-only views carry over unchanged.
        return TimelapseScenario(
            name ?: "",
            scenario?.frameRateOption,
            scenario?.clipDurationSec ?: 0.0,
            scenario?.captureDurationSec ?: 0.0,
            scenario?.imageSizeMb ?: 0.0,
            note
        )
    }

    //----------------------------------------------------------------------------------------------------------------------------------------------------------------
    fun readScenarioFromViews(
        rootView: View,
        validate: Boolean): TimelapseScenario? {

        var name: String? = null
        try {
            // The name is trimmed of leading and trailing characters up to space; a missing or
            // non-EditText view is logged and leaves name null, which createScenario turns into an
            // empty string.
            name = (rootView.findViewById<View>(R.id.editText_settingName) as EditText).text.toString().trim { it <= ' ' }
        } catch (ex: Exception) {
            if (Logger2.level() > 0) {
                Logger2.debug("Can't read back name", ex)
            }
        }

        var note: String? = null
        // If the view was never created or has been destroyed, note stays null.
        if (null != editNote) {
            note = try {
                editNote!!.text.toString().trim { it <= ' ' }
            } catch (ex: Exception) {
                if (Logger2.level() > 0) {
                    Logger2.debug("Can't read timelapse scenario note", ex)
                }
                null
            }
        }

        val test = createScenario(name, note)
        if (validate) {
            var hasErrors = false
            // The errors live on the new scenario and are cleared first, so only the results of
            // this check are shown.
            val errors = test.errors
            errors.clear()

            // The only rule checked is a non-empty name.
            if (test.name.isEmpty()) {
                errors.add(ErrorType.ERROR_NAME)
                hasErrors = true
            }

            if (!hasErrors) {
                return test
            }

            // On failure the errors are shown through the activity, and the null result tells the
            // caller not to use the scenario.
            UiUtils.showMessages(requireActivity(), test)
            return null
        }
        return test
    }

    companion object {
        const val TAG = "TimelapseScenarioDetailFragment"
    }
}
