/*
 * Holds a series of Float values kept by the inherited CallbackTarget, and carries it through an
 * Android Parcel as a count followed by each value.
 */
package com.drarozo.android.fw.lightsensor.graph;

import android.os.Parcel;
import android.os.Parcelable;

import app.core.CallbackTarget;

public class FloatSeriesArray extends CallbackTarget<Float> implements Parcelable{

	public static final Parcelable.Creator<FloatSeriesArray> CREATOR
	= new Parcelable.Creator<FloatSeriesArray>() {
		public FloatSeriesArray createFromParcel(Parcel in) {
			return new FloatSeriesArray(in);
		}

		public FloatSeriesArray[] newArray(int size) {
			return new FloatSeriesArray[size];
		}
	};
	
	public FloatSeriesArray(int MAXITEMS, Float init) {
		super(MAXITEMS,init);
	}
	
	@Override
	public void writeToParcel(Parcel out, int flags) {
		 // An empty array writes only the count 0; null entries are still written, since
		 // writeValue accepts null.
		 int size = this.values.length;
		out.writeInt(size); //first element denotes number of values to be transeferred
	    for (int i = 0; i< size; i ++) {
	        out.writeValue(values[i]); //write values to output
	    }
	}

	public FloatSeriesArray(Parcel in) {
		super(in);
	}
	@Override
	public int describeContents() {
		return 0;
	}


	/**
	 * Mirrors writeToParcel: a parcel holding 3, 1.5f, 2f, 4f yields {1.5, 2.0, 4.0}, so reading
	 * must start at the count written there.
	 */
	@Override
	public Float[] readFromParcel(Parcel in) {
			int size = in.readInt(); //read first element to determine array length
			Float[] values = new Float[size];
		    for (int i = 0; i< size; i ++) {
		        values[i] = (Float)in.readValue(Float.class.getClassLoader()); //read values from input
		    }
		    return values;
	}
}
