/*
 * Holds one shared KML document and its selected folder, and tells Observers which kind of change
 * happened. setDocument selects the first folder and sends NEW_DOCUMENT; setCurrentFolderIndex and
 * setDirty send CURRENT_FOLDER, the first clearing dirty and the second setting it. Only the
 * document and the folder index are parcelled, so dirty and registered observers are not restored.
 */
package com.drarozo.android.fw.tracking;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import com.drarozo.android.fw.tracking.kmlplaces.KmlDocument;
import com.drarozo.android.fw.tracking.kmlplaces.KmlDocument.Folder;
import com.drarozo.android.fw.tracking.kmlplaces.KmlDocument.Placemark;

import java.util.List;
import java.util.Observable;

import unnamed.FolderSource;

public class PlacesModel extends Observable implements FolderSource, Parcelable {
	public enum Change {CURRENT_FOLDER,NEW_DOCUMENT};
	
	public boolean dirty=false;
	public KmlDocument document;
	public Folder currentFolder;

	public static PlacesModel INSTANCE = new PlacesModel();
	public static PlacesModel getInstance() {
		return INSTANCE;
	}

	public PlacesModel() {
	}

	public void setDocument(KmlDocument document) {
		
		// A null document is ignored: no state changes and no notification is sent.
		if (document==null) return;
		
		this.document=document;
		// The first folder is selected by default. For a document with no folders, currentFolder
		// is cleared.
		if (this.document.getFolders().size()>0) {
			currentFolder=this.document.getFolders().get(0);
		} else {
			currentFolder=null;
		}
		
		this.dirty=false;
		this.setChanged();
		this.notifyObservers(Change.NEW_DOCUMENT);
	}

	public KmlDocument.Folder getCurrentFolder() {
		return currentFolder;
	}
	@Override
	public boolean isDirty() {
		return dirty;
	}

	@Override
	public List<Folder> getFolders() {
		if (document==null) return null;
		return document.getFolders();
	}

	@Override
	public int getCurrentFolderIndex() {
		// With no folder selected this returns 0, the same as for the first folder; a folder
		// missing from the list gives -1 from indexOf.
		if (currentFolder == null) return 0;
		List<Folder> folders = getFolders();
		return folders==null?0:folders.indexOf(currentFolder);
	}

	@Override
	public void setDirty() {
		dirty=true;

		this.setChanged();
		this.notifyObservers(Change.CURRENT_FOLDER);
	}

	//parcelable
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeParcelable(document, 0);
		// For 3 folders with the second selected, 1 is written and the Parcel constructor restores
		// folders.get(1); an index outside 0..size-1 leaves currentFolder null.
		if (currentFolder==null || document == null) {
			dest.writeInt(0);
		} else {
			dest.writeInt(document.getFolders().indexOf(currentFolder));
		}
	}
	
	public static final Parcelable.Creator<PlacesModel> CREATOR
	= new Parcelable.Creator<PlacesModel>() {
		public PlacesModel createFromParcel(Parcel in) {
			return new PlacesModel(in);
		}

		public PlacesModel[] newArray(int size) {
			return new PlacesModel[size];
		}
	};

	private PlacesModel(Parcel in) {
		this.document = in.readParcelable(PlacesModel.class.getClassLoader());
		int currenFolderIndex = in.readInt();
		if (this.document!=null && currenFolderIndex >= 0
				&& currenFolderIndex < this.document.getFolders().size()) {
			this.currentFolder=this.document.getFolders().get(currenFolderIndex);
		} 
	}
	
	public Bitmap getPlacemarkBitmap(Placemark placemark) {
		return document==null?null:document.getPlacemarkIcon(placemark);
	}
	
	@Override
	public void setCurrentFolderIndex(int folderIndex) {
		this.dirty=false;
		List<Folder> folders = getFolders();
		if (folders!=null) {
			this.currentFolder=folders.get(folderIndex);
		}
		
		this.setChanged();
		this.notifyObservers(Change.CURRENT_FOLDER);
	}
}
