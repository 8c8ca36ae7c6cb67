/*
 * Runs the app's launch setup in one suspend function by attaching the application context to a
 * chain of singleton stores and models, in a fixed order. Most steps check an initialized or ready
 * flag first, so a repeated call skips them, while some attaches and the final value resets run on
 * every call. The aperture model is attached before the lens list is built, because each lens
 * looks up its aperture limits through it, and the exposure setting gets its three sub-models
 * before it loads. The selected camera, the default lens and the selected print definition then
 * feed DofController, DepthOfFieldModel and ZalveVanModel, which are linked as observer group 0,
 * and Step1Preset with DefaultAperture form group 1.
 */
package app.blog

import android.content.Context
import androidx.lifecycle.c1_2
import app.camera.ResultType
import app.dof2.DofController
import app.duration.TimelapseSettingsInstance
import app.ephemeris.EphemerisManager
import app.fps.DefaultFpsSettings
import app.timelapse.DefaultScenarioProvider
import app.exposure3.ApertureModel
import app.exposure3.ApertureScale
import app.exposure3.ApertureValue
import app.exposure3.Camera2
import app.exposure3.PrintDefinition
import app.exposure3.ZalveVanModel
import app.exposure3.DefaultAperture
import app.exposure3.DefaultApertureSet
import app.exposure3.DefaultExposureSetting
import app.exposure3.DefaultFilmSettings
import app.exposure3.DefaultModel
import app.exposure3.DefaultPrintDefinition
import app.exposure3.DepthOfFieldModel
import app.exposure3.ExposureValueDefault
import app.exposure3.FilterStore
import app.exposure3.FlashSettings
import app.exposure3.LensFormatter
import app.exposure3.Lens
import app.exposure3.LinkedObservers
import app.exposure3.ModeLoader
import app.exposure3.NoFilmSpeed
import app.exposure3.FlashDefaults
import app.exposure3.ShootingState
import app.exposure3.CameraListBase
import app.exposure3.DefaultFilterStore
import app.exposure3.Step1Preset
import app.exposure3.Step2Preset
import location.DefaultLocations
import logging.Logger2

