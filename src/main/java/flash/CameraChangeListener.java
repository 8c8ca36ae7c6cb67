package flash;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;

import app.ephemeris3.SearchMapFragment;

/**
 * Redraws a map screen's overlays (for the ephemeris map: the sun and moon lines) whenever the
 * camera has moved.
 */
public final class CameraChangeListener implements GoogleMap.OnCameraChangeListener {
    public final SearchMapFragment fragment;

    public CameraChangeListener(SearchMapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCameraChange(CameraPosition position) {
        if (fragment.isAdded()) {
            fragment.onDestroyView2(fragment.getView());
        }
    }
}
