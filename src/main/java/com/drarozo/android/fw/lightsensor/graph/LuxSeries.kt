/*
 * Keeps a fixed-size window of lux readings that are placed by how long before a reference
 * timestamp they arrived, so the window can be plotted as a time graph. add() holds a reading
 * newer than the reference as pending, or writes an older reading into the slot matching its age.
 * advance() then commits or drops the pending reading and moves the reference forward. The parcel
 * constructor reads the fields back in the same order that writeToParcel writes them.
 */
package com.drarozo.android.fw.lightsensor.graph

import android.os.Parcel
import android.os.Parcelable
import com.androidplot.xy.XYSeries
import java.io.Serializable

class LuxSeries : XYSeries, ILightSensorGraph.ILuxSeries, Serializable, Parcelable {
    private val yVals: FloatSeriesArray
    private val title: String
    private val tickSizeMs: Long
    private var newValue: Float? = null
    private var isFirstValue = true
    private var referenceTimestamp: Long = 0

    constructor(size: Int, title: String, tickSizeMs: Long) {
        this.title = title
        this.tickSizeMs = tickSizeMs
        yVals = FloatSeriesArray(size, 0f)
    }

    private constructor(`in`: Parcel) {
        // If no array is stored, an empty series is used instead, so the object stays usable.
        yVals = `in`.readParcelable<FloatSeriesArray>(FloatSeriesArray::class.java.classLoader) ?: FloatSeriesArray(0, 0f)
        title = `in`.readString() ?: ""
        // NaN comes back as "no pending value", which undoes the encoding in writeToParcel.
        newValue = `in`.readFloat().let { if (it.isNaN()) null else it }
        isFirstValue = `in`.readInt() != 0
        referenceTimestamp = `in`.readLong()
        tickSizeMs = `in`.readLong()
    }

    fun add(newValue: Float?, timestamp: Long) {
        // A reading newer than the reference only becomes pending, and a later call replaces it
        // until advance() runs.
        if (timestamp > referenceTimestamp) {
            this.newValue = newValue
        } else if (timestamp < referenceTimestamp - tickSizeMs * yVals.size()) {
            //only add the furthermost history item at startup
            if (isFirstValue) {
                // Requires a non-null value, because of the !! operator.
                yVals.add(newValue!!)
            }
        } else {
            //get index in our graph (timestamp will not be exact)
            val index = ((referenceTimestamp - timestamp) / tickSizeMs).toInt()
            // Example: reference 10000, tick 1000, timestamp 7600 gives (10000-7600)/1000 = 2, so
            // the value goes in slot 2.
            yVals.set(newValue, index)
        }
        // The flag is cleared after any call, so only the first add can append old history.
        isFirstValue = false
    }

    fun advance(timestamp: Long) {
        //null new value indicates lack of update
        if (newValue != null) {
            //append new value if new
            yVals.append(newValue!!)
            newValue = null
        } else {
            //clear out unused value
            yVals.clear()
        }
        // Later add() calls measure age from this new reference.
        referenceTimestamp = timestamp
    }

    override fun getTitle(): String {
        return title
    }

    override fun size(): Int {
        return yVals.size()
    }

    override fun getX(index: Int): Number {
        // Index 0, the newest reading, sits at x=0, and older readings fall at negative x.
        return -index
    }

    override fun getY(index: Int): Number {
        return yVals.get(index)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(yVals, 0)
        dest.writeString(title)
        // Parcel has no nullable float, so a null pending value is written as NaN.
        dest.writeFloat(if (newValue == null) Float.NaN else newValue!!)
        dest.writeInt(if (isFirstValue) 1 else 0)
        dest.writeLong(referenceTimestamp)
        dest.writeLong(tickSizeMs)
    }

    fun resize(newSize: Int) {
        if (newSize == size()) {
            return
        }
        yVals.resize(newSize)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LuxSeries> = object : Parcelable.Creator<LuxSeries> {
            override fun createFromParcel(`in`: Parcel): LuxSeries {
                return LuxSeries(`in`)
            }

            override fun newArray(size: Int): Array<LuxSeries?> {
                return arrayOfNulls(size)
            }
        }
    }
}
