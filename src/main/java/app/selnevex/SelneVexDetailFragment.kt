/*
 * Fragment that edits one exposure setting: a name, a note, and three spinner choices for
 * aperture, exposure time and film speed, with the resulting EV shown live. onCreate picks the
 * setting from the arguments or from restored state, and onViewCreated builds the spinners from
 * that setting. onResume rebuilds any spinner marked dirty, re-selects the current choices and
 * observes three models until onPause stops observing them. update rebuilds the matching spinner
 * at once when the fragment is visible, and otherwise sets a dirty flag for onResume. buildSetting
 * and readSettings turn the widget state into a new ExposureSetting, and saveState stores
 * user-preference edits under their own key.
 */
package app.selnevex

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import app.camera.JsonItem
import app.exposure.UserEvController
import app.exposure3.ApertureModel
import app.exposure3.ApertureScale
import app.exposure3.ApertureValue
import app.exposure3.DefaultApertureSet
import app.exposure3.DefaultExposureSetting
import app.exposure3.ErrorKind2
import app.exposure3.ExposureSetting
import app.exposure3.ExposureTimeController
import app.exposure3.ExposureTimeValue
import app.exposure3.ExposureValueDefault
import app.exposure3.FilmSpeed
import app.exposure3.IsoSettingsModel
import app.exposure3.IsoValue
import app.exposure3.NoFilmSpeed
import logging.Logger2
import app.multi.ExposureTextFormatter
import app.settings.TrackedFragment
import app.ui.SelectableSpinnerAdapter
import app.ui.UiUtils
import app.widget.ApertureSpinner
import com.drarozo.fotoapp.R
import org.json.JSONObject
import java.util.Observable
import java.util.Observer

class SelneVexDetailFragment : TrackedFragment<DefaultExposureSetting, ExposureSetting>(), Observer {
    private var apertureSpinner: ApertureSpinner? =
        null
    private var exposureTimeSpinner: ApertureSpinner? =
        null
    private var filmSpeedSpinner: ApertureSpinner? =
        null
    /**
     * update sets these flags when a model changes while the view is not shown. onResume rebuilds
     * the matching spinner and clears the flag.
     */
    private var apertureDirty = false
    private var filmSpeedDirty = false
    private var exposureTimeDirty = false
    private var evValueView: TextView? = null
    private var evLabelView: TextView? = null
    private var noteEditText: EditText? = null
    private var selneVex: ExposureSetting? = null
    /**
     * This is non-null when editing a user preference slot instead of a collection item. It locks
     * the name field and makes saveState use the user key.
     */
    var userIndex: Int? = null

    /**
     * Lookups by item_id go through this collection.
     */
    val selneVexType: DefaultExposureSetting = DefaultExposureSetting.DEFAULT

    /**
     * Builds a throwaway setting from the spinners. The EV is computed only when that setting
     * reports valid; otherwise null goes to the formatters. The labels are non-null only between
     * onResume and onPause, so outside that window nothing is drawn.
     */
    fun updateEvDisplay() {
        var evValue: IsoValue? = null
        val d: ExposureSetting = buildSetting("temp")
        if (d.valid) {
            evValue = ExposureValueDefault.INSTANCE.evFromExpTime(
                d.aperture!!, d.exposureTime!!, d.filmSpeed!!
            )
        }
        if (evLabelView != null) {
            ExposureTextFormatter.showEvText(requireActivity(), evLabelView!!, evValue)
        }
        if (evValueView != null) {
            ExposureTextFormatter.showEvValue(requireActivity(), evValueView!!, evValue)
            evValueView!!.invalidate()
        }
    }

