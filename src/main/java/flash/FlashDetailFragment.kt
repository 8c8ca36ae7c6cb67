/*
 * Edits one flash model through a copy. onCreate picks the source: saved-state JSON, an existing
 * item looked up by id in FlashDefaults, or a blank model for the id "NEW". It then copies that
 * source into workFlash. onViewCreated keeps references to the fields and wires the buttons.
 * onResume fills the views from workFlash and builds one row per GN profile. collectFlash reads
 * everything back into workFlash and, on request, validates it. The row holders in gnProfileRows,
 * the pending purchaseDate and hasPro are shared between binding and reading, so rows must be
 * bound before they are read.
 */
package flash

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.LinearLayout
import app.camera.JsonItem
import app.core3.AppEnvironment
import com.drarozo.android.fw.dagger.IAppEnvironmentProvider as AppComponentProvider
import app.duration.DateSetListener
import app.exposure3.ErrorKind
import app.exposure3.CameraModel as Flash
import app.exposure3.FlashDefaults
import app.exposure3.FlashProfile
import app.exposure3.ModelNameErrorKind
import app.settings.TrackedFragment
import app.ui.DateTimeFormats
import app.ui.UiUtils
import app.util.SharedUtils
import billing.BillingManagerImpl
import com.google.android.gms.analytics.HitBuilders
import app.purchase.PurchaseLauncher
import com.drarozo.fotoapp.FotoAppApplication
import com.drarozo.fotoapp.R
import java.time.ZonedDateTime
import logging.Logger2
import org.json.JSONObject
import purchase.ProductCatalog

class FlashDetailFragment : TrackedFragment<FlashDefaults, Flash>() {
  companion object

  /**
   * Holders are reused by index across calls to bindGnProfiles, and readGnProfiles reads them by
   * the same index, so it can only read as many rows as have been bound.
   */
  var gnProfileRows: ArrayList<FlashViewHolder>? = null
  var noteField: EditText? = null
  var serialNoField: EditText? = null
  var gnProfileContainer: LinearLayout? = null
  /**
   * Holds the date shown on the purchase button; collectFlash copies this value into workFlash
   * instead of parsing the button text.
   */
  var purchaseDate: ZonedDateTime? = null
  var rowInflater: LayoutInflater? = null
  val dateListener = DateSetListener(this, 2)
  /**
   * All edits land on this copy, built in onCreate; originalFlash is not changed by this class.
   */
  lateinit var workFlash: Flash
  var originalFlash: Flash? = null
  val flashType: FlashDefaults = FlashDefaults.INSTANCE
  lateinit var appEnvironment: AppEnvironment
  /**
   * Refreshed from billing on every onResume, before bindGnProfiles reads it to enable rows after
   * the first.
   */
  var hasPro: Boolean = false

  override fun modelFromJson(`object`: JSONObject): JsonItem {
    val flash = Flash()
    flash.fromJson(`object`)
    return flash
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    val appProvider = context?.applicationContext as AppComponentProvider
    appEnvironment = FotoAppApplication.appComponent.appEnvironmentProvider.get()

    super.onCreate(savedInstanceState)
    gnProfileRows = ArrayList()
    // Saved state takes precedence over arguments. If the saved JSON fails to parse, originalFlash
    // stays null and the failure is only logged when Logger2.level() > 0.
    if (savedInstanceState != null) {
      val json: String? = savedInstanceState.getString("saved")
      if (json != null) {
        try {
          originalFlash = Flash(JSONObject(json))
        } catch (xxx: Exception) {
          if (Logger2.level() > 0) {
            Logger2.debug("Can't load instance state", xxx)
          }
        }
      }
    } else if (requireArguments().containsKey("item_id")) {
      var sn: String
      sn = requireArguments().getString("item_id")!!
      // The "NEW" id creates a blank model and sets isNew. Any other id must exist in
      // FlashDefaults.itemsById, because the cast to Flash does not accept a missing entry.
      if ("NEW" == sn) {
        originalFlash = Flash()
        isNew = true
      } else {
        originalFlash = flashType.itemsById[sn] as Flash
        original = originalFlash
        isNew = false
      }
    }
    val source = originalFlash
    // With no source (no saved state and no item_id), workFlash starts blank. Otherwise the
    // constructor copies name, make, default flag and profiles, and serial number, purchase date
    // and note are copied afterwards.
    workFlash =
      if (source == null) Flash() else Flash(
        source.modelName,
        source.make,
        source.isDefault,
        source.profileArray
      ).also { it.serialNumber = source.serialNumber
        it.purchaseDate = source.purchaseDate
        it.note = source.note }
  }

