package app.exposure2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.help3.InfoButtonHelper
import app.icons.InfoTextKeys
import logging.Logger2
import com.drarozo.fotoapp.R

/**
 * Calculate tab that hosts two child fragments – the FEI calculator and
 * the EV calculator – side by side.
 */
class CalcEvHostFragment : Fragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.fragment_calc_ev, container, false)
    }

    /**
     * Adds the two child fragments to the `fragment_calc_ev_1` and
     * `fragment_calc_ev_2` containers unless they are already present,
     * then wires up the info button.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val rootView = this.view

        try {
            val fm = childFragmentManager
            // After recreation the child fragment manager restores tagged children. The tag checks
            // prevent adding a second copy.
            if (fm.findFragmentByTag("fei") == null) {
                val fragment: Fragment = FeiFragment()
                fm.beginTransaction().apply {
                    add(R.id.fragment_calc_ev_1, fragment, "fei")
                    commit()
                }
            }
            if (fm.findFragmentByTag("ev") == null) {
                val fragment: Fragment = EvFragment()
                fm.beginTransaction().apply {
                    add(R.id.fragment_calc_ev_2, fragment, "ev")
                    commit()
                }
            }
        } catch (e: Exception) {
            if (Logger2.level() > 0) Logger2.error(
                "onCreateView: Exception",
                e
            )
        }

        // The view is non-null here since onCreateView always returns one. The null check only
        // guards the call.
        rootView?.let {
            InfoButtonHelper.setupInfoButton(
                it,
                R.id.ImageButton_calcev_Info,
                R.string.infoText_calcev,
                InfoTextKeys.CALC_EV
            )
        }
    }
}
