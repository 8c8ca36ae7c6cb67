/*
 * Parameter kinds that are Parcelable by ordinal alone. writeToParcel stores only ordinal(), so
 * declaration order is part of the parcel format, and inserting or reordering constants changes
 * what a written ordinal refers to.
 */
package app.camera;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

public enum ParameterType implements Parcelable {
    DOF_RANGE_DISTANCE_NEAR,
    DOF_RANGE_DISTANCE_FAR,
    FOCAL_LENGTH,
    FOCUS_DISTANCE,
    CUSTOM_COC,
    CAMERA,
    LENS,
    APERTURE,
    EXPOSURE_TIME,
    FILM_SPEED_ISO,
    CALCULATE,
    SELVERO,
    LOCATIONINFO,
    FLASH,
    FLASH_OUTPUT,
    FLASH_GN_PROFILE,
    GUIDE_NUMBER,
    FILTER,
    EV,
    TIMELAPSE;

    public static final ParameterTypeCompanion Companion = new ParameterTypeCompanion();
    public static final Parcelable.Creator<ParameterType> CREATOR = new parcel.ParcelCreatorFactory(15);

    @Override // android.os.Parcelable
    public final int describeContents() {
        // No file descriptors are written, hence 0.
        return 0;
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel dest, int flags) {
        Intrinsics.checkNotNullParameter(dest, "dest");
        dest.writeInt(ordinal());
    }
}