    /**
     * State comes from one of three sources. The first is "item_id": an existing id, or "NEW",
     * optionally prefilled from "evjson". The second is "user_id", which is required when there is
     * no "item_id". The third is the keys written on save, "saved" or
     * "SelneVexDetailFragment-user".
     */
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        if (bundle == null) {
            val string = arguments?.getString("item_id")
            if (string != null) {
                if ("NEW" != string) {
                    // The lookup result is cast to ExposureSetting?. The same object is also kept
                    // as original, and isNew is false, so the item is treated as an edit.
                    this.selneVex = selneVexType.getItemById(string) as ExposureSetting?
                    this.original = selneVex
                    isNew = false
                } else {
                    this.selneVex = ExposureSetting()
                    // A NEW item may be prefilled from an evjson string inside item_opt_bundle. A
                    // parse failure is only logged and leaves the blank setting.
                    val bundle1: Bundle? = requireArguments().getBundle("item_opt_bundle")
                    if (bundle1 != null) {
                        val string1: String? = bundle1.getString("evjson")
                        if (string1 != null) {
                            try {
                                selneVex!!.fromJson(JSONObject(string1))
                            } catch (e: Exception) {
                                // Logging happens only when Logger2.level() is above 0; otherwise
                                // the error is dropped.
                                if (Logger2.level() > 0) {
                                    Logger2.error("Can't extract JSON SELNEVEX argument", e)
                                }
                            }
                        }
                    }
                    isNew = true
                }
            } else {
                if (!requireArguments().containsKey(
                        "user_id"
                    )
                ) {
                    // Without item_id, the user_id argument is required, and its absence fails
                    // creation with IllegalArgumentException.
                    throw IllegalArgumentException()
                }
                val integer: Int = requireArguments().getInt("user_id")
                this.userIndex = integer
                // A user slot with no stored setting starts from an empty ExposureSetting.
                selneVex = UserEvController.Companion.getSetting(integer)
                if (selneVex == null) {
                    selneVex = ExposureSetting()
                }
            }
        } else {
            val string2: String? = bundle.getString("saved")
            if (string2 != null) {
                try {
                    val json = JSONObject(string2)
                    val setting = ExposureSetting()
                    // selneVex is assigned before parsing. If setFromJson fails, it keeps the
                    // new, possibly partly filled setting; if the string is not valid JSON, it
                    // stays unset.
                    selneVex = setting
                    setting.fromJson(json)
                } catch (e: Exception) {
                    if (Logger2.level() > 0) {
                        Logger2.error("Error getting ev settings", e)
                    }
                }
            } else {
                val string3: String? = bundle.getString("SelneVexDetailFragment-user")
                if (string3 != null) {
                    try {
                        val json = JSONObject(string3)
                        val setting = ExposureSetting()
                        selneVex = setting
                        // The user state nests the setting under selnevex next to useridx,
                        // matching the object that saveState builds.
                        setting.fromJson(json.getJSONObject("selnevex"))
                        userIndex = json.getInt("useridx")
                    } catch (e: Exception) {
                        if (Logger2.level() > 0) {
                            Logger2.error("Error getting user ev settings", e)
                        }
                    }
                }
            }
        }
    }

    override fun onCreateView(
        layoutInflater: LayoutInflater,
        viewGroup: ViewGroup?,
        bundle: Bundle?
    ): View? {
        return layoutInflater.inflate(R.layout.fragment_selnevex_detail, viewGroup, false)
    }

    /**
     * Drops the note field and spinner references along with the view. onViewCreated creates them
     * again.
     */
    override fun onDestroyView() {
        noteEditText = null
        apertureSpinner = null
        exposureTimeSpinner = null
        filmSpeedSpinner = null
        super.onDestroyView()
    }

    /**
     * Clears the EV label references and stops observing the three models. Until the next
     * onResume, these models do not call update, and updateEvDisplay draws nothing.
     */
    override fun onPause() {
        super.onPause()
        evValueView = null
        evLabelView = null
        DefaultApertureSet.INSTANCE.deleteObserver(this)
        ApertureModel.INSTANCE.deleteObserver(this)
        NoFilmSpeed.INSTANCE.deleteObserver(this)
    }

    override fun onResume() {
        super.onResume()
        // Selections are read before any dirty spinner is rebuilt, because the setup methods seed
        // from the stored setting and would otherwise lose choices made since. Each value falls
        // back to the stored one when its spinner is missing or has no selection.
        val selectedAperture =
            (apertureSpinner?.adapter as SelectableSpinnerAdapter?)?.selected as ApertureValue?
        val selectedFilmSpeed =
            (filmSpeedSpinner?.adapter as SelectableSpinnerAdapter?)?.selected as FilmSpeed?
        val selectedExposureTime =
            (exposureTimeSpinner?.adapter as SelectableSpinnerAdapter?)?.selected as ExposureTimeValue?
        if (filmSpeedDirty) {
            // Rebuilding re-seeds the spinner from the stored setting. The select calls below then
            // restore the captured choices.
            setupFilmSpeedSpinner(requireView())
            filmSpeedDirty = false
        }
        if (apertureDirty) {
            setupApertureSpinner(requireView())
            apertureDirty = false
        }
        if (exposureTimeDirty) {
            setupExposureSpinner(requireView())
            exposureTimeDirty = false
        }
        evValueView = requireView().findViewById<View>(R.id.textView_selnevex_ev) as TextView
        evLabelView = requireView().findViewById<View>(R.id.textView_selnevex_ev_text) as TextView
        val setting: ExposureSetting = selneVex!!
        val aperture = selectedAperture ?: setting.aperture
        val exposureTime = selectedExposureTime ?: setting.exposureTime
        val filmSpeed = selectedFilmSpeed ?: setting.filmSpeed
        if (apertureSpinner != null) {
            apertureSpinner!!.select(aperture)
        }
        if (filmSpeedSpinner != null) {
            filmSpeedSpinner!!.select(filmSpeed)
        }
        if (exposureTimeSpinner != null) {
            exposureTimeSpinner!!.select(exposureTime)
        }
        // This runs after the labels are found and the spinners re-selected, so the EV shown
        // matches the restored choices.
        updateEvDisplay()
        NoFilmSpeed.INSTANCE.addObserver(this)
        ApertureModel.INSTANCE.addObserver(this)
        DefaultApertureSet.INSTANCE.addObserver(this)
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        noteEditText = view.findViewById<View>(R.id.editText_note) as EditText
        setupApertureSpinner(view)
        setupExposureSpinner(view)
        setupFilmSpeedSpinner(view)
        val setting = this.selneVex
        if (setting != null) {
            val editText = view.findViewById<View>(R.id.editText_selnevexName) as EditText
            // A user slot shows a fixed name that cannot be edited; for example, userIndex 2 gives
            // User Preference 2. Other settings show their own name, which can be edited.
            if (userIndex != null) {
                val valueOf = "User Preference $userIndex"
                editText.setText(valueOf)
                editText.isEnabled = false
            } else {
                editText.setText(setting.name)
                editText.isEnabled = true
            }
            if (setting.note != null && noteEditText != null) {
                noteEditText!!.setText(setting.note)
            }
        }
        // Action 0 is Save and 1 is Cancel, both handled by SelneVexActionListener.
        view.findViewById<Button?>(R.id.button_selnevexDetailSave)?.setOnClickListener(
            SelneVexActionListener(this, 0)
        )
        view.findViewById<Button?>(R.id.button_selnevexDetailCancel)?.setOnClickListener(
            SelneVexActionListener(this, 1)
        )
    }

    /**
     * Builds a fresh setting from JSON for the base class.
     */
    override fun modelFromJson(json: JSONObject): JsonItem {
        val setting = ExposureSetting()
        setting.fromJson(json)
        return setting
    }

    override fun saveState(bundle: Bundle, item: JsonItem) {
        val setting = item as ExposureSetting?
        if (userIndex != null) {
            try {
                val jSONObject = JSONObject()
                jSONObject.put("useridx", userIndex)
                jSONObject.put("selnevex", setting!!.toJson())
                bundle.putString("SelneVexDetailFragment-user", jSONObject.toString())
                return
            } catch (e: Exception) {
                val str = "Can't save instance state (user)"
                if (Logger2.level() > 0) {
                    Logger2.error(str, e)
                    return
                }
                return
            }
        }
        super.saveState(
            bundle,
            item
        )
    }

    override fun modelFromView(view: View): JsonItem? {
        // Reads without validation, so no messages are shown and an empty name is accepted.
        return readSettings(view, false)
    }

    override fun update(observable: Observable, data: Any) {
        // While the fragment is visible and has a view, the matching spinner is rebuilt at once;
        // otherwise a dirty flag records the change. The observable is matched by type, and a type
        // that matches none of the three is ignored.
        if (isVisible && view != null) {
            if (observable is IsoSettingsModel) {
                setupFilmSpeedSpinner(requireView())
                return
            } else if (observable is ApertureModel) {
                setupApertureSpinner(requireView())
                return
            } else if (observable is ExposureTimeController) {
                setupExposureSpinner(requireView())
                return
            } else {
                return
            }
        }
        if (observable is IsoSettingsModel) {
            filmSpeedDirty = true
        } else if (observable is ApertureModel) {
            apertureDirty = true
        } else if (observable is ExposureTimeController) {
            exposureTimeDirty = true
        }
    }

    /**
     * Every spinner must be set up and have a selection, and str must be non-null. Any null fails
     * on !! with NullPointerException.
     */
    fun buildSetting(str: String?): ExposureSetting {
        val aperture =
            (apertureSpinner!!.adapter as SelectableSpinnerAdapter?)!!.selected as ApertureValue?
        val filmSpeed =
            (filmSpeedSpinner!!.adapter as SelectableSpinnerAdapter?)!!.selected as FilmSpeed?
        val exposureTime =
            (exposureTimeSpinner!!.adapter as SelectableSpinnerAdapter?)!!.selected as ExposureTimeValue?
        return ExposureSetting(str!!, aperture!!, filmSpeed!!, exposureTime!!)
    }

    /**
     * Creates a new spinner each time, replacing the previous reference. Its first value is the
     * stored aperture or the lazily computed default, not the current selection.
     * DetailRefreshListener index 0 marks this spinner, 1 marks exposure time and 2 marks film
     * speed.
     */
    fun setupApertureSpinner(view: View) {
        var aperture = selneVex!!.aperture
        if (aperture == null) {
            aperture = ApertureScale.LAZY_MIDDLE.value as ApertureValue
        }
        apertureSpinner =
            ApertureSpinner(requireActivity(), 17)
        apertureSpinner!!.bind(
            view,
            R.id.spinner_selnevex_aperture,
            ApertureModel.INSTANCE,
            aperture,
            DetailRefreshListener(this, 0)
        )
    }

    fun setupExposureSpinner(view: View) {
        var exposureTime = selneVex!!.exposureTime
        if (exposureTime == null) {
            exposureTime = ExposureTimeController.lazyStops.value as ExposureTimeValue
        }
        exposureTimeSpinner =
            ApertureSpinner(requireActivity(), 17)
        exposureTimeSpinner!!.bind(
            view,
            R.id.spinner_selnevex_exptime,
            DefaultApertureSet.INSTANCE,
            exposureTime,
            DetailRefreshListener(this, 1)
        )
    }

    fun setupFilmSpeedSpinner(view: View) {
        var filmSpeed: FilmSpeed? = selneVex!!.filmSpeed
        if (filmSpeed == null) {
            filmSpeed = IsoSettingsModel.defaultSpeedLazy.value as FilmSpeed
        }
        filmSpeedSpinner =
            ApertureSpinner(requireActivity(), 17)
        filmSpeedSpinner!!.bind(
            view,
            R.id.spinner_selnevex_filmspeed,
            NoFilmSpeed.INSTANCE,
            filmSpeed,
            DetailRefreshListener(this, 2)
        )
    }

    /**
     * Reads the name and note from the view, trims both, and combines them with the spinner values
     * into a new setting. With validate set, an empty name records ERROR_NAME, shows the messages
     * and returns null.
     */
    fun readSettings(view: View, validate: Boolean): ExposureSetting? {
        var name: String?
        val rawNote: CharSequence
        var hasError = false
        try {
            val rawName: CharSequence =
                (view.findViewById<View>(R.id.editText_selnevexName) as EditText).text.toString()
            // Trims characters with code 32 or lower from both ends. For "  Portra \n", i stops at
            // 2 and length drops from 9 to 7, so the name is subSequence(2, 8) = "Portra". An
            // all-blank string pushes i past length and gives an empty name.
            var length = rawName.length - 1
            var i = 0
            var startFound = false
            while (i <= length) {
                val isBlank = if (rawName[if (!startFound) i else length].code <= 32) {
                    true
                } else {
                    false
                }
                if (!startFound) {
                    if (!isBlank) {
                        startFound = true
                    } else {
                        i++
                    }
                } else if (!isBlank) {
                    break
                } else {
                    length--
                }
            }
            name = rawName.subSequence(i, length + 1).toString()
        } catch (e: Exception) {
            if (Logger2.level() > 0) {
                Logger2.error("Can't read back name", e)
            }
            name = null
        }
        val setting: ExposureSetting = buildSetting(name)
        try {
            // The note is trimmed the same way. A failure here is logged, and the note is not
            // assigned.
            rawNote = noteEditText!!.text.toString()
            var length2 = rawNote.length - 1
            var i2 = 0
            var endStarted = false
            while (i2 <= length2) {
                val isBlank = if (rawNote[if (!endStarted) i2 else length2].code <= 32) {
                    true
                } else {
                    false
                }
                if (!endStarted) {
                    if (!isBlank) {
                        endStarted = true
                    } else {
                        i2++
                    }
                } else if (!isBlank) {
                    break
                } else {
                    length2--
                }
            }
            setting.note = rawNote.subSequence(i2, length2 + 1).toString()
        } catch (e2: Exception) {
            if (Logger2.level() > 0) {
                Logger2.error("Can't read EV Setting note", e2)
            }
        }
        if (validate) {
            val arrayList = setting.errorCodes
            // Error codes are cleared first so codes from an earlier check do not linger; only the
            // name is checked here.
            arrayList.clear()
            val settingName = setting.name
            if (settingName == null || settingName.length == 0) {
                arrayList.add(ErrorKind2.ERROR_NAME)
                hasError = true
            }
            if (hasError) {
                UiUtils.showMessages(requireActivity(), setting)
                return null
            }
        }
        return setting
    }

    companion object
}
