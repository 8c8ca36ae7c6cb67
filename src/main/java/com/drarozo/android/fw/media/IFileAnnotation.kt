/*
 * An annotation that can be parcelled and cloned, with a location and a filename that may be null.
 */
package com.drarozo.android.fw.media

import android.content.Context
import android.location.Location
import android.os.Parcelable

interface IFileAnnotation : Parcelable, Cloneable {
    fun getFilename(context: Context): String?
    val location: Location
}
