/*
 * Keeps a 1000-step seek bar and a focus distance model in step on a logarithmic scale running
 * from the lens's clamped minimum to FOCUS_LIMIT. bind builds the converter, the range labels and
 * the change listener; user drags write meters back to the model, while model notifications either
 * move the bar or rebind for a new lens. Distances are turned into display units before mapping to
 * progress and back into meters before being written. The updating flag makes update return at
 * once if it is reentered while running.
 */
package app.exposure;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.SeekBar;

import app.camera.Adjustable;
import app.camera.ModePair;
import app.camera.NumericUtils;
import app.camera.ResultType;
import app.camera.UnitConverter;
import app.exposure3.Lens;
import app.exposure3.LensHolder;
import app.ui.ScaleMode;

import app.scale.FocalLengthConverter;

import java.util.Observable;
import java.util.Observer;

import labels.RangeLabelBinder;


public final class FocusSeekBarBinder implements Observer {
    public static final FocusLimits Companion = new FocusLimits();
    public final View view;
    public FocalLengthConverter focusConverter;
    public final Context context;
    public final Adjustable model;
    public final ResultType dataContext;
    public final SeekBar focusSeekBar;
    /**
     * True only while update runs, so notifications raised by its own work return early.
     */
    public boolean updating;

    /**
     * Far end of the focus range in meters, used both for clamping and as the top of the seek bar
     * scale.
     */
    public static final double FOCUS_LIMIT = 1000;

    public FocusSeekBarBinder(Context context, View view, Adjustable model, SeekBar focusSeekBar, ResultType dataContext, Lens lens) {
        this.context = context;
        this.view = view;
        this.model = model;
        this.focusSeekBar = focusSeekBar;
        this.dataContext = dataContext;
        // bind runs before the observer is added, so the converter already exists when the first
        // update can call syncProgress.
        bind(lens);
        model.addObserver(this);
    }

    public final void detach() {
        this.model.deleteObserver(this);
    }

    public final void bind(Lens lens) {
        double d;
        d = FOCUS_LIMIT;
        double clampFocusDistance = FocusLimits.clampFocusDistance(lens);

        // Both ends of the 1000-step scale are in display units, so the mapping follows the unit
        // setting in force when bind runs.
        this.focusConverter = new FocalLengthConverter(1000, UnitConverter.fromMetersFor(this.context, clampFocusDistance), UnitConverter.fromMetersFor(this.context, d), ScaleMode.LOGARITHMIC);
        double lensMinDistance = UnitConverter.fromMetersFor(this.context, FocusLimits.clampFocusDistance(lens));
        double fromMetersFor = UnitConverter.fromMetersFor(this.context, d);
        // True only when the clamped minimum, in meters, equals lens.minFocusDistanceMtr exactly.
        boolean lensIsLimit = lens != null && clampFocusDistance == lens.minFocusDistanceMtr;
        // The label binder is created for its work on the view; no reference to it is kept.
        new RangeLabelBinder(this.context, this.view, lensMinDistance, fromMetersFor, lensIsLimit);
        SeekBar focusSeekBar = this.focusSeekBar;
        // The bar's maximum matches the converter's 1000 steps.
        focusSeekBar.setMax(1000);
        FocalLengthConverter focalLengthConverter = this.focusConverter;
        focusSeekBar.setProgress(focalLengthConverter.toProgress(UnitConverter.fromMetersFor(this.context, this.model.getMeasure())));
        // The listener reads focusConverter when it fires, so after a rebind it uses the new
        // lens's scale; each bind replaces the previous listener.
        focusSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags write to the model; syncProgress also lands here.
                if (fromUser) {
                    // Progress becomes a display-unit distance, then meters, and is written with
                    // dataContext.
                    model.setValue(UnitConverter.toMetersFor(context, focusConverter.toValue(progress)), dataContext);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    public final void syncProgress() {
        double measure = this.model.getMeasure();
        ProgressBar focusSeekBar = this.focusSeekBar;
        int progress = focusSeekBar.getProgress();
        FocalLengthConverter focalLengthConverter = this.focusConverter;
        int target = focalLengthConverter.toProgress(UnitConverter.fromMetersFor(this.context, measure));
        // A bar already within the 0.1 tolerance of the target is left alone, so rounding in the
        // meters-to-progress round trip does not move it.
        if (!NumericUtils.isWithinPercent(progress, target, 0.1)) {
            focusSeekBar.setProgress(target);
        }
    }

    @Override
    public final void update(Observable observable, Object item) {
        if (this.updating) {
            return;
        }
        this.updating = true;
        if (item instanceof ModePair) {
            // changes 3 and 10 move the progress, change 6 rebinds to a new lens
            int ordinal = ((ModePair) item).parameter.ordinal();
            // Ordinal 3 falls through to the sync below just like 10; 6 rebinds; any other ordinal
            // only clears the flag.
            if (ordinal != 3) {
                if (ordinal == 6) {
                    if (observable instanceof LensHolder) {
                        // Rebinding recomputes the scale, labels, maximum, progress and listener
                        // for the new lens's minimum.
                        bind(((LensHolder) observable).getLens());
                    }
                    this.updating = false;
                    return;
                }
                if (ordinal != 10) {
                    this.updating = false;
                    return;
                }
            }
            // Only an Adjustable source moves the bar; items that are not ModePair change nothing.
            if (observable instanceof Adjustable) {
                syncProgress();
            }
        }
        this.updating = false;
    }
}
