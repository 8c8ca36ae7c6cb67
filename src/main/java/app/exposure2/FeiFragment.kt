package app.exposure2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.exposure.UserEvController
import app.exposure3.DefaultModel
import app.exposure3.ExposureModel
import app.picker.ChipSelectorBinder
import com.drarozo.fotoapp.FotoAppApplication
import com.drarozo.fotoapp.R
import com.google.android.material.chip.Chip
import java.util.Observable
import java.util.Observer

/**
 * The exposure input of the EV calculator: aperture, exposure time and film speed chips over the
 * shared [DefaultModel], and the two user EV preset buttons.
 */
class FeiFragment : Fragment(), Observer {
    @JvmField val settings: ExposureModel = DefaultModel.INSTANCE

    private val selectors = ArrayList<ChipSelectorBinder>()
    private var userEv: UserEvController? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_fei, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        bindSelector(view, R.id.spinner_fx, DialogBuilder.APERTURE_DIALOG)
        bindSelector(view, R.id.spinner_exp, DialogBuilder.EXPOSURE_DIALOG)
        bindSelector(view, R.id.spinner_iso, DialogBuilder.ISO_DIALOG)
        userEv = UserEvController(
            requireActivity(), view, MapPresenterBridge(this),
            FotoAppApplication.appComponent.appEnvironment()
        ).also { it.bindButtons() }
        settings.addObserver(this)
    }

    private fun bindSelector(view: View, chipId: Int, dialog: DialogBuilder) {
        val selector = ChipSelectorBinder()
        dialog.invoke(selector)
        selector.bind(view.findViewById<Chip>(chipId)!!)
        selectors.add(selector)
    }

    override fun onDestroyView() {
        settings.deleteObserver(this)
        selectors.forEach { it.unbind() }
        selectors.clear()
        userEv = null
        super.onDestroyView()
    }

    /** A model change shows the new values on the chips. */
    override fun update(o: Observable?, arg: Any?) {
        selectors.forEach { it.updateChipText() }
    }
}
