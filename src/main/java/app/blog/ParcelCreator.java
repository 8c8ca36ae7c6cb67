/*
 * Rebuilds eight parcelable types from a Parcel, with one creator class serving them all and the
 * kind field choosing the type. createFromParcel reads each type's fields in a fixed order, which
 * must match the order they were written in. newArray gives a typed array of the requested size
 * for the same kind. Kinds 0 and 1 read their fields here. Kinds 2 to 6 let the type's own
 * constructor read first, and kinds 3 to 6 then read one more int into value. Any other kind
 * rebuilds a PathDrawing.
 */
package app.blog;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.LatLng;
import com.drarozo.fotoapp.startup.BlogArticleCardManager.BlogArticleConfiguration;
import drawing.PathDrawing;
import app.ephemeris3.SearchResult;
import java.util.ArrayList;
import java.util.Iterator;
import paths.PathSegment;
import payload.ParcelablePayload;
import runtime.Intrinsics;
import viewstate.IntValueState;
import viewstate.ParceledIntState;
import viewstate.SavedIntState;
import viewstate.StoredIntState;

public final class ParcelCreator implements Parcelable.Creator {
    public final int kind;

    public ParcelCreator(int i) {
        this.kind = i;
    }

    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        switch (kind) {
            case 0:
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                // The three strings are read before the int, even though the constructor takes the
                // int first, because the read order has to follow the parcel.
                String pCharString = parcel.readString();
                String pCharString2 = parcel.readString();
                String pCharString3 = parcel.readString();
                return new BlogArticleConfiguration(
                        parcel.readInt(), pCharString, pCharString2, pCharString3, parcel.readString());
            case 1:
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                return new SearchResult(
                        (LatLng) parcel.readParcelable(SearchResult.class.getClassLoader()),
                        parcel.readString());
            case 2:
                return new ParcelablePayload(parcel);
            case 3:
                SavedIntState savedIntState = new SavedIntState(parcel);
                // Read after the constructor, so this int must come in the parcel straight after
                // whatever that constructor consumes.
                savedIntState.value = parcel.readInt();
                return savedIntState;
            case 4:
                ParceledIntState parceledIntState = new ParceledIntState(parcel);
                parceledIntState.value = parcel.readInt();
                return parceledIntState;
            case 5:
                IntValueState intValueState = new IntValueState(parcel);
                intValueState.value = parcel.readInt();
                return intValueState;
            case 6:
                StoredIntState storedIntState = new StoredIntState(parcel);
                storedIntState.value = parcel.readInt();
                return storedIntState;
            default:
                PathDrawing pathDrawing = new PathDrawing(parcel);
                pathDrawing.segments = (ArrayList) parcel.readSerializable();
                // Each segment's path is rebuilt from its stored points. For points (0,0), (5,2)
                // and (9,9), it calls moveTo(0,0), then lineTo(5,2), then lineTo(9,9).
                Iterator it = pathDrawing.segments.iterator();
                while (it.hasNext()) {
                    PathSegment pathSegment = (PathSegment) it.next();
                    ArrayList arrayList = pathSegment.points;
                    float[] fArr = (float[]) arrayList.get(0);
                    pathSegment.moveTo(fArr[0], fArr[1]);
                    for (int i = 1; i < arrayList.size(); i++) {
                        float[] fArr2 = (float[]) arrayList.get(i);
                        pathSegment.lineTo(fArr2[0], fArr2[1]);
                    }
                }
                return pathDrawing;
        }
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        switch (this.kind) {
            case 0:
                return new BlogArticleConfiguration[i];
            case 1:
                return new SearchResult[i];
            case 2:
                return new ParcelablePayload[i];
            case 3:
                return new SavedIntState[i];
            case 4:
                return new ParceledIntState[i];
            case 5:
                return new IntValueState[i];
            case 6:
                return new StoredIntState[i];
            default:
                return new PathDrawing[i];
        }
    }
}
