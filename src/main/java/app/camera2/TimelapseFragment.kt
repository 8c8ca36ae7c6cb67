/*
 * Extends the base timelapse screen with a camera-picker chip and keeps the chosen camera when the
 * fragment is recreated. onCreateView puts the chip first in chipGroupExtra and binds a
 * ChipSelectorController to CameraListAdapter and the camera model. onViewCreated registers the
 * fragment as an observer of CameraListAdapter; onDestroyView unregisters it and detaches the
 * controller. The camera's full name is saved under "cameraId", and onActivityCreated looks it up
 * again in CameraListAdapter to put it back on the model. update ignores calls that arrive while
 * one is already running.
 */
package app.camera2

import android.content.pm.ShortcutManager
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.camera.ResultType
import app.exposure3.Camera2
import app.exposure3.DefaultFilmSettings.INSTANCE as CameraListAdapter
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.drarozo.fotoapp.R
import com.drarozo.fotoapp.settings.camera.CameraListActivity
import selector.ChipSelectorController
import java.util.Observable

class TimelapseFragment:  app.duration.TimelapseFragment() {

    /**
     * These four overrides are empty and do not call super, so the base class's listener, binding,
     * preset and chip setup steps do nothing in this subclass.
     */
    override fun setupListeners() {

    }
    override fun setupBindings() {

    }
    override fun setupPresets() {

    }
    override fun setupChips() {

    }

    var updating = false

    var chipDialog : ChipSelectorController? = null

    val viewModel = lazy(CameraModelFactory.INSTANCE
    )

    /**
     * The cast runs on every access, so a factory result that is not a MyCameraModel throws
     * ClassCastException the first time it is read.
     */
    val myCameraModel get() = viewModel.value as MyCameraModel

    /**
     * Unregisters before super, so no update reaches the fragment after its view is gone; this
     * pairs with addObserver in onViewCreated.
     */
    override fun onDestroyView() {
        CameraListAdapter.deleteObserver(this)
        chipDialog?.detachObservable()
        super.onDestroyView()
    }

    override fun onSaveInstanceState(savedInstanceState: Bundle) {
        savedInstanceState.putString("cameraId", myCameraModel.camera.getFullName())
        super.onSaveInstanceState(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        CameraListAdapter.addObserver(this)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The camera is restored only when three things hold: saved state exists, it has a
        // "cameraId", and CameraListAdapter still has an item with that id. Otherwise the model
        // keeps whatever camera it already has.
        if (savedInstanceState != null) {

            val cameraId = savedInstanceState.getString("cameraId")
            if (cameraId != null) {
                val cameraOut = CameraListAdapter.getItemById(cameraId) as Camera2?
                if (cameraOut != null)
                    myCameraModel.setCamera(cameraOut, ResultType.TIMELAPSE)
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val context = context

        // reportShortcutUsed exists only from API 25. A null context also skips the report.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            context?.getSystemService(ShortcutManager::class.java)?.reportShortcutUsed("timelapse")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val thisView = super.onCreateView(inflater, container, savedInstanceState)

        val chipGroupExtra = thisView?.findViewById<ChipGroup>(R.id.chipGroupExtra)


        // attachToRoot is false so the chip can be added at index 0, ahead of the group's other
        // chips. If the group is missing, the controller is still built but the chip is not shown.
        val chip = inflater.inflate(R.layout.include_chip_camera, chipGroupExtra, false) as Chip?
        chip?.run {
            chipGroupExtra?.addView(this, 0)
            chipGroupExtra?.visibility = View.VISIBLE

            chipDialog = ChipSelectorController().apply {
                setItemsModel(CameraListAdapter)
                attachObservable(myCameraModel, CameraInstancePredicate.INSTANCE)
                setTitleResId(R.string.title_camera_select_dialog)
                setIconResId(R.drawable.icon_myCamerasButtonToolbar)
                // Shows the make and model with a space between them: make "X" and modelName "Y"
                // give "X Y". If the camera or its make is null, the no-camera string is shown
                // instead. The display value is set only while a context is attached.
                this@TimelapseFragment.context?.let { ctx ->
                    currentDisplayValue = { val camera: Camera2? = this@TimelapseFragment.myCameraModel.camera
                        camera?.make?.plus(" ")?.plus(camera.modelName) ?: ctx.getString(
                            R.string.spinner_no_camera_selected
                        )
                    }
                }
                currentItem = {
                    this@TimelapseFragment.myCameraModel.camera
                }
                onIndexSelected = TimelapseCallback(this@TimelapseFragment, 0)
                mySettingsClass = CameraListActivity::class.java

                onValueSelected = TimelapseCallback(this@TimelapseFragment, 1)
                bindChip(chip)
            }
        }
        return thisView
    }

    override fun update(observable: Observable?, data: Any?) {
        // Guards against re-entry: an update triggered from inside super.update returns at once.
        // The flag is cleared afterwards.
        if (updating)
            return

        updating = true
        view

        super.update(observable, data)
        updating = false
    }
}
