package app.distance;

import android.content.Context;
import android.view.View;

import com.drarozo.fotoapp.R;

import app.click.ClickDispatcher;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Watches the unit-of-measurement button of a distance view: a click shows the units hint and
 * then swaps meters and feet (ClickDispatcher kind 19, then DispatchLambda kind 4, which reads
 * first and second and hands the clicked view to the callback).
 */
public final class DistanceWatcher {

    public final Context first;
    public final Function1<? super View, Unit> second;
    public boolean closed;

    public DistanceWatcher(Context context, View view, Function1<? super View, Unit> onUnitChanged) {
        this.first = context;
        this.second = onUnitChanged;
        View unitButton = view.findViewById(R.id.ImageButton_unitOfMeasurement);
        if (unitButton != null) {
            unitButton.setOnClickListener(new ClickDispatcher(19, view, this));
        }
    }

    /** Marks this watcher as used; its callback usually sets up a fresh one. */
    public final void close() {
        closed = true;
    }
}
