/*
 * Base holder for startup cards that supplies its swipe background color lazily, from a
 * DeleteColorProvider of kind 0 bound to the item view.
 */
package app.startup;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import lazy.LazyValue;

public abstract class BaseCardViewHolder extends RecyclerView.ViewHolder implements app.startup.TouchableViewHolder {
    public final LazyValue colorProvider;

    public BaseCardViewHolder(View view) {
        super(view);
        DeleteColorProvider deleteColorProvider = new DeleteColorProvider(view, 0);
        this.colorProvider = new LazyValue(deleteColorProvider);
    }

    public int getColor() {
        return (Integer) this.colorProvider.getValue();
    }

    public void onReset() {
    }
}
