/*
 * Reads, replaces and saves the two user EV presets that live in the static
 * UserEvController.presets array. setSetting writes a slot and then persist saves both slots as
 * one JSON array in the private preferences file "exposuremodel". All three methods are
 * synchronized on the store instance, so calls through one store do not interleave.
 */
package app.exposure;

import android.content.Context;
import android.content.SharedPreferences;

import app.exposure3.ExposureSetting;

import logging.Logger2;

import org.json.JSONArray;

public final class EvSettingsStore {

    public final synchronized ExposureSetting getSetting(int index) {
        ExposureSetting setting;
        // Only indexes 0 and 1 are valid; -1 or 2 return null instead of throwing.
        if (index >= 0) {
            if (index < 2) {
                setting = UserEvController.presets[index];
                return setting;
            }
        }
        setting = null;
        return setting;
    }

    public final synchronized void persist(Context context) {
        JSONArray array = new JSONArray();
        ExposureSetting[] presets = UserEvController.presets;
        for (int i = 0; i < 2; i++) {
            ExposureSetting setting = presets[i];
            // Empty slots are written as JSON null so each preset keeps its position, for example
            // a filled slot 0 and empty slot 1 gives a two-element array ending in null.
            array.put(setting != null ? setting.toJson() : null);
        }
        String json = array.toString();
        SharedPreferences sharedPreferences = context.getSharedPreferences("exposuremodel", Context.MODE_PRIVATE);
        if (sharedPreferences != null) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            if (editor != null) {
                // The concatenated key is "jsonuser_ev_settings"; apply saves in the background
                // and reports no result.
                SharedPreferences.Editor putString = editor.putString("json".concat("user_ev_settings"), json);
                if (putString != null) {
                    putString.apply();
                }
            }
        }
    }

    public final synchronized void setSetting(Context context, int index, ExposureSetting setting) {
        if (index >= 0) {
            if (index < 2) {
                UserEvController.presets[index] = setting;
                try {
                    persist(context);
                } catch (Exception e) {
                    if (Logger2.level() > 0) {
                        Logger2.error("Can't persist user EV settings", e);
                    }
                }
            }
        }
    }
}
