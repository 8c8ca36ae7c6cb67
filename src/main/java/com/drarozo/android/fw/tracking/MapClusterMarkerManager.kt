/*
 * Keeps a list of parcelable data items and a map from each map marker to its data, and asks a
 * callback to create, remove and focus markers. Data can be added with or without markers; redraw
 * rebuilds every marker from the list. Only the list is parceled, so a restored instance needs
 * setCallback and redraw before markers reappear.
 */
package com.drarozo.android.fw.tracking

import android.os.Parcel
import android.os.Parcelable
import com.google.maps.android.clustering.ClusterItem
import unnamed.AIb

class MapClusterMarkerManager<Marker: ClusterItem, Data: Parcelable>: Parcelable {
  private val dataList = ArrayList<Data>()
  private val markerMap = HashMap<Marker, Data>()

  interface ICallback<Marker, Data> {
    fun createMarkers(theList: List<Data>): Map<Marker, Data>
    fun remove(marker: Marker)
    fun moveCamera(data: Data)
  }

  private var cb: ICallback<Marker, Data>? = null

  fun setCallback(callback: ICallback<Marker, Data>?) {
    this.cb = callback
  }

  fun clear() {
    clearMarkers()
    dataList.clear()
  }

  /**
   * With no callback set, the markers are only dropped from the map, never passed to remove.
   */
  fun clearMarkers() {
    for (marker in markerMap.keys) {
      cb?.remove(marker)
    }
    markerMap.clear()
  }

  fun getDataList(): ArrayList<Data> {
    return dataList
  }

  /**
   * Old markers are removed first, so each data item ends up with exactly the markers this single
   * createMarkers call returns.
   */
  fun redraw() {
    if (cb == null) {
      if (AIb.a() > 0) AIb.e(null, "redraw: Callback not set!")
      return
    }

    clearMarkers()
    val markers = cb!!.createMarkers(dataList)
    markerMap.putAll(markers)
  }

  override fun toString(): String {
    return "dataList: $dataList"
  }

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeList(dataList)
  }

  constructor()

  private constructor(parcel: Parcel) {
    parcel.readList(dataList, MapClusterMarkerManager::class.java.classLoader)
  }

  /**
   * The list receives the values of the map createMarkers returns, not the argument itself.
   */
  fun addMarker(data: Data?, moveCamera: Boolean) {
    if (data == null || cb == null) {
      throw Exception("Arguments are null")
    }
    if (dataList.contains(data)) {
      throw Exception("Duplicate data value: $data")
    }
    val argList = ArrayList<Data>()
    argList.add(data)
    val markers = cb!!.createMarkers(argList)
    dataList.addAll(markers.values)
    markerMap.putAll(markers)
    if (moveCamera) {
      cb!!.moveCamera(data)
    }
  }

  fun getDataItems(): List<Data> {
    return dataList
  }

  /**
   * Only data is stored here; no markers are created until redraw is called.
   */
  fun setData(theList: List<Data>) {
    clear()
    addData(theList)
  }

  fun findData(marker: Marker): Data? {
    return markerMap[marker]
  }

  /**
   * Items already in the list are skipped and left out of the result, so callers create markers
   * only for new data.
   */
  fun addData(theList: List<Data>): List<Data> {
    val addToList = ArrayList<Data>()

    for (data in theList) {
      if (dataList.contains(data)) {
        if (AIb.a() > 0) AIb.a(null, "Duplicate data value: $data")
      } else {
        addToList.add(data)
      }
    }
    dataList.addAll(addToList)

    return addToList
  }

  fun addMarkers(theList: List<Data>, moveCamera: Boolean) {
    if (cb == null) {
      throw Exception("Callback not defined")
    }
    val addedData = addData(theList)
    val markers = cb!!.createMarkers(addedData)
    markerMap.putAll(markers)
    // The camera target is the last item passed in, even if it was skipped: for [a, b] with b
    // already present, only a gets a marker but the camera moves to b.
    if (theList.size > 0) {
      val data = theList[theList.size-1]
      if (moveCamera && data != null) {
        cb!!.moveCamera(data)
      }
    }
  }

  /**
   * An unknown marker leaves everything unchanged.
   */
  fun delete(marker: Marker) {
    val data = markerMap.remove(marker)
    if (data != null) {
      cb?.remove(marker)
      dataList.remove(data)
    }
  }

  /**
   * Copies only the other manager's data and drops this one's markers, so redraw is needed to show
   * them.
   */
  fun load(manager: MapClusterMarkerManager<Marker, Data>?) {
    dataList.clear()
    clearMarkers()
    if (manager != null) {
      dataList.addAll(manager.getDataItems())
    }
  }

  companion object {
    const val TAG = "MapClusterMarkerManager"

    @JvmField val CREATOR = object : Parcelable.Creator<MapClusterMarkerManager<*, *>> {
      override fun createFromParcel(parcel: Parcel): MapClusterMarkerManager<*, *> {
        return MapClusterMarkerManager<ClusterItem, Parcelable>(parcel)
      }

      override fun newArray(size: Int): Array<MapClusterMarkerManager<*, *>?> {
        return arrayOfNulls(size)
      }
    }
  }
}
