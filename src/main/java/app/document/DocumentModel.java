/*
 * Keeps the KML document being viewed, the folder currently selected in it, and whether the folder
 * list is showing, and tells observers when any of these change. setDocument, selectItem and
 * showFolderView update this shared state and then notify with either NEW_DOCUMENT or
 * CURRENT_FOLDER. writeToParcel saves the document together with the index of the current folder
 * rather than the folder itself. loadThumbnail finds the style for a place and reads that style's
 * icon from the shared disk cache while holding the cache lock.
 */
package app.document;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import bitmapcache.BitmapCache;
import app.diskcache.DiskImageCache;
import app.kml2.KmlDocument;
import app.kml2.KmlFolder;
import app.kml2.KmlStyleMap;
import app.kml2.PlaceInfo;
import app.kml2.SearchTerm;
import app.kml2.TextHolder;
import app.nearby.service.ParcelCreator;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;
import java.util.Observable;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Holds the model associated with a KML document
 */
public final class DocumentModel extends Observable implements FolderObservable, Parcelable {
    /**
     * Shared instance that has no document and no current folder, for callers that need a model
     * before one is loaded.
     */
    public static final DocumentModel EMPTY = new DocumentModel();

    static {
        EMPTY.folderMode = false;
    }
    public KmlDocument document;
    public KmlFolder currentItem;
    public boolean folderMode;

    public DocumentModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * A null document is ignored and sends no notification. The first folder becomes current if
     * the document has folders; otherwise currentItem is cleared.
     */
    public void setDocument(KmlDocument docIn) {
        if (docIn == null) {
            return;
        }
        document = docIn;
        // Picking folder 0 means a newly set document opens on its first folder and not in folder
        // mode.
        if (document.folders.size() > 0) {
            currentItem = document.folders.get(0);
        } else {
            currentItem = null;
        }
        folderMode = false;
        // Observable only delivers notifyObservers after setChanged, so dropping this line would
        // silence the update.
        setChanged();
        notifyObservers(FolderChoice.NEW_DOCUMENT);
    }

    /**
     * position must be a valid index into document.folders, or get throws. With no document,
     * currentItem keeps its old value, but observers are still told CURRENT_FOLDER.
     */
    public void selectItem(int position) {
        folderMode = false;
        List<KmlFolder> folders = null;
        if (document != null) {
            folders = document.folders;
        }
        if (folders != null) {
            currentItem = folders.get(position);
        }
        setChanged();
        notifyObservers(FolderChoice.CURRENT_FOLDER);
    }

    public void showFolderView() {
        folderMode = true;
        setChanged();
        notifyObservers(FolderChoice.CURRENT_FOLDER);
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeParcelable(this.document, 0);
        // A missing current folder is written as index 0. A current folder that is not in the
        // document's list is written as the -1 that indexOf returns. For example, a current folder
        // at the third position is written as 2.
        int selectedIndex = 0;
        if (this.currentItem != null && this.document != null) {
            selectedIndex = this.document.folders.indexOf(this.currentItem);
        }
        out.writeInt(selectedIndex);
    }

    /**
     * Loads the icon bitmap of the POI's style from the disk cache
     * @param placeInfo the POI to fetch
     */
    public Bitmap loadThumbnail(PlaceInfo placeInfo) {
        KmlDocument doc = document;
        if (doc == null || placeInfo == null) {
            return null;
        }
        Bitmap bitmap = null;
        // A place with its own style uses it directly, and the lookup below is skipped.
        SearchTerm style = placeInfo.keyword;

        // If there's no KML style, resolve the placeInfo id through its StyleMap, then fall back to the style with that id
        if (style == null && placeInfo.id != null) {
            String id = KmlDocument.stripLeadingHash(placeInfo.id);
            KmlStyleMap styleMap = doc.styleMapsByKey.get(id);
            if (styleMap != null) {
                // Pairs are tried in order, and the first one whose text names a known style wins.
                for (TextHolder mapping : styleMap.pairs) {
                    String styleId = KmlDocument.stripLeadingHash(mapping.text);
                    SearchTerm currentStyle = doc.stylesById.get(styleId);
                    if (currentStyle != null) {
                        style = currentStyle;
                        break;
                    }
                }
            }
            if (style == null) {
                // Reached when there is no StyleMap for the id or none of its pairs resolved. The
                // id is then taken as a plain style id.
                style = doc.stylesById.get(id);
            }
        }
        if (style != null) {
            BitmapCache cache = BitmapCache.instance;
            // Throws if the BitmapCache singleton has not been created.
            Intrinsics.checkNotNull(cache);
            String url = style.hint;
            // A null or empty icon URL gives a null bitmap without touching the cache or its lock.
            if (url != null && url.length() != 0) {
                ReentrantLock lock = cache.lock;
                // The lock must be held to await its condition. It stays held through the read, so
                // the disk cache cannot change between the readiness check and getBitmap.
                lock.lock();
                try {
                    // wait until the disk cache has been set up
                    while (cache.initializing) {
                        try {
                            // An interrupt is swallowed and the loop checks initializing again, so
                            // the call keeps waiting until setup finishes.
                            cache.ready.await();
                        } catch (InterruptedException e) {}
                    }
                    DiskImageCache diskCache = cache.diskCache;
                    // If the cache has no disk store once setup ends, the result is null.
                    if (diskCache != null) {
                        String key = BitmapCache.hashKey(url);
                        Intrinsics.checkNotNull(key);
                        bitmap = diskCache.getBitmap(key);
                    }
                } finally {
                    // The lock is released in finally even if the bitmap read throws.
                    lock.unlock();
                }
            }
        }

        return bitmap;
    }

    /**
     * Parcelable requires a static CREATOR. Rebuilding from a Parcel is left to ParcelCreator.
     */
    public static final Parcelable.Creator<DocumentModel> CREATOR = new ParcelCreator(27);

}
