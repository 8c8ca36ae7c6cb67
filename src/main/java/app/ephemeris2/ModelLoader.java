/*
 * Fetches the EphemerisFeatureProvider view model for an owner through an AndroidViewModelFactory,
 * logging a debug line when the log level allows. Any exception during creation is logged as a
 * warning and becomes a null return, so callers must check for null.
 */
package app.ephemeris2;

import android.app.Application;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import logging.Logger2;

public final class ModelLoader {
    public static EphemerisFeatureProvider obtainModel(ViewModelStoreOwner owner, Application app) {
        EphemerisFeatureProvider provider = null;
        int upTo = Logger2.level();
        if (upTo > 0) {
            Logger2.debug("getModel", null);
        }
        try {
            // ViewModelProvider returns the instance already held in the owner's store, if there
            // is one, so repeated calls for the same owner share one provider.
            provider = new ViewModelProvider(owner, new ViewModelProvider.AndroidViewModelFactory(app)).get(EphemerisFeatureProvider.class);
        } catch (Exception e) {
            if (Logger2.level() > 0) {
                Logger2.warn("getModel: can't create model", e);
            }
        }
        return provider;
    }
}
