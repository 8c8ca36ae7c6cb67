/*
 * Obtains the AdsFeature view model for an owner through a ViewModelProvider built with the
 * application, and sets the given settings as its plugin.
 */
package app.ads.ui;

import android.app.Application;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.g1_2;

import app.ads.AdsFeature;
import app.multi.ViewModelProvider;

import kotlin.jvm.internal.Intrinsics;

import logging.Logger2;

public final class AdModelFactory {
    public static AdsFeature loadAdModel(ViewModelStoreOwner viewModelStoreOwner, Application application, AdSettings adProvider) {
        Intrinsics.checkNotNullParameter(viewModelStoreOwner, "owner");
        try {
            ViewModel viewModel = new ViewModelProvider(viewModelStoreOwner, new g1_2(application)).get(AdsFeature.class);
            ((AdsFeature) viewModel).plugin = adProvider;
            return (AdsFeature) viewModel;
        } catch (Exception e) {
            if (Logger2.level() > 0) {
                Logger2.warn("getModel: can't create model", e);
            }
            return null;
        }
    }
}
