package chooser;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.preference.Preference;

/**
 * The saved state of a non-persistent DirectoryChooserPreference: the base state and the chosen
 * path.
 */
public final class NotificationItem extends Preference.BaseSavedState {
    public String path;

    public NotificationItem(Parcelable superState) {
        super(superState);
    }

    public NotificationItem(Parcel source) {
        super(source);
        path = source.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(path);
    }

    public static final Parcelable.Creator<NotificationItem> CREATOR = new Parcelable.Creator<NotificationItem>() {
        @Override
        public NotificationItem createFromParcel(Parcel in) {
            return new NotificationItem(in);
        }

        @Override
        public NotificationItem[] newArray(int size) {
            return new NotificationItem[size];
        }
    };
}
