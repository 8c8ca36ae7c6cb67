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
import app.exposure3.CameraLoader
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
import app.exposure3.OutputModel
import app.exposure3.ShootingState
import app.exposure3.ShotLoader
import app.exposure3.Step1Preset
import app.exposure3.Step2Preset
import location.DefaultLocations
import logging.Logger2

/**
 * Suspends because later steps wait on loaders through awaitReady. Most steps check an initialized
 * or ready flag, so a repeat call skips them. The unguarded steps run again on every call,
 * including the value reset, the 50.0 focal length and both LinkedObservers.
 */
suspend fun initialiseAll(appContext: Context) {
    if (Logger2.level > 0) Logger2.log("initialiseAll: launch setup: started", null)

    if (!DefaultFilmSettings.initialized) DefaultFilmSettings.attachContext(appContext)
    if (!DefaultPrintDefinition.initialized) DefaultPrintDefinition.attachContext(appContext)
    if (!FilterStore.DEFAULT.initialized) FilterStore.DEFAULT.attachContext(appContext)

    // Create models
    val apertureModel = ExposureValueDefault.apply { attachContext(appContext) }
    val apertureController = ApertureModel.apply {
        attachContext(appContext)
    }

    if (!Step2Preset.initialized) {
        Step2Preset.attachContext(appContext)
        // The default lens is element 0. The other entries take their aperture limits from
        // ApertureModel, which must have its context attached before this block.
        val c = Step2Preset.defaultLensLazy.value
        Step2Preset.lenses = arrayOf(c,
            Lens("14-24mm f/2.8G AF-S ED", "Nikon", 14.0, 24.0, apertureController.apertureFor(2.8),apertureController.apertureFor(22.0)),
            Lens("24-70mm f/2.8G AF-S ED", "Nikon", 24.0, 70.0, apertureController.apertureFor(2.8),apertureController.apertureFor(22.0)),
            Lens("70-200mm f/2.8G AF-S ED", "Nikon", 70.0, 200.0,apertureController.apertureFor(2.8),apertureController.apertureFor(22.0)),
            Lens("24mm f/1.4G AF-S ED", "Nikon", 24.0, 24.0,apertureController.apertureFor(1.4),apertureController.apertureFor(16.0)),
            Lens("35mm f/1.8G AF-S ED", "Nikon", 35.0, 35.0,apertureController.apertureFor(1.8),apertureController.apertureFor(16.0)),
            Lens("50mm f/1.4G AF-S", "Nikon", 50.0, 50.0,apertureController.apertureFor(1.4),apertureController.apertureFor(16.0)),
            Lens("105mm f/2.8G IF-ED AF-S Micro", "Nikon", 105.0,105.0,apertureController.apertureFor(2.8),apertureController.apertureFor(32.0)),
            Lens("11-24mm f/4L USM EF", "Canon", 11.0, 24.0,apertureController.apertureFor(4.0),apertureController.apertureFor(22.0)),
            Lens("24-70mm f/2.8L II USM EF", "Canon", 24.0, 70.0,apertureController.apertureFor(2.8),apertureController.apertureFor(22.0)),
            Lens("50mm f/1.4 USM EF", "Canon", 50.0, 50.0,apertureController.apertureFor(1.4),apertureController.apertureFor(22.0)),
            Lens("70-200mm f/2.8L IS II USM EF", "Canon", 70.0, 200.0,apertureController.apertureFor(2.8),apertureController.apertureFor(32.0)),
            Lens("24mm f/1.4L II USM EF", "Canon", 24.0, 24.0,apertureController.apertureFor(1.4),apertureController.apertureFor(22.0)),
            Lens("50mm f/1.4 USM EF", "Canon", 50.0, 50.0,apertureController.apertureFor(1.4),apertureController.apertureFor(22.0)),
        )
        Step2Preset.loadResult = Step2Preset.loadItems(appContext, true,
            c1_2(28, Step2Preset, appContext))
    }



    val isoModel = NoFilmSpeed.isoSettings.apply { attachContext(appContext) }

    val timeController = DefaultApertureSet.exposureTimeController.apply { attachContext(appContext) }

    // The three models are assigned before attachContext and loadItems, so the load sees them.
    DefaultExposureSetting.apply {

        this.apertureModel = apertureController
        this.isoModel = isoModel
        this.exposureTimeModel = timeController
        attachContext(appContext)
        val switchCoroutine =  c1_2(26, DefaultExposureSetting, appContext)
        loadItems(appContext, true, switchCoroutine)
    }

    // Sync + async pipelines
    DefaultModel.initialize(appContext, apertureModel, timeController, ShotLoader.awaitReady(),
                                                       apertureController, NoFilmSpeed.isoSettings)

    val cameraListBase = CameraLoader.awaitReady()
    val camera = cameraListBase.getSelectedCamera()
    val lensCollection = LensFormatter.awaitReady()
    val zoom = lensCollection.defaultLens
    // The cast throws ClassCastException if ZalveVanModel is not a ShootingState.
    val shootingState = ZalveVanModel as ShootingState
    val selveRoStore = ModeLoader.awaitReady()
    val printDefinition = selveRoStore.getSelected()
    // Camera and print definition are set before ZalveVanModel is linked with the page-2 models
    // below.
    shootingState.camera = camera
    shootingState.selveRo = printDefinition

    // Build the controller and set defaults
    if (!DofController.ready) {
        DofController.model =
            DofController(appContext, camera, zoom, apertureController.defaultAperture, apertureController)
        DofController.ready = true
    }

    // Runs on every call, so the value goes back to 5.0 even when the controller already existed.
    DofController.model.setValue(5.0, ResultType.OTHER)
    if (!DepthOfFieldModel.enabled) {
        DepthOfFieldModel.model = DepthOfFieldModel(camera, zoom)
        DepthOfFieldModel.enabled = true
    }

    val page2Models = listOf(
        DofController.model,
        DepthOfFieldModel.model,
        ZalveVanModel
    )

    LinkedObservers(page2Models, 0)

    // Resten av modulerna
    if (!OutputModel.initialized) OutputModel.attachContext(appContext)
    if (!DefaultLocations.instance.initialized) DefaultLocations.instance.attachContext(appContext)
    if (!EphemerisManager.initialized){
        // The application context lets the singleton outlive any Activity it was started from.
        EphemerisManager.model = EphemerisManager(appContext.applicationContext)
        EphemerisManager.initialized = true
    }
    EphemerisManager.model
    DefaultFpsSettings.instance.attachContext(appContext)
    // This step is guarded by settingsLoadStarted rather than an initialized flag.
    if (!TimelapseSettingsInstance.settingsLoadStarted) TimelapseSettingsInstance.instance.attachContext(appContext)
    DefaultScenarioProvider.instance.attachContext(appContext)

    if (!FlashSettings.initialized) {
        FlashSettings.attachContext(appContext)
    }

    val cameraSettings = Step1Preset
    // Runs on every call: the focal length is forced to 50.0 and the flash profile is reset before
    // the page-1 models are linked under index 1.
    cameraSettings.focalLength = 50.0
    cameraSettings.resetFlashProfile()
    val page1Models = listOf(cameraSettings, DefaultAperture)
    LinkedObservers(page1Models, 1)

    if (Logger2.level > 0) Logger2.log("initialiseAll: launch setup: finished", null)
}
