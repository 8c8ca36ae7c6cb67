/*
 * Map item for a recorded media location: kind 1 yields a camera title and icon, and any other
 * value yields an audio-recording title and microphone icon.
 */
package app.cluster2;

import android.location.Location;

import com.drarozo.fotoapp.R;

import kotlin.jvm.internal.Intrinsics;

public final class MediaLocationItem extends LocationItem {
    public MediaLocationItem(final int kind, final Location location, final String description) {
        super(location, kind == 1 ? "Reference Photo Taken" : "Audio Recording", description,
                kind == 1 ? R.drawable.ic_camera : R.drawable.map_microphone);
        Intrinsics.checkNotNullParameter((Object)location, "location");
    }
}
