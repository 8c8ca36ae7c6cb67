/*
 * Binds a list of DisplayableItem objects to a Spinner found under rootView, showing each item's
 * display name in both the closed spinner and its dropdown. The constructor attaches the adapter,
 * applies any preselection, then installs the selection listener. setSelectedItem keeps the
 * selected field and the spinner position in step.
 */
package app.ui;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.drarozo.fotoapp.R;

import app.zalvevan.ItemSelectionListener;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class SelectableSpinnerAdapter extends ArrayAdapter
{
    public SpinnerSelectionListener listener;
    public final LayoutInflater inflater;
    public final List items;
    public DisplayableItem selected;
    public final Spinner spinner;
    public final int textColor;

    /**
     * resId is used twice: as the layout resource passed to ArrayAdapter and as the view id looked
     * up under rootView.
     */
    public SelectableSpinnerAdapter(Context context, View rootView, int resId, List list, DisplayableItem preselected)
    {
        super(context, resId, list);
        Intrinsics.checkNotNullParameter(context   , "context");
        Intrinsics.checkNotNullParameter(rootView  , "rootView");

        items = list;
        inflater = LayoutInflater.from(context);
        TypedValue v = new TypedValue();
        context.getTheme().resolveAttribute(R.attr.colorOnSurface, v, true);
        // The theme's colorOnSurface is resolved once, following references to the final color,
        // and is used only for dropdown rows.
        textColor = v.data;

        spinner = (Spinner)rootView.findViewById(resId);

        // If no spinner is found, the adapter stays unattached and setSelectedItem only stores the
        // item.
        if (spinner != null)
            spinner.setAdapter(this);
        if (preselected != null)
            setSelectedItem(preselected);
        if (spinner != null)
            spinner.setOnItemSelectedListener(new ItemSelectionListener(2, this, this));
    }

    public final void setSelectedItem(DisplayableItem displayableItem)
    {
        selected = displayableItem;
        Spinner spinnerView = spinner;

        if (spinnerView != null)
        {
            Spinner spinner2 = spinnerView;
            // getPosition finds the item by equals in the backing list, and an item that is not in
            // the list gives -1.
            int position = getPosition(displayableItem);

            // setSelection is called only when the position differs, so re-selecting the current
            // item triggers no selection change.
            if (spinner2.getSelectedItemPosition() != position)
                spinner2.setSelection(position);
        }
    }

    @Override
    public final int getCount()
    {
        // The count comes from the same list given to super, so it matches what getItem indexes.
        return items.size();
    }

    //Called for each item (by position) of the dropdown list opened from the spinner.
    @Override
    public final View getDropDownView(int position, View convertView, ViewGroup parent)
    {
        Intrinsics.checkNotNullParameter(parent, "parent");

        View view2 = convertView;
        TextView item;

        // A recycled view is reused only if it is a TextView; otherwise the dropdown row layout is
        // inflated.
        if (!(view2 instanceof TextView))
            view2 = inflater.inflate(R.layout.template_spinner_textview_dropdown, parent, false);

        if (view2 instanceof TextView)
        {
            item = (TextView)view2;
            // The color is set on every bind because recycled rows also pass through here.
            item.setTextColor(textColor);
            DisplayableItem displayableItem = (DisplayableItem)items.get(position);
            Context context = getContext();
            Intrinsics.checkNotNullExpressionValue(context, "context");
            item.setText(displayableItem.getDisplayName(context));
        }
        return view2;
    }

    @Override
    public final Object getItem(int position)
    {
        return (DisplayableItem) items.get(position);
    }

    @Override
    public final long getItemId(int position)
    {
        // The position serves as the id, so ids change when the list changes.
        return position;
    }

    //Called for the selected item (by position) shown in the spinner.
    @Override
    public final View getView(int position, View convertView, ViewGroup parent)
    {
        Intrinsics.checkNotNullParameter(parent, "parent");

        View view2 = convertView;
        TextView item;

        if (!(view2 instanceof TextView))
            view2 = inflater.inflate(R.layout.template_spinner_textview, parent, false);

        // If the inflated layout's root is not a TextView, the view is returned without any text
        // set.
        if (view2 instanceof TextView)
        {
            item = (TextView)view2;
            DisplayableItem displayableItem = (DisplayableItem)items.get(position);
            Context context = getContext();
            Intrinsics.checkNotNullExpressionValue(context, "context");
            item.setText(displayableItem.getDisplayName(context));
        }
        Intrinsics.checkNotNull(view2);
        return view2;
    }
}
