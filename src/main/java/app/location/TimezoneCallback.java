/*
 * Receives the outcome of a timezone lookup on behalf of a location detail fragment. A result
 * stores the ZoneId in the fragment's locationInfo and refreshes the timezone display. Each of the
 * three failure callbacks shows a cannot-retrieve toast instead. Every callback re-enables the
 * fragment's timezone button, so it can be pressed again whatever the outcome.
 */
package app.location;

import com.google.android.material.button.MaterialButton;
import com.drarozo.fotoapp.R;

import java.time.ZoneId;

import app.multi.LocationDetailBinding;

import app.timezone.TimezoneListener;

import app.ui.UiUtils;

import logging.Logger2;

import kotlin.jvm.internal.Intrinsics;

public final class TimezoneCallback implements TimezoneListener {
    public final LocationInfoDetailFragment fragment;

    public TimezoneCallback(LocationInfoDetailFragment locationInfoDetailFragment) {
        this.fragment = locationInfoDetailFragment;
    }

    @Override // app.timezone.TimezoneListener
    public final void onError(String str, String str2) {
        // Logs only above level 0. A null status prints as "null" and a null exception as "none",
        // so ("X", null) gives "Error: status= X, exception= none".
        if (Logger2.level() > 0) {
            Logger2.error(String.format("Error: status= %s, exception= %s", str == null ? "null" : str, str2 == null ? "none" : str2), null);
        }
        LocationInfoDetailFragment locationInfoDetailFragment = this.fragment;
        UiUtils.showToast(locationInfoDetailFragment.getActivity(), R.string.msg_cant_retrieve_timezone);
        LocationDetailBinding locationDetailBinding = locationInfoDetailFragment.binding;
        // Throws if the binding is null, so these callbacks must only arrive while the fragment's
        // view binding is set.
        Intrinsics.checkNotNull(locationDetailBinding);
        ((MaterialButton) locationDetailBinding.timezoneButton).setEnabled(true);
    }

    @Override // app.timezone.TimezoneListener
    public final void onResult(ZoneId zoneId) {
        LocationInfoDetailFragment locationInfoDetailFragment = this.fragment;
        locationInfoDetailFragment.locationInfo.setZone(zoneId);
        // Passes false, where the manual-selection handler passes true; the flag is interpreted
        // inside updateTimezoneDisplay.
        locationInfoDetailFragment.updateTimezoneDisplay(false);
        LocationDetailBinding locationDetailBinding = locationInfoDetailFragment.binding;
        Intrinsics.checkNotNull(locationDetailBinding);
        ((MaterialButton) locationDetailBinding.timezoneButton).setEnabled(true);
    }

    @Override // app.timezone.TimezoneListener
    public final void onNoResponse() {
        LocationInfoDetailFragment locationInfoDetailFragment = this.fragment;
        // Takes the toast context from getContext, whereas the other failure callbacks use
        // getActivity.
        UiUtils.showToast(locationInfoDetailFragment.getContext(), R.string.msg_cant_retrieve_timezone);
        LocationDetailBinding locationDetailBinding = locationInfoDetailFragment.binding;
        Intrinsics.checkNotNull(locationDetailBinding);
        ((MaterialButton) locationDetailBinding.timezoneButton).setEnabled(true);
    }

    @Override // app.timezone.TimezoneListener
    public final void onFailed() {
        LocationInfoDetailFragment locationInfoDetailFragment = this.fragment;
        LocationDetailBinding locationDetailBinding = locationInfoDetailFragment.binding;
        Intrinsics.checkNotNull(locationDetailBinding);
        ((MaterialButton) locationDetailBinding.timezoneButton).setEnabled(true);
        UiUtils.showToast(locationInfoDetailFragment.getActivity(), R.string.msg_cant_retrieve_timezone);
    }
}