suspend fun initialiseAll(appContext: Context) {
    // The start and finish messages are written only when Logger2.level is above zero, and
    // together they bracket the whole sequence.
    if (Logger2.level > 0) Logger2.debug("initialiseAll: launch setup: started", null)

    // Each of these three stores is attached only while it reports not initialized, so a second
    // call leaves them as they are.
    if (!DefaultFilmSettings.INSTANCE.initialized) DefaultFilmSettings.INSTANCE.attachContext(appContext)
    if (!DefaultPrintDefinition.INSTANCE.initialized) DefaultPrintDefinition.INSTANCE.attachContext(appContext)
    if (!DefaultFilterStore.DEFAULT.initialized) DefaultFilterStore.DEFAULT.attachContext(appContext)

    // Create models
    val apertureModel = ExposureValueDefault.INSTANCE.apply { attachContext(appContext) }
    // This model is attached on every call, and it must have its context before the lens block
    // below, since every lens bound comes from its findClosestOrDefault.
    val apertureController = ApertureModel.INSTANCE.apply {
        attachContext(appContext)
    }

    // The whole lens block, including loadItems, is skipped once Step2Preset is initialized.
    if (!Step2Preset.INSTANCE.initialized) {
        Step2Preset.INSTANCE.attachContext(appContext)
        // The cast throws ClassCastException if the default holder does not hold a Lens, and this
        // default becomes element 0 of the lens array, ahead of eleven built-in entries.
        val c = Step2Preset.INSTANCE.defaultLensHolder.value as Lens
        // Each entry gives minimum and maximum focal length and two aperture bounds from
        // findClosestOrDefault, for example 24.0 to 70.0 with 2.8 and 22.0, while a prime such as
        // the 50mm repeats 50.0 for both focal lengths.
        Step2Preset.INSTANCE.lenses = arrayOf(c,
            Lens("14-24mm f/2.8G AF-S ED", "Nikon", 14.0, 24.0, apertureController.findClosestOrDefault(2.8) as ApertureValue,apertureController.findClosestOrDefault(22.0) as ApertureValue),
            Lens("24-70mm f/2.8G AF-S ED", "Nikon", 24.0, 70.0, apertureController.findClosestOrDefault(2.8) as ApertureValue,apertureController.findClosestOrDefault(22.0) as ApertureValue),
            Lens("70-200mm f/2.8G AF-S ED", "Nikon", 70.0, 200.0,apertureController.findClosestOrDefault(2.8) as ApertureValue,apertureController.findClosestOrDefault(22.0) as ApertureValue),
            Lens("24mm f/1.4G AF-S ED", "Nikon", 24.0, 24.0,apertureController.findClosestOrDefault(1.4) as ApertureValue,apertureController.findClosestOrDefault(16.0) as ApertureValue),
            Lens("35mm f/1.8G AF-S ED", "Nikon", 35.0, 35.0,apertureController.findClosestOrDefault(1.8) as ApertureValue,apertureController.findClosestOrDefault(16.0) as ApertureValue),
            Lens("50mm f/1.4G AF-S", "Nikon", 50.0, 50.0,apertureController.findClosestOrDefault(1.4) as ApertureValue,apertureController.findClosestOrDefault(16.0) as ApertureValue),
            Lens("105mm f/2.8G IF-ED AF-S Micro", "Nikon", 105.0,105.0,apertureController.findClosestOrDefault(2.8) as ApertureValue,apertureController.findClosestOrDefault(32.0) as ApertureValue),
            Lens("11-24mm f/4L USM EF", "Canon", 11.0, 24.0,apertureController.findClosestOrDefault(4.0) as ApertureValue,apertureController.findClosestOrDefault(22.0) as ApertureValue),
            Lens("24-70mm f/2.8L II USM EF", "Canon", 24.0, 70.0,apertureController.findClosestOrDefault(2.8) as ApertureValue,apertureController.findClosestOrDefault(22.0) as ApertureValue),
            Lens("50mm f/1.4 USM EF", "Canon", 50.0, 50.0,apertureController.findClosestOrDefault(1.4) as ApertureValue,apertureController.findClosestOrDefault(22.0) as ApertureValue),
            Lens("70-200mm f/2.8L IS II USM EF", "Canon", 70.0, 200.0,apertureController.findClosestOrDefault(2.8) as ApertureValue,apertureController.findClosestOrDefault(32.0) as ApertureValue),
            Lens("24mm f/1.4L II USM EF", "Canon", 24.0, 24.0,apertureController.findClosestOrDefault(1.4) as ApertureValue,apertureController.findClosestOrDefault(22.0) as ApertureValue),
        )
        // loadItems runs only after lenses is assigned, and its result replaces lensBase.
        Step2Preset.INSTANCE.lensBase = Step2Preset.INSTANCE.loadItems(appContext, true,
            c1_2(28, Step2Preset.INSTANCE, appContext))
    }



    val isoModel = NoFilmSpeed.INSTANCE.apply { attachContext(appContext) }

    val timeController = DefaultApertureSet.INSTANCE.apply { attachContext(appContext) }

    DefaultExposureSetting.DEFAULT.apply {

        // The aperture, film speed and exposure time models are assigned before attachContext and
        // loadItems run on the same object.
        this.aperturesModel = apertureController
        this.filmSpeedsModel = isoModel
        this.exposureTimesModel = timeController
        attachContext(appContext)
        val switchCoroutine =  c1_2(26, DefaultExposureSetting.DEFAULT, appContext)
        loadItems(appContext, true, switchCoroutine)
    }

    // Sync + async pipelines
    DefaultModel.INSTANCE.initialize(appContext, apertureModel, timeController, FilterStore.Companion.awaitReady(),
                                                       apertureController, NoFilmSpeed.INSTANCE)

    val cameraListBase = CameraListBase.Companion.awaitReady()
    // The cast throws ClassCastException unless the selected camera is a Camera2.
    val camera = cameraListBase.getSelectedCamera() as Camera2
    val lensCollection = LensFormatter.awaitReady()
    // The same default lens is passed to both DofController and DepthOfFieldModel below.
    val zoom = lensCollection.defaultLens
    // The cast throws ClassCastException if ZalveVanModel is not a ShootingState.
    val shootingState = ZalveVanModel.INSTANCE as ShootingState
    val selveRoStore = ModeLoader().awaitReady()
    val printDefinition = selveRoStore.getSelected() as PrintDefinition
    // Camera and print definition are set before ZalveVanModel is linked with the page-2 models
    // below.
    shootingState.camera = camera
    shootingState.selveRo = printDefinition

    // Build the controller and set defaults
    if (!DofController.ready) {
        // The controller is built only once, so later calls keep the camera and lens from the
        // first call.
        DofController.instance =
            DofController(appContext, camera, zoom, ApertureScale.LAZY_MIDDLE.value as ApertureValue, apertureController)
        DofController.ready = true
    }

    // This runs on every call, so the value goes back to 5.0 even when the controller already
    // existed.
    DofController.instance.setValue(5.0, ResultType.OTHER)
    if (!DepthOfFieldModel.enabled) {
        // Like DofController, this model is created only once and then flagged as enabled.
        DepthOfFieldModel.current = DepthOfFieldModel(camera, zoom)
        DepthOfFieldModel.enabled = true
    }

    val page2Models = listOf(
        DofController.instance,
        DepthOfFieldModel.current,
        ZalveVanModel.INSTANCE
    )

    // The three page-2 models are linked as group 0, and the LinkedObservers object is not kept.
    LinkedObservers(page2Models, 0)

    // Resten av modulerna
    if (!FlashDefaults.INSTANCE.initialized) FlashDefaults.INSTANCE.attachContext(appContext)
    if (!DefaultLocations.defaultInstance.initialized) DefaultLocations.defaultInstance.attachContext(appContext)
    if (!EphemerisManager.initialized){
        // The manager receives appContext.applicationContext rather than appContext itself.
        EphemerisManager.instance = EphemerisManager(appContext.applicationContext)
        EphemerisManager.initialized = true
    }
    EphemerisManager.instance
    DefaultFpsSettings.DEFAULT.attachContext(appContext)
    // This one is guarded by settingsLoadStarted instead of an initialized flag.
    if (!TimelapseSettingsInstance.settingsLoadStarted) TimelapseSettingsInstance.instance.attachContext(appContext)
    DefaultScenarioProvider.instance.attachContext(appContext)

    if (!FlashSettings.INSTANCE.initialized) {
        FlashSettings.INSTANCE.attachContext(appContext)
    }

    val cameraSettings = Step1Preset.INSTANCE
    // Focal length is set to 50.0 and the flash profile is reset on every call, before the page-1
    // models are linked.
    cameraSettings.focalLength = 50.0
    cameraSettings.resetFlashProfile()
    val page1Models = listOf(cameraSettings, DefaultAperture.INSTANCE)
    LinkedObservers(page1Models, 1)

    // The finish message is reached only if no cast or earlier step threw.
    if (Logger2.level > 0) Logger2.debug("initialiseAll: launch setup: finished", null)
}