  override fun onCreateView(myInflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    rowInflater = myInflater
    return myInflater.inflate(R.layout.fragment_flash_detail, container, false)
  }

  /**
   * Also drops the profile container reference, which onViewCreated sets again for any new view.
   */
  override fun onDestroy() {
    super.onDestroy()
    gnProfileRows?.clear()
    gnProfileRows = null
    gnProfileContainer = null
  }

  /**
   * Clearing the holders forces bindGnProfiles to create new holders and inflate fresh rows into
   * the next view, instead of reusing rows that belonged to the destroyed one.
   */
  override fun onDestroyView() {
    super.onDestroyView()
    gnProfileRows?.clear()
    noteField = null
    serialNoField = null
  }

  override fun onResume() {
    super.onResume()
    hasPro = BillingManagerImpl.INSTANCE.isPurchased(ProductCatalog.flashPro)
    val view = requireView()
    val `object` = workFlash
    (view.findViewById<View?>(R.id.editText_flashName) as EditText).setText(
      `object`.modelName
    )
    (view.findViewById<View?>(R.id.editText_flashMake) as EditText).setText(
      `object`.make
    )
    // Note and serial number are only written when non-null, so a null value leaves whatever text
    // the field already holds.
    if (null != `object`.note) {
      noteField?.setText(`object`.note)
    }
    if (null != `object`.serialNumber) {
      serialNoField?.setText(`object`.serialNumber)
    }
    // Also resets purchaseDate to workFlash's stored date.
    bindPurchaseDate(view, `object`.purchaseDate)
    bindGnProfiles(`object`)
  }

