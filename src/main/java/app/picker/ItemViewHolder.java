/*
 * Row holder for the selector's list: it binds the description and icon views and handles taps on
 * the row itself. In a multi-select dialog that has a positive button, a tap only moves the
 * activated row. Otherwise the tap goes to the adapter's onItemSelected callback and may dismiss
 * the dialog.
 */
package app.picker;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarozo.fotoapp.R;

import java.util.LinkedHashMap;

public final class ItemViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder implements View.OnClickListener
{
    public final SelectorAdapter adapter;
    public final TextView descriptionView;
    public final ImageView iconView;

    public ItemViewHolder(final View view, SelectorAdapter selectorAdapter)
    {
        super(view);
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(selectorAdapter, "adapter");
        adapter = selectorAdapter;
        view.setOnClickListener(this);
        descriptionView = (TextView) view.findViewById(R.id.description);
        iconView = (ImageView) view.findViewById(R.id.icon);
    }

    @Override
    public final void onClick(View view_)
    {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view_, "view");
        // getAdapterPosition gives the row's current place in the adapter, which indexes
        // adapter.items below.
        int position = getAdapterPosition();
        com.afollestad.materialdialogs.MaterialDialog dialog = adapter.state;
        if (adapter.multiSelect) {
            com.afollestad.materialdialogs.WhichButton which = com.afollestad.materialdialogs.WhichButton.POSITIVE;
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(dialog, "$this$hasActionButton");
            if (com.afollestad.materialdialogs.actions.DialogActionExtKt.hasActionButton(dialog, which)) {
                // The activated row is kept in the dialog's config map under activated_index. For
                // example, with row 3 activated, tapping row 7 stores 7 and redraws rows 3 and 7.
                // A first tap has no old index and redraws only the tapped row.
                java.util.Map tags = dialog.getConfig();
                Object tag = tags.get("activated_index");
                Integer oldIndex = null;
                if (tag instanceof Integer)
                    oldIndex = (Integer) tag;
                tags.put("activated_index", Integer.valueOf(position));
                if (oldIndex != null) {
                    adapter.notifyItemChanged(oldIndex);
                }
                adapter.notifyItemChanged(position);
                // Returning here skips both onItemSelected and the dismissal check.
                return;
            }
        }
        kotlin.jvm.functions.Function3 item = adapter.onItemSelected;
        if (item != null) {
            item.invoke(dialog, position, adapter.items.get(position));
        }
        // The dialog is dismissed only when auto-dismiss is on and it has no action buttons.
        if (dialog.getAutoDismissEnabled()) {
            boolean preconditionToDismiss = com.afollestad.materialdialogs.actions.DialogActionExtKt.hasActionButtons(dialog);
            if (!preconditionToDismiss) {
                dialog.dismiss();
            }
        }
    }
}
