/*
 * Nine shared suppliers that read live values from DefaultModel.INSTANCE each time they are
 * invoked, so pickers always show the model's current state. The setting type picks one of three
 * readings for aperture, shutter speed or film speed. Types 0, 3 and 6 return the computed value
 * itself, types 1, 4 and 7 return its display name through describeValue, and types 2, 5 and 8
 * return a lock flag through isEnabled. LockedSettingDialogBuilder wires these into pickers as the
 * current item, the display text and the display provider.
 */
package app.filter2;

import app.exposure3.DefaultModel;
import app.exposure3.ExposureTimeValue;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class SettingValueSupplier extends Lambda implements Function0 {
    public static final SettingValueSupplier APERTURE = new SettingValueSupplier(0);
    public static final SettingValueSupplier APERTURE_VALUES = new SettingValueSupplier(1);
    public static final SettingValueSupplier EXPOSURE_TIME = new SettingValueSupplier(2);
    public static final SettingValueSupplier EXPOSURE_TIME_VALUES = new SettingValueSupplier(3);
    public static final SettingValueSupplier EXPOSURE_TIME_DISPLAY = new SettingValueSupplier(4);
    public static final SettingValueSupplier EXPOSURE_TIME_ENABLED = new SettingValueSupplier(5);
    public static final SettingValueSupplier ISO = new SettingValueSupplier(6);
    public static final SettingValueSupplier ISO_DISPLAY = new SettingValueSupplier(7);
    public static final SettingValueSupplier ISO_ENABLED = new SettingValueSupplier(8);
    /**
     * Expected to be 0 to 8. Any other value falls through to the default branches, and invoke
     * then returns isoLocked.
     */
    public final int settingType;

    public SettingValueSupplier(int i) {
        super(0);
        this.settingType = i;
    }

    /**
     * Type 1 gives the aperture name and type 4 gives the shutter speed name. Every other type,
     * for example 7, gives the film speed name. Only type 4 handles a missing value.
     */
    public final CharSequence describeValue() {
        CharSequence charSequence;
        switch (this.settingType) {
            case 1: {
                charSequence = DefaultModel.INSTANCE.getComputedAperture().name;
                break;
            }
            case 4: {
                String name;
                ExposureTimeValue value = DefaultModel.INSTANCE.getComputedShutterSpeed();
                // A null shutter speed or a null name shows as "undefined".
                if (value == null || (name = value.name) == null) {
                    name = "undefined";
                }
                charSequence = name;
                break;
            }
            default: {
                charSequence = DefaultModel.INSTANCE.getComputedFilmSpeed().name;
            }
        }
        return charSequence;
    }

    @Override
    public final Object invoke() {
        switch(this.settingType) {
            case 0: {
                return DefaultModel.INSTANCE.getComputedAperture();
            }
            case 1: {
                return describeValue();
            }
            case 2: {
                return isEnabled();
            }
            case 3: {
                return DefaultModel.INSTANCE.getComputedShutterSpeed();
            }
            case 4: {
                return describeValue();
            }
            case 5: {
                return isEnabled();
            }
            case 6: {
                return DefaultModel.INSTANCE.getComputedFilmSpeed();
            }
            case 7: {
                return describeValue();
            }
            default: {
                return isEnabled();
            }
        }
    }

    /**
     * Type 2 maps to apertureLocked and type 5 to exposureTimeLocked. Anything else, for example
     * 8, maps to isoLocked.
     */
    public final Boolean isEnabled() {
        switch (this.settingType) {
            case 2: {
                return DefaultModel.INSTANCE.autoLockSettings.apertureLocked;
            }
            case 5: {
                return DefaultModel.INSTANCE.autoLockSettings.exposureTimeLocked;
            }
            default: {
                return DefaultModel.INSTANCE.autoLockSettings.isoLocked;
            }
        }
    }
}
