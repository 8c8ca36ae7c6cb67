/*
 * Lets a caller read or replace one ExposureSetting held by whatever implements it.
 */
package app.exposure;

import app.exposure3.ExposureSetting;

public interface EvSettingsAccessor {

    ExposureSetting getSetting();

    void setSetting(ExposureSetting exposureSetting);
}
