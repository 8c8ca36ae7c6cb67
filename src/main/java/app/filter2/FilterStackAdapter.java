/*
 * RecyclerView adapter that shows one row per filter in the shared DefaultModel.
 * onCreateViewHolder inflates a row and caches its text view and buttons in a FilterRowHolder.
 * onBindViewHolder makes the row's filter an item of the default filter store, writing any
 * substitute back into the model. It then replaces the row's chip selector, wires the add and
 * delete buttons, and refreshes the factor text. Every position handed to listeners indexes into
 * the model's filter list at the time of binding.
 */
package app.filter2;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.Chip;
import com.drarozo.fotoapp.R;

import app.exposure.SettingsInfoClickListener;
import app.exposure3.DefaultFilterStore;
import app.exposure3.DefaultModel;
import app.exposure3.ExposureModel;
import app.exposure3.Filter2;
import app.picker.ChipSelectorBinder;
import kotlin.jvm.internal.Intrinsics;
import logging.Logger2;
import text.StringFormatter;

public final class FilterStackAdapter extends RecyclerView.Adapter {
    public final FilterStackFragment presenter;

    public FilterStackAdapter(FilterStackFragment filterStackFragment) {
        this.presenter = filterStackFragment;
    }

    @Override
    public final int getItemCount() {
        // The row count follows the model's filter list directly.
        return DefaultModel.INSTANCE.filters.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder l_2Var, int i) {
        FilterRowHolder filterRowHolder = (FilterRowHolder)l_2Var;
        if (Logger2.level() > 0) {
            Logger2.debug(StringFormatter.concat("onBindViewHolder position=", i), null);
        }
        ExposureModel exposureModel = DefaultModel.INSTANCE;
        Filter2 filter = exposureModel.getFilter(i);
        Filter2 filter2 = filter;
        if (filter2 != null) {
            DefaultFilterStore defaultFilterStore = DefaultFilterStore.DEFAULT;
            // A filter that is not in the default store is replaced by the store item closest to
            // its value. The replacement is written back into the model, so the selector's current
            // item and later reads at this position all see a store item.
            if (!defaultFilterStore.containsItem(filter2)) {
                Filter2 filter3 = (Filter2)defaultFilterStore.findClosestOrDefault(filter2.value);
                exposureModel.replaceFilter(i, filter3);
                if (Logger2.level() > 0) {
                    Logger2.debug("populateRow: find similar filter, orig=" + filter2 + ", new=" + filter3, null);
                }
                filter2 = filter3;
            }
        }
        ChipSelectorBinder chipSelectorBinder2 = filterRowHolder.filterSelector;
        Filter2 filter4 = filter2;
        int n = FilterStackFragment.DEFAULT_FLAG;
        FilterStackFragment filterStackFragment = this.presenter;
        filterStackFragment.getClass();
        if (chipSelectorBinder2 != null) {
            // A recycled holder still carries the binder from its previous position, so it is
            // unbound before a new binder takes over the same chip.
            chipSelectorBinder2.unbind();
        }
        ChipSelectorBinder chipSelectorBinder3 = new ChipSelectorBinder();
        View view = filterRowHolder.itemView.findViewById(R.id.filterSelector);
        Intrinsics.checkNotNullExpressionValue(view, "viewHolder.itemView.find\u2026ById(R.id.filterSelector)");
        Chip chip = (Chip)view;
        // The binder is configured before bind so that the chip gets its items, title and
        // callbacks on the first bind.
        new FilterDialogBuilder(i, filterRowHolder, filterStackFragment, filter4).invoke(chipSelectorBinder3);
        chipSelectorBinder3.bind(chip);
        filterRowHolder.filterSelector = chipSelectorBinder3;
        View view2 = filterRowHolder.addButton;
        if (view2 != null) {
            view2.setOnClickListener(new SettingsInfoClickListener(i, 1, filterStackFragment));
        }
        View view3 = filterRowHolder.deleteButton;
        if (view3 != null) {
            // 0 is View.VISIBLE and 8 is View.GONE. The delete button shows only when filters are
            // enabled and there are at least two. For example, with one filter it is hidden, so
            // the last filter cannot be removed from its row.
            int n2 = filterStackFragment.filterEnabled && exposureModel.filters.size() > 1 ? 0 : 8;
            view3.setVisibility(n2);
        }
        // Without filters enabled, no delete listener is attached, even though the button may have
        // been visible on an earlier bind.
        if (filterStackFragment.filterEnabled && view3 != null) {
            view3.setOnClickListener(new DeleteFilterClickListener(i));
        }
        if (Logger2.level() > 0) {
            Filter2 filter5 = exposureModel.getFilter(i);
            // This check runs only when debug logging is on, and throws if the model has no filter
            // at this position.
            Intrinsics.checkNotNull(filter5);
            Logger2.debug("populateRow: position=" + i + ", model.ev=" + filter5.value + ", Filter=" + exposureModel.getFilter(i), null);
        }
        // A position with no filter leaves the factor text as it was.
        if (filter4 != null) {
            FilterStackFragment.updateFilterFactor(i, filterRowHolder, filterStackFragment, filter4);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(android.view.ViewGroup recyclerView, int n) {
        Intrinsics.checkNotNullParameter(recyclerView, "parent");
        LayoutInflater layoutInflater = LayoutInflater.from(recyclerView.getContext());
        View view = layoutInflater.inflate(R.layout.list_filterstack_rowlayout, recyclerView, false);
        Intrinsics.checkNotNullExpressionValue(view, "itemView");
        FilterRowHolder filterRowHolder = new FilterRowHolder(view);
        // These lookups happen once per holder. filterSelector stays null until the first bind
        // creates it.
        filterRowHolder.evTextView = (TextView)view.findViewById(R.id.textView_filter_ev);
        filterRowHolder.addButton = (ImageButton)view.findViewById(R.id.ImageButton_filter_Add);
        filterRowHolder.deleteButton = (ImageButton)view.findViewById(R.id.ImageButton_filter_Delete);
        return filterRowHolder;
    }
}
