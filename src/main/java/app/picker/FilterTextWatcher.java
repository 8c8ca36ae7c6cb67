/*
 * Live filter for the selector list: each text change runs the owner's filter function over the
 * full item list and puts the result into the adapter. The other two watcher callbacks only reject
 * a null argument.
 */
package app.picker;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.ArrayList;
import java.util.List;

public final class FilterTextWatcher implements TextWatcher
{
    public final SelectorAdapter adapter;
    /**
     * The unfiltered list given at construction. Every filter run starts from it, so deleting
     * typed characters can bring back items that an earlier, longer query removed.
     */
    public final List allItems;
    public final ChipSelectorBinder owner;

    public FilterTextWatcher(SelectorAdapter adapter, ChipSelectorBinder chipSelectorBinder, ArrayList arrayList)
    {
        this.adapter = adapter;
        owner = chipSelectorBinder;
        allItems = arrayList;
    }

    @Override
    public final void afterTextChanged(Editable s)
    {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(s, "s");
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(s, "s");
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count)
    {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(s, "s");
        // filterFunction must be set before typing starts, otherwise this throws; it must also
        // return a non-null List.
        kotlin.jvm.functions.Function2 filterFunction = owner.filterFunction;
        if (filterFunction != null) {
            // The filter receives the typed text and the full list. Its returned list replaces the
            // adapter's items, followed by a refresh of the list.
            List newItems = (List) filterFunction.invoke(s.toString(), allItems);
            SelectorAdapter adapter = this.adapter;
            adapter.getClass();
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(newItems, "newItems");
            adapter.items = newItems;
            adapter.notifyDataSetChanged();
        } else {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("myFilter");
            throw null;
        }
    }
}
