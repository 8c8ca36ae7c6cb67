/*
 * Exposes the owning FeiFragment's exposure settings model through EvSettingsAccessor. Reads
 * return its current settings, and writes copy aperture, exposure time and film speed into it.
 */
package app.exposure2;

import app.exposure.EvSettingsAccessor;
import app.exposure3.ExposureModel;
import app.exposure3.ExposureSetting;

public final class MapPresenterBridge implements EvSettingsAccessor {
   public final FeiFragment owner;

   public MapPresenterBridge(FeiFragment owner) {
      this.owner = owner;
   }

   @Override
   public final ExposureSetting getSetting() {
      return this.owner.settings.getCurrentSettings();
   }

   @Override
   public final void setSetting(ExposureSetting setting) {
      ExposureModel settings = this.owner.settings;
      // A null setting is ignored and leaves the model unchanged.
      if (setting != null) {
         settings.setSettings(setting.aperture, setting.exposureTime, setting.filmSpeed);
      }
   }
}