  /**
   * The field references set here are what onResume and collectFlash read. The purchase date
   * button is optional in the layout, so its wiring is skipped when it is absent.
   */
  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    noteField = view.findViewById<View?>(R.id.editText_note) as EditText
    serialNoField = view.findViewById<View?>(R.id.editText_serialno) as EditText
    gnProfileContainer = view.findViewById<View?>(R.id.container_gp_profiles) as LinearLayout
    (view.findViewById<View?>(R.id.button_flashDetailSave) as Button).setOnClickListener(FlashDetailClickListener(this, 3))
    (view.findViewById<View?>(R.id.button_flashDetailCancel) as Button).setOnClickListener(
      FlashDetailClickListener(this, 1)
    )
    val dateButton = view.findViewById<View?>(R.id.button_date_purchase) as Button?
    if (null != dateButton) {
      dateButton.setOnClickListener(FlashDetailClickListener(this, 0))
      bindPurchaseDate(view, workFlash.purchaseDate)
    }
  }

  override fun modelFromView(view: View): JsonItem? {
    return collectFlash(view, false)
  }

  /**
   * Returns the same workFlash instance, updated in place, or null when requiredProfile is set and
   * validation fails. Read failures are swallowed field by field, so a missing view leaves the
   * earlier value in place. trim { it <= ' ' } strips spaces and control characters from both
   * ends.
   */
  fun collectFlash(view: View?, requiredProfile: Boolean): Flash? {
    try {
      workFlash.modelName = (view!!.findViewById<View?>(R.id.editText_flashName) as EditText?)?.text.toString().trim { it <= ' ' }
    } catch (e: Exception) {
    }
    try {
      workFlash.make = (view!!.findViewById<View?>(R.id.editText_flashMake) as EditText?)?.text.toString().trim { it <= ' ' }
    } catch (e: Exception) {
    }
    // Reads as many rows as workFlash currently has profiles, then replaces the profile list
    // wholesale with what was read.
    val profiles = readGnProfiles(workFlash.profiles.size)
    workFlash.profiles.clear()
    workFlash.profiles.addAll(profiles)
    try {
      workFlash.note = (noteField!!.text.toString()).trim { it <= ' ' }
    } catch (e: Exception) {
      if (Logger2.level() > 0) {
        Logger2.debug("Can't read camera note", e)
      }
    }
    try {
      workFlash.serialNumber = (serialNoField!!.text.toString()).trim { it <= ' ' }
    } catch (e: Exception) {
      if (Logger2.level() > 0) {
        Logger2.debug("Can't read camera serial number", e)
      }
    }
    workFlash.purchaseDate = purchaseDate
    if (requiredProfile) {
      val flashes = workFlash.flashes
      flashes.clear()
      var bad = false
      // Errors are collected into workFlash.flashes and into each profile's own errors list.
      // Example: an empty model name plus one profile named "A" with GN text "abc" adds
      // ERROR_MODELNAME and ERROR_GN, shows the messages and returns null.
      if (workFlash.modelName == null || workFlash.modelName!!.isEmpty()) {
        flashes.add(ModelNameErrorKind.ERROR_MODELNAME)
        bad = true
      }
      for (item in workFlash.profiles) {
        val errors = item.errors
        errors.clear()
        var brow = false
        if (item.name == null || item.name!!.isEmpty()) {
          errors.add(ErrorKind.ERROR_NAME)
          brow = true
        }
        if (null == item.gn || item.gn!!.isInfinite() || item.gn!!.isNaN()) {
          errors.add(ErrorKind.ERROR_GN)
          brow = true
        }
        // bad keeps accumulating across the loop, so every profile gets its errors filled before
        // the messages are shown.
        bad = bad || brow
      }
      if (bad) {
        UiUtils.showMessages(requireActivity(), workFlash)
        return null
      }
    }
    return workFlash
  }

  /**
   * purchaseDate is stored even when view is null. The button shows the placeholder label for a
   * null date, and the formatted date otherwise.
   */
  fun bindPurchaseDate(view: View?, date: ZonedDateTime?) {
    purchaseDate = date
    if (null != view) {
      val dateButton = view.findViewById<View?>(R.id.button_date_purchase) as Button?
      if (null != dateButton) {
        dateButton.text = if (date == null) this.resources.getString(R.string.button_date_label) else DateTimeFormats.formatDate(
          date
        )
      }
    }
  }

  fun bindGnProfiles(myFlash: Flash) {
    // An empty profile list gets one "Default" profile with null GN and focal length. This changes
    // myFlash itself and guarantees at least a first row.
    val fresh = myFlash.profiles.size == 0
    if (fresh) {
      myFlash.profiles.add(FlashProfile("Default", null, null))
    }
    val size = myFlash.profiles.size
    // Holders only ever grow; holders beyond size stay unused for this bind.
    while (gnProfileRows!!.size < size) {
      gnProfileRows!!.add(FlashViewHolder())
    }
    // Every row is detached here and re-added below, so a reused rowLayout never ends up in the
    // container twice.
    gnProfileContainer!!.removeAllViews()
    for (index in 0..<size) {
      val row = gnProfileRows!!.get(index)
      var rowLayout = row.rootView
      if (null == rowLayout) {
        rowLayout = rowInflater!!.inflate(R.layout.list_gnprofile_rowlayout, gnProfileContainer, false)
        row.rootView = rowLayout
        row.nameEditText = rowLayout!!.findViewById<View?>(R.id.editText_name) as EditText?
        row.noteEditText = rowLayout.findViewById<View?>(R.id.editText_gn) as EditText?
        row.valueEditText = rowLayout.findViewById<View?>(R.id.editText_focalLength) as EditText?
        row.saveButton = rowLayout.findViewById<View?>(R.id.ImageButton_add) as ImageButton?
        row.cancelButton = rowLayout.findViewById<View?>(R.id.ImageButton_delete) as ImageButton?
        row.deleteButton = rowLayout.findViewById<View?>(R.id.ImageButton_purchase) as ImageButton?
      }
      var addButton = row.saveButton
      if (null != addButton) {
        addButton.isEnabled = hasPro || index == 0
        addButton.setOnClickListener(FlashRowClickListener(this, myFlash, index))
      }
      // The buy button appears only on the first row and only without pro. Without pro and with 3
      // profiles: row 0 hides cancelButton and shows deleteButton wired to the purchase listener;
      // rows 1 and 2 show a disabled cancelButton, a disabled saveButton and disabled edit fields.
      // With pro and a single profile, cancelButton is visible but disabled because size > 1 is
      // false.
      val makeBuyButton = !hasPro && index == 0
      addButton = row.cancelButton
      if (null != addButton) {
        addButton.visibility = if (makeBuyButton) View.GONE else View.VISIBLE
      }
      if (null != addButton) {
        addButton.isEnabled = hasPro && myFlash.profiles.size > 1
      }
      if (!makeBuyButton) {
        if (null != addButton) {
          addButton.setOnClickListener(FlashRowClickListener(myFlash, index, this))
        }
      }
      addButton = row.deleteButton
      if (null != addButton) {
        addButton.visibility = if (makeBuyButton) View.VISIBLE else View.GONE
        if (makeBuyButton) {
          addButton.setOnClickListener(FlashDetailClickListener(this, 2))
        }
      }
      val record: FlashProfile = myFlash.profiles.get(index)
      if (null != row.nameEditText) {
        row.nameEditText!!.isEnabled = index == 0 || hasPro
      }
      if (null != row.nameEditText) {
        row.nameEditText!!.setText(record.name)
      }
      if (null != row.noteEditText) {
        row.noteEditText!!.isEnabled = index == 0 || hasPro
      }
      if (null != row.noteEditText) {
        // A null GN or focal length is shown as empty text, which readGnProfiles reads back as
        // null.
        row.noteEditText!!.setText(if (record.gn == null) "" else record.gn.toString())
      }
      if (null != row.valueEditText) {
        row.valueEditText!!.isEnabled = index == 0 || hasPro
      }
      if (null != row.valueEditText) {
        row.valueEditText!!.setText(if (record.focalLength == null) "" else record.focalLength.toString())
      }
      gnProfileContainer!!.addView(rowLayout)
    }
    gnProfileContainer!!.invalidate()
  }

  /**
   * Each field is parsed on its own, so a parse failure nulls only that field, and a missing name
   * becomes "". Example: GN text " 42 " gives 42.0, while focal text "50mm" gives null. size must
   * not exceed gnProfileRows.size, or get throws.
   */
  fun readGnProfiles(size: Int): ArrayList<FlashProfile?> {
    val result = ArrayList<FlashProfile?>()
    for (i in 0..<size) {
      var name: String? = null
      var gn: Double? = null
      var focal: Int? = null
      val row = gnProfileRows!!.get(i)
      try {
        name = (row.nameEditText!!.text.toString()).trim { it <= ' ' }
      } catch (e: Exception) {
      }
      try {
        gn = (row.noteEditText!!.text.toString()).trim { it <= ' ' }.toDouble()
      } catch (e: Exception) {
      }
      try {
        focal = (row.valueEditText!!.text.toString()).trim { it <= ' ' }.toInt()
      } catch (e: Exception) {
      }
      result.add(FlashProfile(name ?: "", gn, focal))
    }
    return result
  }

  /**
   * The analytics event is sent before either branch runs. With showDetails, a description dialog
   * opens with an empty callback; otherwise the flashPro purchase flow starts with appEnvironment.
   */
  fun launchPurchase(showDetails: Boolean) {
    tracker.send(
      HitBuilders.EventBuilder()
        .setCategory(getString(R.string.event_cat_Settings))
        .setAction(getString(R.string.event_action_Purchase))
        .setLabel(getString(R.string.event_label_MyProductsFlashPro))
        .build()
    )
    if (showDetails) {
      SharedUtils.showGotItDialog(
        requireActivity(),
        R.string.purchaseDetails_SKU_FLASH_PRO_description,
        ProductCatalog.flashPro
      ) { }
    } else {
      PurchaseLauncher.startPurchase(
        requireActivity(),
        ProductCatalog.flashPro,
        appEnvironment
      )
    }
  }
}
