/*
 * Shows the filter stack from DefaultModel.INSTANCE in a vertical RecyclerView. It observes both
 * DefaultModel and DefaultFilterStore from onCreate to onDestroy. Each resume reads whether
 * ProductCatalog.filterStack is purchased; without the purchase, refreshStack cuts the model down
 * to its first filter before it redraws. Observer callbacks refresh only while the fragment is
 * visible. The static updateFilterFactor replaces one filter and writes its EV text into a row.
 */
package app.filter2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.drarozo.fotoapp.R
import purchase.ProductCatalog
import logging.Logger2
import app.exposure3.DefaultFilterStore
import app.exposure3.DefaultModel
import app.exposure3.Filter2
import app.exposure3.FilterStore
import app.multi.ExposureTextFormatter
import divider.ResourceDividerBuilder
import billing.BillingManagerImpl
import java.util.Observable
import java.util.Observer

class FilterStackFragment : Fragment(), Observer {

    private var recyclerView: RecyclerView? = null
    private var adapter: FilterStackAdapter? = null
    /**
     * Guards against re-entry. Removals made by refreshStack can notify observers synchronously,
     * which would call update again while it is still running.
     */
    private var updating: Boolean = false

    /**
     * Set on each resume from the purchase state. It is read by refreshStack and
     * updateFilterFactor, and the adapter can reach it through this fragment.
     */
    @JvmField var filterEnabled: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Registration lives from onCreate to onDestroy, longer than the view does, so update must
        // check for a view before it refreshes.
        DefaultModel.INSTANCE.addObserver(this)
        DefaultFilterStore.DEFAULT.addObserver(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_filter_stack_list, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        DefaultModel.INSTANCE.deleteObserver(this)
        DefaultFilterStore.DEFAULT.deleteObserver(this)
    }

    override fun onResume() {
        super.onResume()

        val purchaseManager = BillingManagerImpl.instance
        filterEnabled = purchaseManager.isPurchased(ProductCatalog.filterStack)

        refreshStack()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        recyclerView = view.findViewById(R.id.recyclerView)
        if (recyclerView != null) {
            recyclerView!!.setHasFixedSize(true)
        }
        if (recyclerView != null) {
            recyclerView!!.addItemDecoration(ResourceDividerBuilder(requireContext()).build())
        }

        val layoutManager = LinearLayoutManager(activity)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        recyclerView!!.layoutManager = layoutManager

        adapter = FilterStackAdapter(this)

        if (recyclerView != null) {
            recyclerView!!.adapter = adapter
        }

        super.onViewCreated(view, savedInstanceState)
    }

    internal fun refreshStack() {
        if (!filterEnabled) {
            // The loop removes from the end so the remaining indexes stay valid. For example,
            // three filters lose index 2 and then index 1, leaving index 0. An empty list or a
            // single filter is left as it is.
            while (DefaultModel.INSTANCE.filters.size > 1) {
                DefaultModel.INSTANCE.removeFilter(DefaultModel.INSTANCE.filters.size - 1)
            }
        }

        adapter?.let { it.notifyDataSetChanged() }
    }

    override fun update(observable: Observable?, data: Any?) {
        if (updating) {
            return // ignore updates triggered while refreshing
        }
        updating = true
        // Callbacks that arrive while the fragment is hidden are dropped. onResume refreshes
        // anyway, so changes made in the meantime appear when it returns.
        if (isVisible && view != null) {
            val isStoreUpdate = observable is FilterStore
            refreshStack()
        }
        updating = false
    }

    companion object {

        const val DEFAULT_FLAG = 0

        /**
         * Puts selectedValue at idx in the shared model, then reads that slot back and shows its
         * negated value as EV text. A stored value of 2 is passed to setEvText as -2. If the slot
         * comes back null, the !! throws.
         */
        @JvmStatic
        fun updateFilterFactor(idx: Int, holder: FilterRowHolder, filterStackFragment: FilterStackFragment, selectedValue: Filter2) {
            val model = DefaultModel.INSTANCE
            model.replaceFilter(idx, selectedValue)

            // The debug string is built only when logging is enabled above level zero.
            if (Logger2.level() > 0) {
                Logger2.debug("updateFilterFactor-ev: (idx=$idx) selectedValue=$selectedValue, model-filter=" + model.getFilter(idx), null)
            }

            ExposureTextFormatter.setEvText(filterStackFragment.requireActivity(), holder.evTextView, -model.getFilter(idx)!!.value,
                    false, filterStackFragment.filterEnabled, null)
        }
    }
}
