package app.cluster2;

import android.location.Location;

import com.drarozo.fotoapp.R;

import coroutines.Preconditions;

public final class MediaLocationItem extends LocationItem {
    /**
     * Kind 1 means a reference photo with the camera icon. Any other value is treated as an audio
     * recording with the microphone icon.
     */
    public MediaLocationItem(final int kind, final Location location, final String description) {
        Preconditions.checkNotNullParameter((Object)location, "location");
        int iconResId;
        if (kind == 1) {
            iconResId = R.drawable.ic_camera;
        }
        else {
            iconResId = R.drawable.map_microphone;
        }
        String title;
        if (kind == 1) {
            title = "Reference Photo Taken";
        }
        else {
            title = "Audio Recording";
        }
        super(location, title, description, iconResId);
    }
}
