/*
 * Base for a widget toggle button whose switch may take time. toggle records the wanted on/off
 * value in intendedState. If no change is running, it sets busy and calls the subclass's
 * applyChange; a toggle while busy only sets deferredChange. Subclasses report results through
 * applyState, which updates busy and currentState and starts a pending deferred change once busy
 * ends. getState combines busy with queryState, and updateViews turns that state into text, icon
 * and indicator bitmap on the RemoteViews.
 */
package app.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.RemoteViews;

import com.drarozo.fotoapp.R;

import app.work.UrlBuilder;

import logging.Logger2;

import kotlin.jvm.internal.Intrinsics;

import util.ArrayUtils;

public abstract class GadgetButton {

    /**
     * Provides loadStateBitmap; updateViews calls it with states 1 to 4 to get the indicator
     * image.
     */
    public static final GadgetBitmaps Companion = new GadgetBitmaps();

    /**
     * Shared by every GadgetButton instance and filled lazily by GadgetBitmaps.
     */
    public static final Bitmap[] stateBitmaps = new Bitmap[ArrayUtils.values(6).length];

    public static final Bitmap.Config bitmapConfig = Bitmap.Config.ARGB_8888;

    /**
     * Both stay null until first set: intendedState by toggle, currentState by applyState with 1
     * to 4.
     */
    public Boolean intendedState;
    public Boolean currentState;

    public boolean busy;
    public boolean deferredChange;


    public abstract int getDescriptionResId();

    public abstract int queryState(Context context);

    public abstract int getIconResId(Context context, boolean state);

    public abstract int getButtonId();

    public abstract int getImageViewId();

    public abstract int getIndicatorId();

    public abstract int getTextViewId();

    public abstract void applyChange(Context context, boolean state);


    public final String getStateDescription(Context context, int stateResId) {
        String gadget = context.getString(getDescriptionResId());
        Intrinsics.checkNotNullExpressionValue(gadget, "context.getString(buttonDescription)");
        String state = context.getString(stateResId);
        Intrinsics.checkNotNullExpressionValue(state, "context.getString(stateResId)");
        // The template receives the gadget name and the state name as its two format arguments.
        String string = context.getString(R.string.gadget_state_template, gadget, state);
        Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.stri…_template, gadget, state)");
        return string;
    }

    public final int getState(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");

        // state values: 1 = off, 2 = on, 6 = busy
        if (busy) {
            return 6;
        }

        // Only ordinals 0 and 1 map to off and on; any other ordinal is reported as busy as well.
        int queryState = ArrayUtils.ordinal(queryState(context));
        switch (queryState) {
            case 0:
                return 1;
            case 1:
                return 2;
            default:
                return 6;
        }
    }

    public void applyState(Context context, int newState) {
        Intrinsics.checkNotNullParameter(context, "context");
        UrlBuilder.checkNotNull(newState, "newState");

        boolean wasBusy = busy;
        if (newState == 0) {
            throw null;
        }

        // 1 and 2 end a change; 3 and 4 mark a change as running with a known side; 5 and 6 leave
        // both fields as they were.
        switch (newState) {
            case 1:
                busy = false;
                currentState = false;
                break;
            case 2:
                busy = false;
                currentState = true;
                break;
            case 3:
                busy = true;
                currentState = false;
                break;
            case 4:
                busy = true;
                currentState = true;
                break;
            case 5:
            case 6:
                break;
        }

        // Runs only on the busy-to-idle edge. applyChange may come back here through refresh
        // before deferredChange is cleared below, so the nested call also sees the flag.
        if (wasBusy && !busy && deferredChange) {
            if (Logger2.level() > 0) Logger2.debug("processing deferred state change");
            if (currentState != null && intendedState != null
                    && Intrinsics.areEqual(intendedState, currentState)) {
                // current and intended are now the same, so we have to stop
                if (Logger2.level() > 0) Logger2.debug("... but intended state matches, so no changes.");
            } else {
                Boolean intended = this.intendedState;
                if (intended != null) {
                    // busy is set before applyChange so that a toggle during this change is
                    // deferred rather than started a second time.
                    busy = true;
                    applyChange(context, intended);
                }
            }
            deferredChange = false;
        }
    }

    public final void updateViews(Context context, RemoteViews views) {
        Intrinsics.checkNotNullParameter(context, "context");

        int buttonId = getButtonId();
        int imageViewId = getImageViewId();
        int indicatorId = getIndicatorId();
        views.setTextViewText(getTextViewId(), context.getResources().getString(getDescriptionResId()));
        // Ordinal 0 draws off with indicator 1, and ordinal 1 draws on with indicator 2. Ordinal 5
        // draws a transition, and any other ordinal leaves the views untouched.
        int d = ArrayUtils.ordinal(getState(context));
        if (d == 0) {
            views.setContentDescription(buttonId, getStateDescription(context, R.string.gadget_state_off));
            views.setImageViewResource(imageViewId, getIconResId(context, false));
            views.setImageViewBitmap(indicatorId, Companion.loadStateBitmap(context, 1));
        } else if (d == 1) {
            views.setContentDescription(buttonId, getStateDescription(context, R.string.gadget_state_on));
            views.setImageViewResource(imageViewId, getIconResId(context, true));
            views.setImageViewBitmap(indicatorId, Companion.loadStateBitmap(context, 2));
        } else if (d != 5) {
        } else {
            // During a change the direction comes from intendedState: true shows turning on with
            // indicator 3, while false or null shows turning off with indicator 4.
            Boolean bool = intendedState;
            if (bool != null && bool) {
                views.setContentDescription(buttonId, getStateDescription(context, R.string.gadget_state_turning_on));
                views.setImageViewResource(imageViewId, getIconResId(context, true));
                views.setImageViewBitmap(indicatorId, Companion.loadStateBitmap(context, 3));
                return;
            }
            views.setContentDescription(buttonId, getStateDescription(context, R.string.gadget_state_turning_off));
            views.setImageViewResource(imageViewId, getIconResId(context, false));
            views.setImageViewBitmap(indicatorId, Companion.loadStateBitmap(context, 4));
        }
    }

    public final void toggle(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");

        boolean newState;
        // Worked cases: off (ordinal 0) asks for on, and on (ordinal 1) asks for off. Busy
        // (ordinal 5) reverses the last intended value, so two taps during one change cancel out;
        // a null intent there asks for off.
        int d = ArrayUtils.ordinal(getState(context));
        if (d != 0) {
            newState = false;
            if (d == 5) {
                Boolean value = intendedState;
                if (value != null) {
                    newState = !value;
                }
            }
        } else {
            newState = true;
        }
        intendedState = newState;

        // When busy, the request waits until applyState sees busy end, and only the latest
        // intendedState is applied then.
        if (busy) {
            deferredChange = true;
        } else {
            busy = true;
            applyChange(context, newState);
        }
    }
}
