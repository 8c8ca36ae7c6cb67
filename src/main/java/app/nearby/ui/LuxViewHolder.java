/*
 * Caches the views of one nearby-device row: the connect button, the name, the graph legend and a
 * text switcher for the lux value. The switcher takes its in and out animations from the adapter,
 * so every row uses the adapter's animation objects.
 */
package app.nearby.ui;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextSwitcher;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drarozo.fotoapp.R;

public final class LuxViewHolder extends RecyclerView.ViewHolder {
    public final ImageButton connectButton;
    public final TextView nameView;
    public final TextSwitcher luxSwitcher;
    public final View legendView;

    public LuxViewHolder(NearbyDevicesAdapter adapter, View view) {
        super(view);
        this.connectButton = (ImageButton) view.findViewById(R.id.button_connect);
        this.nameView = (TextView) view.findViewById(R.id.textView_name);
        this.legendView = view.findViewById(R.id.graphLegend);
        this.luxSwitcher = (TextSwitcher) view.findViewById(R.id.textSwitcher_luxValue);
        // The layout may have no lux switcher, so the animations are set only when it was found.
        if (luxSwitcher != null) {
            luxSwitcher.setOutAnimation(adapter.slideOutAnimation);
        }
        if (luxSwitcher != null) {
            luxSwitcher.setInAnimation(adapter.slideInAnimation);
        }
    }

}
