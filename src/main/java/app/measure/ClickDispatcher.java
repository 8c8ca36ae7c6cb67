/*
 * A one-argument function object whose action on a FieldOfViewFragment depends on the kind fixed
 * at construction. Kind 0 takes a View and calls setupSeekBar on the fragment's current view. Kind
 * 1 takes a list position and sets the shared model's camera from DefaultFilmSettings.CAMERAS,
 * tagged ResultType.OTHER. Any other kind takes a position and sets the model's lens from
 * Step2Preset, using the fragment's fovType.
 */
package app.measure;

import android.view.View;

import app.camera.ResultType;

import kotlin.Unit;

import app.exposure3.Camera2;
import app.exposure3.DefaultFilmSettings;
import app.exposure3.Lens;
import app.exposure3.Step2Preset;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

public final class ClickDispatcher extends Lambda implements Function1 {

    public final int kind;
    public final FieldOfViewFragment owner;

    /**
     * Invoke only calls this for kinds other than 0, so the default branch covers kind 2 and
     * above. The item fetched at the position is cast to Camera2 or Lens without a check.
     */
    public final void dispatch(int position) {
        switch (kind) {
            case 1:
                // getClass() on owner throws NullPointerException when owner is null, before the
                // static getModel() is reached.
                owner.getClass();
                FieldOfViewFragment.getModel().setCamera((Camera2) DefaultFilmSettings.CAMERAS.getItemAt(position), ResultType.OTHER);
                break;
            default:
                owner.getClass();
                FieldOfViewFragment.getModel().setLens((Lens) Step2Preset.INSTANCE.getItemAt(position), owner.fovType);
                break;
        }
    }

    public ClickDispatcher(FieldOfViewFragment owner, int i) {
        super(1);
        this.kind = i;
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object obj) {
        int intValue;
        Unit unit = Unit.INSTANCE;
        switch (kind) {
            case 0:
                Intrinsics.checkNotNullParameter((View) obj, "it");
                FieldOfViewFragment fieldOfViewFragment = owner;
                // The fragment's current view is read on each call rather than captured, so the
                // seek bar is set up on whatever view exists when the callback fires.
                View view = fieldOfViewFragment.getView();
                fieldOfViewFragment.setupSeekBar(view);
                return unit;
            case 1:
                // The argument must be a Number; it is narrowed to int and used as the list
                // position.
                intValue = ((Number) obj).intValue();
                dispatch(intValue);
                return unit;
            default:
                intValue = ((Number) obj).intValue();
                dispatch(intValue);
                return unit;
        }
    }
}
