package app.camera;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

public enum ResultType implements Parcelable {
    DOF_STANDARD,
    DOF_RANGE,
    FOV,
    FLASH,
    FLASH_MANUAL,
    COC,
    OTHER,
    TIMELAPSE,
    /** A value taken over from another setting, not picked by the user. */
    AUTOSYNC,
    /** A value the user entered or picked. */
    USER;

    public static final ResultTypeCompanion Companion = new ResultTypeCompanion();
    public static final Parcelable.Creator<ResultType> CREATOR = new parcel.ParcelCreatorFactory(14);

    @Override // android.os.Parcelable
    public final int describeContents() {
        return 0;
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel dest, int flags) {
        Intrinsics.checkNotNullParameter(dest, "dest");
        dest.writeInt(ordinal());
    }
}
