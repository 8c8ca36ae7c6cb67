/*
 * Shows one EV value in the fragment_ev layout, taking it from the subclass's getEvData. The text
 * is filled in on resume and on each Observer update. Updates that arrive while the fragment is
 * hidden or has no view are skipped; the next onResume catches up.
 */
package app.exposure2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.exposure3.IsoValue
import app.multi.ExposureTextFormatter
import com.drarozo.fotoapp.R
import java.util.Observable
import java.util.Observer

/**
 * Base for fragments that show an EV value in the `fragment_ev` layout.
 * Subclasses supply the value and refresh it when the observed model changes.
 */
abstract class EvBaseFragment : Fragment(), Observer {
    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_ev, container, false)

    override fun onResume() {
        super.onResume()
        updateViews(view)
    }

    /**
     * Does nothing if there is no view or getEvData returns null, so the last text shown stays in
     * place. Otherwise the same IsoValue fills both the label and the value text view.
     */
    fun updateViews(view: View?) {
        if (view == null) return
        val data = getEvData() ?: return
        ExposureTextFormatter.showEvText(requireContext(), view.findViewById(R.id.textView_calcev_ev_text), data)
        ExposureTextFormatter.showEvValue(requireActivity(), view.findViewById(R.id.textView_calcev_ev), data)
    }

    /**
     * The Observable and the payload are ignored. The fresh value is always read again through
     * getEvData.
     */
    final override fun update(observable: Observable, data: Any) {
        if (isVisible && view != null) updateViews(view)
    }

    abstract fun getEvData(): IsoValue?
}
