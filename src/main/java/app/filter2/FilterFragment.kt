/*
 * Shows the filter screen. In onCreate it gets the app environment from the application context
 * and an analytics tracker. onViewCreated adds a FilterStackFragment child once, sets up the info
 * button, and attaches FilterSettingsClickListener to the purchase and settings buttons. Each
 * resume hides the purchase button once ProductCatalog.filterStack is bought. The button reference
 * is dropped in onDestroyView.
 */
package app.filter2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import com.google.android.gms.analytics.Tracker
import com.drarozo.fotoapp.R
import app.ui.BaseFragment
import com.drarozo.android.fw.dagger.IAppEnvironmentProvider as IAppProvider
import app.help3.InfoButtonHelper
import purchase.ProductCatalog
import app.core3.AnalyticsManager
import app.core3.AppEnvironment
import app.icons.InfoTextKeys
import app.help3.InfoDialogController
import billing.BillingManagerImpl

/**
 * Provides a UI to choose from a set of exposure-related filters.
 */

class FilterFragment : BaseFragment() {

    protected lateinit var viewModel: AppEnvironment

    private var purchaseButton: ImageButton? = null
    @JvmField var tracker: Tracker? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // The application object must implement IAppProvider, or this cast throws before
        // super.onCreate runs.
        viewModel = (context?.applicationContext as IAppProvider).appComponents().appComponent.appEnvironment()
        super.onCreate(savedInstanceState)
        tracker = AnalyticsManager.getTracker()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_filter, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()

        purchaseButton = null
    }

    override fun onResume() {
        super.onResume()

        val purchaseManager = BillingManagerImpl.instance
        val purchaseFilter = purchaseManager.isPurchased(ProductCatalog.filterStack)
        // This check runs on every resume, so a purchase finished while paused hides the button on
        // return. The safe call does nothing when no view exists.
        purchaseButton?.visibility = if (purchaseFilter) View.GONE else View.VISIBLE
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The child manager restores earlier children after recreation, so checking the tag first
        // stops a second list from being stacked.
        if (childFragmentManager.findFragmentByTag("filterStackList") == null) {
            val filterStackFragment = FilterStackFragment()

            val transaction = childFragmentManager.beginTransaction()
            transaction.add(R.id.fragmentFilterStack, filterStackFragment, "filterStackList")
            transaction.commit()
        }

        // Setup info button
        InfoButtonHelper.setupInfoButton(view, R.id.ImageButton_filter_Info, R.string.infoText_filter, InfoTextKeys.filterInfo)

        purchaseButton = view.findViewById<View>(R.id.ImageButton_purchase) as ImageButton
        // Both buttons use the same listener type and are told apart only by this argument: 1 here
        // and 0 for settings.
        purchaseButton?.setOnClickListener(FilterSettingsClickListener(this, 1))

        val settings = view.findViewById<ImageButton>(R.id.settings)
        settings?.setOnClickListener(FilterSettingsClickListener(this, 0))
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }
}
