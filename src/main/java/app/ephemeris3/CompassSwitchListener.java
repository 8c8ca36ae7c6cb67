/*
 * Reacts to the compass switch of a FragmentEphemeris by storing the new state in the fragment's
 * compassOn flag. Only when that flag really changes does it show an on or off toast, copy the
 * fragment's compass-active result into the CompassState it was given, if any, and turn compass
 * rotation on or off to match.
 */
package app.ephemeris3;

import android.widget.CompoundButton;

import com.drarozo.fotoapp.R;
import com.drarozo.fotoapp.tracking.FragmentEphemeris;

import app.ui.UiUtils;
import compass.CompassState;
import kotlin.jvm.internal.Intrinsics;

public final class CompassSwitchListener implements CompoundButton.OnCheckedChangeListener {
  /**
   * May be null, in which case only the toast and the rotation are updated.
   */
  public final CompassState compassState;
  public final FragmentEphemeris fragment;

  public CompassSwitchListener(FragmentEphemeris fragment, CompassState compassState) {
    this.fragment = fragment;
    this.compassState = compassState;
  }

  @Override // android.widget.CompoundButton.OnCheckedChangeListener
  public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
    FragmentEphemeris.Companion companion = FragmentEphemeris.Companion;
    FragmentEphemeris ephemerisFragment = this.fragment;
    Intrinsics.checkNotNullParameter(ephemerisFragment, "this$0");
    // Compared before the flag is overwritten, so a callback that repeats the current state does
    // nothing further.
    boolean changed = ephemerisFragment.compassOn != isChecked;
    ephemerisFragment.compassOn = isChecked;
    if (changed) {
      // The toast, the compass state and the rotation all follow isCompassActive(), not
      // isChecked, so switching on can still report the compass as off.
      if (!ephemerisFragment.isCompassActive()) {
        UiUtils.showToast(ephemerisFragment.getContext(), R.string.msg_ephemeris_compass_off);
      } else {
        UiUtils.showToast(ephemerisFragment.getContext(), R.string.msg_ephemeris_compass_on);
      }
      CompassState compassState = this.compassState;
      if (compassState != null) {
        compassState.active = ephemerisFragment.isCompassActive();
      }
      ephemerisFragment.enableCompassRotation(ephemerisFragment.isCompassActive());
    }
  }
}
