/*
 * Turns a list of Note records into a list of LocationParcelable values, and is passed as the
 * mapping function to LiveData switchMap calls. invoke casts its argument to a List and hands it
 * to toAnnotationItems. That method runs each note through NoteConverter.toLocation with the
 * stored context and drops notes that give null. The mode picks a branch, but both branches run
 * the same steps.
 */
package app.shutter;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import app.selvotix.LocationParcelable;
import app.track.Note;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class AnnotationMapper extends Lambda implements Function1 {
    /**
     * Branch selector set by the caller: TrackViewModel passes 0 and TrackDataMapper passes 1. Any
     * value gives the same result here.
     */
    public final int mode;
    public final Context context;

    public AnnotationMapper(Context context, int mode) {
        super(1);
        this.mode = mode;
        this.context = context;
    }

    @Override // app.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.mode) {
            case 0:
            case 1:
                return toAnnotationItems((List) obj);
            default:
                return toAnnotationItems((List) obj);
        }
    }

    /**
     * The output keeps the input order, minus skipped notes. For example, three notes where
     * toLocation returns null for the second give a two-element list. An empty list gives an empty
     * list, and a null list fails the not-null check.
     */
    public final ArrayList toAnnotationItems(List list) {
        switch (this.mode) {
            case 0:
            case 1:
                Intrinsics.checkNotNullParameter(list, "annList");
                ArrayList arrayList = new ArrayList();
                Iterator it = list.iterator();
                while (it.hasNext()) {
                    LocationParcelable location = NoteConverter.toLocation(this.context, (Note) it.next());
                    if (location != null) {
                        arrayList.add(location);
                    }
                }
                return arrayList;
            default:
                Intrinsics.checkNotNullParameter(list, "annList");
                ArrayList arrayList2 = new ArrayList();
                Iterator it2 = list.iterator();
                while (it2.hasNext()) {
                    LocationParcelable location2 = NoteConverter.toLocation(this.context, (Note) it2.next());
                    if (location2 != null) {
                        arrayList2.add(location2);
                    }
                }
                return arrayList2;
        }
    }
}
