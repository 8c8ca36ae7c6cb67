package app.ephemeris2;

import android.app.Application;

import androidx.lifecycle.g1_2;
import androidx.lifecycle.h1_2;

import logging.Logger2;
import viewmodels.ModelProvider;

public final class ModelLoader {
    /**
     * Returns null instead of throwing when the view model cannot be created, so callers must
     * handle null.
     */
    public static EphemerisFeatureProvider obtainModel(h1_2 owner, Application app) {
        EphemerisFeatureProvider provider = null;
        int upTo = Logger2.level();
        if (upTo > 0) {
            Logger2.debug("getModel", null);
        }
        try {
            provider = (EphemerisFeatureProvider) new ModelProvider(owner, new g1_2(app)).get(EphemerisFeatureProvider.class);
        } catch (Exception e) {
            if (Logger2.level() > 0) {
                Logger2.warn("getModel: can't create model", e);
            }
        }
        return provider;
    }
}
