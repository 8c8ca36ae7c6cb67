/*
 * Supplies values to the picker dialogs through Function0.invoke, with kind choosing what is read.
 * It can return a current aperture, exposure time or film speed from DefaultModel, the name shown
 * for one of them, one of its three auto-lock flags, the NoFilmSpeed singleton, or the whole
 * current settings. The seventeen shared instances, kinds 0 through 16, read DefaultModel again on
 * every invoke, so their values follow it as it changes. getTitle and getFlag are helpers that
 * invoke sends the title and flag kinds to.
 */
package app.exposure2;

import app.exposure3.ApertureValue;
import app.exposure3.DefaultModel;
import app.exposure3.ExposureTimeValue;
import app.exposure3.FilmSpeed;
import app.exposure3.NoFilmSpeed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

// Each kind supplies one current value, label or lock flag to the picker dialogs.
public final class SettingItem extends Lambda implements Function0 {
   /**
    * Go by the kind, not the constant name, to learn the value. For example, APERTURE_OPTIONS (2)
    * yields the exposure time, EXPOSURE_VALUE (3) its name, and EXPOSURE_TITLE (4) the film speed.
    */
   public final int kind;
   public static final SettingItem APERTURE_VALUE = new SettingItem(0);
   public static final SettingItem APERTURE_TITLE = new SettingItem(1);
   public static final SettingItem APERTURE_OPTIONS;
   public static final SettingItem EXPOSURE_VALUE;
   public static final SettingItem EXPOSURE_TITLE;
   public static final SettingItem EXPOSURE_OPTIONS;
   public static final SettingItem APERTURE_LOCKED_VALUE;
   public static final SettingItem APERTURE_LOCKED_TITLE;
   public static final SettingItem APERTURE_LOCKED_OPTIONS;
   public static final SettingItem EXPOSURE_LOCKED_VALUE;
   public static final SettingItem EXPOSURE_LOCKED_TITLE;
   public static final SettingItem EXPOSURE_LOCKED_OPTIONS;
   public static final SettingItem ISO_VALUE;
   public static final SettingItem ISO_TITLE;
   public static final SettingItem ISO_OPTIONS;
   public static final SettingItem ISO_LOCKED_VALUE;
   public static final SettingItem ISO_LOCKED_OPTIONS;

   public SettingItem(int kind) {
      super(0);
      this.kind = kind;
   }

   /**
    * Returns the aperture name for kinds 1 and 7 and the exposure time name for 3 and 10. Any
    * other kind gets the film speed displayName, which invoke reaches only from 5 and 13.
    */
   public final CharSequence getTitle() {
      switch(this.kind) {
      case 1:
         return DefaultModel.INSTANCE.getAperture().name;
      case 3:
         return DefaultModel.INSTANCE.getExposureTime().name;
      case 5:
         return DefaultModel.INSTANCE.getFilmSpeed().displayName;
      case 7:
         return DefaultModel.INSTANCE.getAperture().name;
      case 10:
         return DefaultModel.INSTANCE.getExposureTime().name;
      default:
         return DefaultModel.INSTANCE.getFilmSpeed().displayName;
      }
   }

   @Override
   public final Object invoke() {
      int kind = this.kind;
      switch(kind) {
      case 0: {
         ApertureValue aperture;
         // Both inner branches call the same getter, so every kind that enters here gets the same
         // result.
         switch(kind) {
         case 0:
            aperture = DefaultModel.INSTANCE.getAperture();
            break;
         default:
            aperture = DefaultModel.INSTANCE.getAperture();
            break;
         }
         return aperture;
      }
      case 1:
         return this.getTitle();
      case 2: {
         ExposureTimeValue exposureTime;
         switch(kind) {
         case 2:
            exposureTime = DefaultModel.INSTANCE.getExposureTime();
            break;
         default:
            exposureTime = DefaultModel.INSTANCE.getExposureTime();
            break;
         }
         return exposureTime;
      }
      case 3:
         return this.getTitle();
      case 4: {
         FilmSpeed filmSpeed;
         switch(kind) {
         case 4:
            filmSpeed = DefaultModel.INSTANCE.getFilmSpeed();
            break;
         default:
            filmSpeed = DefaultModel.INSTANCE.getFilmSpeed();
            break;
         }
         return filmSpeed;
      }
      case 5:
         return this.getTitle();
      case 6: {
         ApertureValue aperture;
         switch(kind) {
         case 0:
            aperture = DefaultModel.INSTANCE.getAperture();
            break;
         default:
            aperture = DefaultModel.INSTANCE.getAperture();
            break;
         }
         return aperture;
      }
      case 7:
         return this.getTitle();
      case 8:
         return this.getFlag();
      case 9: {
         ExposureTimeValue exposureTime;
         switch(kind) {
         case 2:
            exposureTime = DefaultModel.INSTANCE.getExposureTime();
            break;
         default:
            exposureTime = DefaultModel.INSTANCE.getExposureTime();
            break;
         }
         return exposureTime;
      }
      case 10:
         return this.getTitle();
      case 11:
         return this.getFlag();
      case 12: {
         FilmSpeed filmSpeed;
         switch(kind) {
         case 4:
            filmSpeed = DefaultModel.INSTANCE.getFilmSpeed();
            break;
         default:
            filmSpeed = DefaultModel.INSTANCE.getFilmSpeed();
            break;
         }
         return filmSpeed;
      }
      case 13:
         return this.getTitle();
      case 14:
         return this.getFlag();
      case 15:
         // Kind 15 returns the NoFilmSpeed singleton itself instead of a value read from
         // DefaultModel.
         return NoFilmSpeed.INSTANCE;
      default:
         // Of the kinds created here, only 16 (ISO_LOCKED_OPTIONS) reaches this branch.
         return DefaultModel.INSTANCE.getCurrentSettings();
      }
   }

   /**
    * Returns the aperture lock for kind 8 and the exposure time lock for 11. Any other kind gets
    * the ISO lock, which invoke reaches only from 14.
    */
   public final Boolean getFlag() {
      switch(this.kind) {
      case 8:
         return DefaultModel.INSTANCE.autoLockSettings.apertureLocked;
      case 11:
         return DefaultModel.INSTANCE.autoLockSettings.exposureTimeLocked;
      default:
         return DefaultModel.INSTANCE.autoLockSettings.isoLocked;
      }
   }

   static {
      // Static initialisation runs in textual order, after the two instances set in their
      // declarations, so all seventeen exist once the class is loaded.
      APERTURE_OPTIONS = new SettingItem(2);
      EXPOSURE_VALUE = new SettingItem(3);
      EXPOSURE_TITLE = new SettingItem(4);
      EXPOSURE_OPTIONS = new SettingItem(5);
      APERTURE_LOCKED_VALUE = new SettingItem(6);
      APERTURE_LOCKED_TITLE = new SettingItem(7);
      APERTURE_LOCKED_OPTIONS = new SettingItem(8);
      EXPOSURE_LOCKED_VALUE = new SettingItem(9);
      EXPOSURE_LOCKED_TITLE = new SettingItem(10);
      EXPOSURE_LOCKED_OPTIONS = new SettingItem(11);
      ISO_VALUE = new SettingItem(12);
      ISO_TITLE = new SettingItem(13);
      ISO_OPTIONS = new SettingItem(14);
      ISO_LOCKED_VALUE = new SettingItem(15);
      ISO_LOCKED_OPTIONS = new SettingItem(16);
   }
}
