package app.filter2;

import android.content.Context;

import app.exposure3.DefaultFilterStore;
import app.exposure3.DefaultModel;
import app.exposure3.Filter2;
/* kotlin-reflect internals merged in by R8; that library is not on the class path:
import app.lookup.FunctionDescriptor;
import app.lookup.ValueParameter;
*/
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Supplies a value on demand. kind 0 gives the display name of the filter in a row; kind 1 gives a
 * function's value parameter at position.
 */
public final class FilterValueSupplier extends Lambda implements Function0 {
    public final int kind;
    public final int position;
    public final Object target;

    public FilterValueSupplier(int position, FilterRowHolder row) {
        super(0);
        this.kind = 0;
        this.position = position;
        this.target = row;
    }

    /* kotlin-reflect internals (library not on the class path); nothing here builds this form:
    public FilterValueSupplier(FunctionDescriptor fn, int i) {
        super(0);
        this.kind = 1;
        this.target = fn;
        this.position = i;
    }
    */

    @Override
    public final Object invoke() {
        int kind = this.kind;
        int position = this.position;
        Object target = this.target;

        switch (kind) {
            case 0:
                FilterRowHolder row = (FilterRowHolder)target;
                Filter2 appliedFilter = DefaultModel.INSTANCE.getFilter(position);
                // Falls back to the store's selected or default filter when the model has no
                // filter at this position.
                Filter2 currentFilter = appliedFilter != null ? appliedFilter : DefaultFilterStore.DEFAULT.getSelectedOrDefault();

                Context context = row.itemView.getContext();
                Intrinsics.checkNotNullExpressionValue(context, "viewHolder.itemView.context");
                return currentFilter.getDisplayName(context);

            default:
                /* kotlin-reflect internals (library not on the class path):
                return (ValueParameter)((FunctionDescriptor)target).getValueParameters().get(position);
                */
                return null;

        }
    }
}
