package app.exposure2

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.exposure3.DefaultModel
import app.exposure3.ExposureValueDefault
import app.exposure3.IsoValue
import app.help3.HelpLinks
import app.help3.InfoButtonHelper
import app.ui.BaseFragment
import app.ui.UiUtils
import com.drarozo.fotoapp.R
import zenrazo.ZenrazoFeature

/**
 * The EV calculator tab: the exposure input and the EV display as child fragments, and the
 * camera light meter (Zenrazo) and light sensor buttons, whose reading sets the exposure.
 */
class ExposureFragment : BaseFragment() {
    private lateinit var las: ZenrazoFeature
    private val lightAnalyzerCallback = ActivityProvider(this, 0)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Created before any result or permission answer can be delivered.
        las = ZenrazoFeature(requireContext())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_exposure, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Restored children are reused; the tag checks keep a second copy from being added.
        val fm = childFragmentManager
        if (fm.findFragmentByTag("fei") == null) {
            fm.beginTransaction().add(R.id.fragment_exposure_fei, FeiFragment(), "fei").commit()
        }
        if (fm.findFragmentByTag("ev") == null) {
            fm.beginTransaction().add(R.id.fragment_exposure_ev, EvFragment(), "ev").commit()
        }
        las.setupZenrazoButton(lightAnalyzerCallback)
        las.setupLightSensorButton(view, this, lightAnalyzerCallback)
        InfoButtonHelper.setupInfoButton(view, R.id.ImageButton_zenrazo_Info, R.string.infoText_zenrazo, HelpLinks.zenrazoLink)
    }

    /** A light meter reading (mode -1) sets the EV; the locks decide which values follow it. */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val reading = las.parseZenrazoResult(requestCode, resultCode, data)
        if (reading == null) {
            super.onActivityResult(requestCode, resultCode, data)
            return
        }
        if (reading.mode == -1) {
            view?.let {
                UiUtils.showSnackbar(it, R.string.msg_zenrazo_exif, arrayOf<Any>(reading.aperture, reading.shutterSpeed, reading.ev))
            }
            DefaultModel.INSTANCE.settingsObserver.applyEv(
                ExposureValueDefault.INSTANCE.findClosestOrDefault(reading.luminance) as IsoValue
            )
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        las.onRequestPermissionsResult(requireActivity(), requestCode, permissions, grantResults, lightAnalyzerCallback)
    }
}
