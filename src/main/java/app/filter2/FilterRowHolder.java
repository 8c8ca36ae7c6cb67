package app.filter2;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.picker.ChipSelectorBinder;

/**
 * ViewHolder which displays a FilterStackFragment row.  This implementation uses a
 * ChipSelectorBinder to display and select the row's filter.
 */
public final class FilterRowHolder extends RecyclerView.ViewHolder {
    /**
     * Set by the adapter when the row is created; filterSelector is replaced on every bind.
     */
    public TextView evTextView;
    public ImageButton addButton;
    public ImageButton deleteButton;
    public ChipSelectorBinder filterSelector;
    public FilterRowHolder(View view) {
        super(view);
    }
}
