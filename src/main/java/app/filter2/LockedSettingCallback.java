/*
 * Callback whose kind decides both what its argument is and what its target object is. Kinds 0, 1
 * and 2 expect a Context and a target of type ExposureResultFragment. They look up the stored
 * index in ApertureModel, DefaultApertureSet or NoFilmSpeed respectively and pass the item to
 * onValueSelected. Any other kind treats the argument as a Track array and the target as
 * FusedLocationTrackingService, and calls onTracksLoaded with the stored index.
 */
package app.filter2;

import android.content.ComponentCallbacks;
import android.content.Context;

import com.drarozo.android.fw.tracking.service.FusedLocationTrackingService;

import app.exposure3.ApertureModel;
import app.exposure3.DefaultApertureSet;
import app.exposure3.NoFilmSpeed;
import app.track.Track;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import photo.TrackingIntents;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class LockedSettingCallback extends Lambda implements Function1 {
    public final int kind;
    /**
     * Typed loosely because it holds either a fragment or a service, depending on kind. A
     * mismatched pair throws ClassCastException when the callback is invoked.
     */
    public final ComponentCallbacks fragment;
    public final int index;

    public LockedSettingCallback(ComponentCallbacks componentCallbacks, int i, int i2) {
        super(1);
        this.kind = i2;
        this.fragment = componentCallbacks;
        // For the setting kinds, this is the picked position in the list that matches the kind.
        this.index = i;
    }

    public final void selectValue(Context context) {
        int kind = this.kind;
        int index = this.index;
        ComponentCallbacks fragment = this.fragment;
        switch (kind) {
            case 0:
                // The context is only checked for null. The value comes from the stored index.
                Intrinsics.checkNotNullParameter(context, "it");
                ((ExposureResultFragment)fragment).onValueSelected(ApertureModel.INSTANCE.getItem(index));
                break;

            case 1:
                Intrinsics.checkNotNullParameter(context, "it");
                ((ExposureResultFragment)fragment).onValueSelected(DefaultApertureSet.INSTANCE.getItem(index));
                break;

            default:
                Intrinsics.checkNotNullParameter(context, "it");
                ((ExposureResultFragment)fragment).onValueSelected(NoFilmSpeed.INSTANCE.getItem(index));

        }
    }

    @Override
    public final Object invoke(Object obj) {
        int kind = this.kind;
        Object result = Unit.INSTANCE;

        switch (kind) {
            case 0:
                selectValue((Context)obj);
                break;

            case 1:
                selectValue((Context)obj);
                break;

            case 2:
                selectValue((Context)obj);
                break;

            default:
                // The argument must be a Track array for the cast to pass. onTracksLoaded receives
                // the stored index.
                Track[] tracks = (Track[])obj;

                FusedLocationTrackingService fusedLocationTrackingService = (FusedLocationTrackingService)this.fragment;
                fusedLocationTrackingService.onTracksLoaded(this.index);

        }

        return result;
    }
}
