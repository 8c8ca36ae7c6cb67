/*
 * Builds a three-part panel from the filter_calculation layout. It fills the fragment1, fragment2
 * and fragment3 containers with CalcEvHostFragment, FilterFragment and ExposureResultFragment, in
 * that order. Each child is added only when its tag is missing, so a restored panel keeps its
 * existing children and gets no duplicates.
 */
package app.filter2

import android.os.Bundle
import android.view.InflateException
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.drarozo.fotoapp.R
import app.exposure2.CalcEvHostFragment

class FilterPanelFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.filter_calculation, container, false)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // An InflateException anywhere in this block is swallowed and ends the block, so any
        // children after the failing step are not added.
        try {
            if (childFragmentManager.findFragmentByTag("calcEv") == null) {
                val ev = CalcEvHostFragment()

                val transaction = childFragmentManager.beginTransaction()
                transaction.add(R.id.fragment1, ev, "calcEv")
                transaction.commit()
            }

            if (childFragmentManager.findFragmentByTag("filter") == null) {
                val filter = FilterFragment()

                val transaction = childFragmentManager.beginTransaction()
                transaction.add(R.id.fragment2, filter, "filter")
                transaction.commit()
            }

            if (childFragmentManager.findFragmentByTag("resultEv") == null) {
                val resultEv = ExposureResultFragment()

                val transaction = childFragmentManager.beginTransaction()
                transaction.add(R.id.fragment3, resultEv, "resultEv")
                transaction.commit()
            }
        } catch (ie: InflateException) {
        }
    }
}
