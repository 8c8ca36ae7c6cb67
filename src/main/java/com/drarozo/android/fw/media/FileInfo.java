/*
 * Describes a file by parent directory, name and joined path, and carries all three through an
 * Android Parcel in a fixed order.
 */
package com.drarozo.android.fw.media;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;

public class FileInfo implements Parcelable {

	public String parent;
	public String name;
	public String path;

	public FileInfo(String parent,String name) {
		this.name=name;
		this.parent=parent;
		// Null parts become empty, so parent "/sdcard" and name "a.jpg" give "/sdcard/a.jpg", and
		// two nulls give just the separator.
		path = (parent==null?"":parent)+File. separator +(name==null?"":name);
	}

	public String getName() {
		return name;
	}

	public static final Parcelable.Creator<FileInfo> CREATOR
	= new Parcelable.Creator<FileInfo>() {
		public FileInfo createFromParcel(Parcel in) {
			return new FileInfo(in);
		}

		public FileInfo[] newArray(int size) {
			return new FileInfo[size];
		}
	};
	
	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(parent);
	    out.writeString(name);
	    out.writeString(path);
	}

	public FileInfo() {
	}

	public FileInfo(Parcel in) {
		this();
		// Reads in the same order writeToParcel writes; path is taken as stored, not rebuilt from
		// parent and name.
		parent= in.readString();
		name= in.readString();
		path= in.readString();
	}
	@Override
	public int describeContents() {
		return 0;
	}
}
