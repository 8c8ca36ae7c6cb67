/*
 * Pairs a value type with an optional data context in an immutable notification, and lets both
 * enums travel through an Android Parcel by ordinal.
 */
package com.drarozo.android.fw.data;

import android.os.Parcel;
import android.os.Parcelable;

public class DataNotification {
	public static enum ValueType implements Parcelable {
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
		FILTER, EV, TIMELAPSE;

		/**
		 * Maps the ordinal written by writeToParcel back through values(), so writer and reader
		 * must share the same constant order; an int outside 0..19 throws
		 * ArrayIndexOutOfBoundsException.
		 */
		public static final Parcelable.Creator<ValueType> CREATOR
	      = new Parcelable.Creator<ValueType>() {
	        public ValueType createFromParcel(Parcel in) {
	            return ValueType.values()[(in.readInt())];
	        }

	        public ValueType[] newArray(int size) {
	            return new ValueType[size];
	        }
	    };
		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeInt(ValueType.this.ordinal());
		}

		@Override
		public int describeContents() {
			return 0;
		}
	}

	public static enum DataContext  implements Parcelable {
		DOF_STANDARD,
		DOF_RANGE,
		FOV,
		FLASH,
		FLASH_MANUAL,
		OTHER, 
		TIMELAPSE, 
;
		/**
		 * Uses the same ordinal scheme as ValueType; the valid ordinals here are 0..6.
		 */
		public static final Parcelable.Creator<DataContext> CREATOR
	      = new Parcelable.Creator<DataContext>() {
	        public DataContext createFromParcel(Parcel in) {
	            return DataContext.values()[(in.readInt())];
	        }

	        public DataContext[] newArray(int size) {
	            return new DataContext[size];
	        }
	    };
		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeInt(DataContext.this.ordinal());
		}

		@Override
		public int describeContents() {
			return 0;
		}
	};
	public final ValueType valueType;
	public final DataContext dataContext;

	public DataNotification(ValueType valueType,DataContext dataContext) {
		this.valueType=valueType;
		this.dataContext=dataContext;
	}

	/**
	 * Leaves dataContext null, so readers of dataContext must handle null for notifications built
	 * this way.
	 */
	public DataNotification(ValueType type) {
		this.valueType=type;
		this.dataContext=null;
	}

}
