/*
 * Binds a list of published endpoint ids to rows that each show a label and a disconnect button.
 * onCreateViewHolder inflates a row and caches its two views in a SensorViewHolder.
 * onBindViewHolder then fills them for the id at that position. The label takes the display name
 * from the parent fragment's publisher when one is available and falls back to the id itself.
 */
package app.nearby.ui;

import android.content.res.Resources;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.drarozo.fotoapp.R;

import java.util.ArrayList;
import java.util.List;

import app.nearby.LightSensorComms;

public final class PublishedDevicesAdapter extends RecyclerView.Adapter {
    public final PublishedDevicesListFragment fragment;
    public boolean visible = true;
    /**
     * Endpoint ids, one row each; the list passed in is kept by reference, not copied.
     */
    public final List endpointNames;

    public PublishedDevicesAdapter(PublishedDevicesListFragment publishedDevicesListFragment, ArrayList arrayList) {
        this.fragment = publishedDevicesListFragment;
        this.endpointNames = arrayList;
    }

    @Override
    public final int getItemCount() {
        return this.endpointNames.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        String str;
        SensorViewHolder sensorViewHolder = (SensorViewHolder) holder;
        String str2 = (String) this.endpointNames.get(i);
        if (str2 != null) {
            View view = sensorViewHolder.actionButton;
            if (view != null) {
                // A new listener on each bind keeps the button tied to the id now shown, since
                // holders are reused across positions.
                view.setOnClickListener(new DisconnectClickListener(this, str2));
            }
            TextView textView = sensorViewHolder.summaryView;
            if (textView != null) {
                Fragment publishedDevicesListFragment = this.fragment;
                Resources resources = publishedDevicesListFragment.getResources();
                Object[] objArr = new Object[2];
                if (publishedDevicesListFragment.getParentFragment() instanceof PublishingCallbacks) {
                    AbstractPublishingFragment parentFragment = (AbstractPublishingFragment) publishedDevicesListFragment.getParentFragment();
                    LightSensorComms lightSensorComms = parentFragment.publisher;
                    if (lightSensorComms == null || (str = lightSensorComms.getEndpointName(str2)) == null) {
                        str = str2;
                    }
                } else {
                    Log.w("NearbyPublToListFrag", "Parent fragment needs to implement listener");
                    str = str2;
                }
                objArr[0] = str;
                objArr[1] = str2;
                textView.setText(resources.getString(R.string.label_nearby_endpoint_name, objArr));
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup recyclerView, int i) {
        LayoutInflater from = LayoutInflater.from(recyclerView.getContext());
        // attachToRoot is false because RecyclerView adds the row itself.
        View inflate = from.inflate(R.layout.list_published_devices_rowlayout, recyclerView, false);
        SensorViewHolder sensorViewHolder = new SensorViewHolder(inflate);
        sensorViewHolder.actionButton = (ImageButton) inflate.findViewById(R.id.button_disconnect);
        sensorViewHolder.summaryView = (TextView) inflate.findViewById(R.id.textView_name);
        return sensorViewHolder;
    }
}
