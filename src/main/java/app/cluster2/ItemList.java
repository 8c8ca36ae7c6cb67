/*
 * Wraps a list of items so it can travel in a Parcel. Construction reads the list with this
 * class's class loader, and writeToParcel writes it back in the same list format. CREATOR comes
 * from the shared ParcelCreator selected by 18.
 */
package app.cluster2;

import android.os.Parcel;
import android.os.Parcelable;

import app.nearby.service.ParcelCreator;

import java.util.ArrayList;
import java.util.HashMap;

public final class ItemList implements Parcelable {
    public static final Parcelable.Creator<ItemList> CREATOR;
    public final ArrayList items;

    static {
        CREATOR = new ParcelCreator(18);
    }

    public ItemList(final Parcel parcel) {
        this.items = new ArrayList();
        new HashMap();
        parcel.readList(this.items, ItemList.class.getClassLoader());
    }

    /**
     * 0 means the parcel holds no file descriptors.
     */
    public final int describeContents() {
        return 0;
    }

    public final String toString() {
        return "dataList: " + this.items.toString();
    }

    public final void writeToParcel(final Parcel parcel, final int flags) {
        parcel.writeList(this.items);
    }
}
