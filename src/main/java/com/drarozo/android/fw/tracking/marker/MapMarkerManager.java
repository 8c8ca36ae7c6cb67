/*
 * Holds a list of Parcelable data items and a map from map markers to those items, for a generic
 * marker type and data type. Only dataList crosses a Parcel. markerDataMap is not written, so a
 * manager rebuilt by CREATOR has its data but an empty marker map.
 */
package com.drarozo.android.fw.tracking.marker;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.MapMarker;

/**
 * Keeps marker data and the mapping from markers to their data.
 */
public class MapMarkerManager<Marker extends MapMarker, Data extends Parcelable> implements Parcelable {
    public final List<Data> dataList = new ArrayList<Data>();
    /**
     * Both collections are final, so callers change their contents rather than replace them.
     */
    public final Map<Marker, Data> markerDataMap = new HashMap<Marker, Data>();

    public MapMarkerManager() {

    }
    private MapMarkerManager(Parcel parcel) {
        this();
        // Data elements are read with this class's loader to locate their creators; markerDataMap
        // stays empty.
        parcel.readList(dataList, MapMarkerManager.class.getClassLoader());
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeList(dataList);
    }

    public static final Parcelable.Creator<MapMarkerManager> CREATOR = new Parcelable.Creator<MapMarkerManager>() {
        @Override
        public MapMarkerManager createFromParcel(Parcel source) {
            return new MapMarkerManager(source);
        }

        @Override
        public MapMarkerManager[] newArray(int size) {
            return new MapMarkerManager[size];
        }
    };

    @Override
    public String toString() {
        return "dataList: " + dataList.toString();
    }

}
