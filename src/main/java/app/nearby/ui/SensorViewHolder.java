/*
 * RecyclerView row holder with a summary text and an action button; the constructor leaves both
 * fields null, so they must be assigned before use.
 */
package app.nearby.ui;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class SensorViewHolder extends RecyclerView.ViewHolder {
    public TextView summaryView;
    public ImageButton actionButton;

    public SensorViewHolder(View itemView) {
        super(itemView);
    }
}
