package media;

import android.location.Location;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;
import java.net.URLConnection;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import app.nearby.service.ParcelCreator;
import app.selvotix.LocationParcelable;
import app.selvotix.SelvoTix;
import app.selvotix.UriSelvoTix;

/**
 * A photo (or other media file) taken while a track logs: its handle, where it was taken and
 * when. Photos are told apart by their uri.
 */
public final class MediaItem implements LocationParcelable {

    public static final MediaItemCompanion Companion = new MediaItemCompanion();
    public static final Parcelable.Creator<MediaItem> CREATOR = new ParcelCreator(19);
    /** The MIME types that count as photos. */
    public static final List<String> imageMimeTypes = Arrays.asList("image/jpeg", "image/png", "image/heic", "image/heif", "image/webp");

    public final UriSelvoTix handle;
    public final Uri uri;
    public final String mimeType;
    public Location location;
    /** Milliseconds since the epoch, or null for "now". */
    public Long timestamp;

    public MediaItem(UriSelvoTix handle, Location location) {
        this.handle = handle;
        this.uri = handle.contentUri;
        this.mimeType = handle.mimeType;
        this.location = location;
    }

    /**
     * A file given by its path; the MIME type is guessed from the file name.
     */
    public MediaItem(String path, Location location) {
        this(new UriSelvoTix(Uri.fromFile(new File(path)), URLConnection.guessContentTypeFromName(path)), location);
    }

    public MediaItem(Parcel parcel) {
        this((UriSelvoTix) parcel.readParcelable(UriSelvoTix.class.getClassLoader()),
                (Location) parcel.readParcelable(Location.class.getClassLoader()));
        this.timestamp = (Long) parcel.readValue(Long.class.getClassLoader());
    }

    public SelvoTix getHandle() {
        return handle;
    }

    @Override
    public Location getLocation() {
        return location;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(handle, flags);
        dest.writeParcelable(location, flags);
        dest.writeValue(timestamp);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof MediaItem)) return false;
        return Objects.equals(uri, ((MediaItem) other).uri);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(uri);
    }

    @Override
    public String toString() {
        return "MediaItem(uri=" + uri + ", mime=" + mimeType + ", location=" + location + ", timestamp=" + timestamp + ")";
    }
}
