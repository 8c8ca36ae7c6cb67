/*
 * Shows the published endpoints in an EmptyRecyclerView that is given the layout's empty view.
 * onCreateView inflates the layout, then sets up a vertical LinearLayoutManager and a
 * PublishedDevicesAdapter over a new empty list. It keeps the recycler, the manager and the
 * adapter in fields.
 */
package app.nearby.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.drarozo.android.fw.ui.EmptyRecyclerView;
import com.drarozo.fotoapp.R;

import java.util.ArrayList;

public class PublishedDevicesListFragment extends Fragment {
    public static final int defaultIndex = 0;

    public PublishedDevicesAdapter adapter;
    public EmptyRecyclerView recyclerView;
    public LinearLayoutManager layoutManager;

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.nearby_published_devices_list, viewGroup, false);
        inflate.setTag("NearbyPublToListFrag");
        EmptyRecyclerView emptyRecyclerView = (EmptyRecyclerView) inflate.findViewById(R.id.recycler_view);
        this.recyclerView = emptyRecyclerView;
        getActivity();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        this.layoutManager = linearLayoutManager;
        emptyRecyclerView.setEmptyView(inflate.findViewById(R.id.empty));
        // If the recycler already has a LinearLayoutManager, its first fully visible position
        // carries over to the new manager; otherwise the list starts at position 0.
        int i = 0;
        if (emptyRecyclerView.getLayoutManager() != null) {
            i = ((LinearLayoutManager) emptyRecyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
        }
        emptyRecyclerView.setLayoutManager(linearLayoutManager);
        emptyRecyclerView.scrollToPosition(i);
        ArrayList arrayList = new ArrayList();
        // The adapter's list starts empty; rows appear only once ids are added to
        // adapter.endpointNames.
        PublishedDevicesAdapter publishedDevicesAdapter = new PublishedDevicesAdapter(this, arrayList);
        this.adapter = publishedDevicesAdapter;
        emptyRecyclerView.setAdapter(publishedDevicesAdapter);
        return inflate;
    }
}
