/*
 * Click handler for the filter screen, with two actions chosen by i. Kind 0 opens
 * FilterListActivity with a back arrow. Any other value sends an analytics purchase event and
 * starts the purchase flow for the filter-stack product.
 */
package app.filter2;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.drarozo.fotoapp.R;
import com.drarozo.fotoapp.settings.filter.FilterListActivity;

import billing.ProductSku;
import app.core3.AppEnvironment;
import app.core3.AppEnvironmentHolder;
import app.purchase.PurchaseLauncher;
import app.startup.StartupActions;
import kotlin.jvm.internal.Intrinsics;

public final class FilterSettingsClickListener implements View.OnClickListener {
    /**
     * 0 opens the filter list. Every other value runs the purchase path.
     */
    public final int i;
    public final FilterFragment fragment;

    public FilterSettingsClickListener(FilterFragment filterFragment, int i) {
        this.i = i;
        this.fragment = filterFragment;
    }

    @Override
    public final void onClick(View view) {
        int i = this.i;
        FilterFragment filterFragment = this.fragment;
        switch (i) {
            case 0: {
                int i2 = FilterFragment.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(filterFragment, "this$0");
                StartupActions startupActions = StartupActions.INSTANCE;
                FragmentActivity activity = filterFragment.requireActivity();
                Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
                // The intent is built from requireActivity, which throws if the fragment has no
                // activity.
                Intent intent = StartupActions.createIntent(0, activity, FilterListActivity.class);
                // This extra asks the opened screen to show a back arrow.
                intent.putExtra("ToolbarFragmentActivity.backarrow", true);
                Context context = this.fragment.getActivity();
                // The activity is only started when getActivity returns a context.
                if (context != null) {
                    context.startActivity(intent);
                }
            break;
            }
            default: {
                int i3 = FilterFragment.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(filterFragment, "this$0");
                Tracker tracker = this.fragment.tracker;
                // The fragment's tracker must already be set, or this throws before any event is
                // sent.
                Intrinsics.checkNotNull(tracker);
                // The category, action and label come from string resources, so analytics reports
                // change only if those resources change.
                tracker.send(new HitBuilders.EventBuilder().setCategory(filterFragment.getString(R.string.event_cat_filter)).setAction(this.fragment.getString(R.string.event_action_Purchase)).setLabel(this.fragment.getString(R.string.event_label_MyProductsFilterStack)).build());
                FragmentActivity activity = this.fragment.getActivity();
                ProductSku purchaseTracker = purchase.ProductCatalog.filterStack;
                AppEnvironment appEnvironment = this.fragment.viewModel;
                // An unset viewModel throws UninitializedPropertyAccessException naming
                // appEnvironment, and no purchase starts.
                if (appEnvironment == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("appEnvironment");
                    throw null;
                }
                PurchaseLauncher.startPurchase(activity, purchaseTracker, appEnvironment);
            }
            break;
        }
    }
}
