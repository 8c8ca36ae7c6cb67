/*
 * Handles the ephemeris screen's two switches, picked by mode: 0 for automatic calculation, any
 * other value for the 2D/3D compass. Both branches compare the new checked state with the flag the
 * fragment already holds and act only on a real change, so setting a switch to its current value
 * has no effect. Auto-calc can start an immediate UI update, and the compass choice is switched on
 * screen and saved to default shared preferences.
 */
package app.ephemeris3;

import android.widget.CompoundButton;

import com.drarozo.fotoapp.tracking.FragmentEphemeris;

import logging.Logger2;
import android.preference.PreferenceManager;
import kotlin.jvm.internal.Intrinsics;

public final class ToggleChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final int mode;
    public final com.drarozo.fotoapp.tracking.FragmentEphemeris fragment;

    public ToggleChangeListener(com.drarozo.fotoapp.tracking.FragmentEphemeris fragmentEphemeris, int mode) {
        this.mode = mode;
        this.fragment = fragmentEphemeris;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        switch (this.mode) {
            case 0:
                com.drarozo.fotoapp.tracking.FragmentEphemeris.Companion companion = com.drarozo.fotoapp.tracking.FragmentEphemeris.Companion;
                com.drarozo.fotoapp.tracking.FragmentEphemeris fragmentEphemeris = this.fragment;
                Intrinsics.checkNotNullParameter(fragmentEphemeris, "this$0");
                // The comparison happens before the flag is written; otherwise it would always be
                // false.
                boolean changed = fragmentEphemeris.autoCalcOn != isChecked;
                fragmentEphemeris.autoCalcOn = isChecked;
                // Turning auto-calc off only stores the flag, while turning it on asks for an
                // update at once.
                if (changed && isChecked) {
                    boolean lowBatteryCalc = fragmentEphemeris.getLowBatteryCalc();
                    // The update is held back only when low-battery calculation is enabled and the
                    // battery is currently low. Enabled but not low, or low but not enabled, still
                    // updates.
                    if (!lowBatteryCalc || !fragmentEphemeris.batteryLow) {
                        fragmentEphemeris.updateUi(0L, fragmentEphemeris.getView());
                        return;
                    }
                    return;
                }
                return;
            default:
                com.drarozo.fotoapp.tracking.FragmentEphemeris.Companion companion2 = com.drarozo.fotoapp.tracking.FragmentEphemeris.Companion;
                com.drarozo.fotoapp.tracking.FragmentEphemeris fragmentEphemeris2 = this.fragment;
                Intrinsics.checkNotNullParameter(fragmentEphemeris2, "this$0");
                // As with auto-calc, the change is measured against the old flag before it is
                // overwritten.
                boolean hasChanged = fragmentEphemeris2.is3dCompass != isChecked;
                if (Logger2.level() > 0) {
                    Logger2.info("setupCompass2d3dButton: changed: hasChanged=" + hasChanged + ", is3dCompass=" + fragmentEphemeris2.is3dCompass, (Throwable) null);
                }
                if (hasChanged) {
                    fragmentEphemeris2.is3dCompass = isChecked;
                    // The new flag is stored before show3dCompass or show2dCompass runs, so those
                    // calls see the current choice.
                    if (isChecked) {
                        fragmentEphemeris2.show3dCompass();
                    } else {
                        fragmentEphemeris2.show2dCompass();
                    }
                    if (Logger2.level() > 0) {
                        Logger2.info("setupCompass2d3dButton: save Preference: is3dCompass=" + fragmentEphemeris2.is3dCompass, (Throwable) null);
                    }
                    // Saves under the key is3dCompass in the default shared preferences; apply
                    // writes in the background, and nothing here waits for the write.
                    PreferenceManager.getDefaultSharedPreferences(fragmentEphemeris2.requireContext()).edit().putBoolean("is3dCompass", fragmentEphemeris2.is3dCompass).apply();
                    return;
                }
                return;
        }
    }
}
