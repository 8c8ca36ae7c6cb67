/*
 * Applies a pick from a filter-stack row's selector. The index is looked up in
 * DefaultFilterStore.DEFAULT, the same list the selector showed, and the filter with this row and
 * position goes to FilterStackFragment.updateFilterFactor.
 */
package app.filter2;

import kotlin.Unit;
import app.exposure3.DefaultFilterStore;
import app.exposure3.Filter2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class FilterRowSelectHandler extends Lambda implements Function2 {
    public final FilterStackFragment fragment;
    public final int position;
    public final FilterRowHolder row;

    public FilterRowSelectHandler(FilterStackFragment filterStackFragment, int i, FilterRowHolder filterRowHolder) {
        super(2);
        this.fragment = filterStackFragment;
        this.position = i;
        this.row = filterRowHolder;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int intValue = ((Number) obj).intValue();
        Intrinsics.checkNotNullParameter((String)obj2, "<anonymous parameter 1>");
        // The index is expected to fall within the store's items, because the picker's list came
        // from the same store.
        Filter2 filter = (Filter2) DefaultFilterStore.DEFAULT.getItem(intValue);
        FilterStackFragment.updateFilterFactor(this.position, this.row, this.fragment, filter);
        return Unit.INSTANCE;
    }
}
