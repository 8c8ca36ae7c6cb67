/*
 * Bundles a recording session: its source, file info, recorded path of LatLng points and creation
 * date, and moves them across a Parcel. The fields are public and can be set through the
 * constructors or setters in any order. writeToParcel and the parcel constructor must keep the
 * same order: source, file info, path, date.
 */
package com.drarozo.android.fw.tracking.logger;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.LatLng;
import com.drarozo.android.fw.media.FileInfo;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import unnamed.LoggerSource;

/**
 * Represents a recording session.
 */
public class LoggerInfo implements Parcelable {

    public FileInfo fileInfo;
    public List<LatLng> path;
    public LoggerSource source;
    public Date createdDate;

    public LoggerInfo() {

    }

    public LoggerInfo(LoggerSource source) {
        this.source = source;
    }

    public void setPath(List<LatLng> path) {
        this.path = path;
    }

    public FileInfo getFileInfo() {
        return fileInfo;
    }

    public void setFileInfo(FileInfo fileInfo) {
        this.fileInfo = fileInfo;
    }

    public void setCreatedDate(Date date) {
        createdDate = date;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // source and createdDate go through Java serialization, which is why the read side casts
        // the result of readSerializable back to LoggerSource and Date.
        out.writeSerializable(source);
        out.writeParcelable(fileInfo, 0);
        out.writeList(path);
        out.writeSerializable(createdDate);
    }

    public LoggerInfo(Parcel parcel) {
        source = (LoggerSource) parcel.readSerializable();
        fileInfo = parcel.readParcelable(LoggerInfo.class.getClassLoader());
        // The path is always rebuilt as a new ArrayList, whatever list type was set before
        // parcelling.
        path = new ArrayList<LatLng>();
        parcel.readList(path, LoggerInfo.class.getClassLoader());
        createdDate = (Date) parcel.readSerializable();
    }

    public static final Parcelable.Creator<LoggerInfo> CREATOR = new Parcelable.Creator<LoggerInfo>() {
        @Override
        public LoggerInfo createFromParcel(Parcel source) {
            return new LoggerInfo(source);
        }

        @Override
        public LoggerInfo[] newArray(int size) {
            return new LoggerInfo[size];
        }
    };
}
