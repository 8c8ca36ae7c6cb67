/*
 * Configures the chip selector for one filter-stack row before FilterStackAdapter binds it to the
 * chip. It lists the default filter store's items, shows the row's current filter, and routes a
 * pick to FilterRowSelectHandler. It also links to FilterListActivity as the settings screen.
 */
package app.filter2;

import com.drarozo.fotoapp.R;
import com.drarozo.fotoapp.settings.filter.FilterListActivity;

import app.callbacks.ResultProducer;
import app.exposure3.DefaultFilterStore;
import app.exposure3.Filter2;
import app.picker.ChipSelectorBinder;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class FilterDialogBuilder extends Lambda implements Function1 {
    public final Filter2 filter;
    public final int position;
    public final FilterRowHolder row;
    public final FilterStackFragment fragment;

    public FilterDialogBuilder(int i, FilterRowHolder filterRowHolder, FilterStackFragment filterStackFragment, Filter2 filter2) {
        super(1);
        this.position = i;
        this.row = filterRowHolder;
        this.fragment = filterStackFragment;
        this.filter = filter2;
    }

    @Override
    public final Object invoke(Object obj) {
        ChipSelectorBinder chipSelectorBinder = (ChipSelectorBinder) obj;
        Intrinsics.checkNotNullParameter(chipSelectorBinder, "$this$show");
        // Items come from the default store, so a picked index maps back through getItem on the
        // same store.
        chipSelectorBinder.setItems(DefaultFilterStore.DEFAULT.items);
        chipSelectorBinder.currentItem = new ResultProducer(this.filter, 23);
        chipSelectorBinder.setTitleResId(R.string.title_filter_select_dialog);
        chipSelectorBinder.setIconResId(R.drawable.icon_myFiltersButtonToolbar);
        // The chip text is computed when it is needed, from the model's filter at this position,
        // not from the filter captured here.
        chipSelectorBinder.currentDisplayValue = new FilterValueSupplier(this.position, this.row);
        // Position and row go to the handler so that a pick updates this row's factor display.
        chipSelectorBinder.onSelectionChanged = new FilterRowSelectHandler(this.fragment, this.position, this.row);
        chipSelectorBinder.settingsClass = FilterListActivity.class;
        return Unit.INSTANCE;
    }
}
