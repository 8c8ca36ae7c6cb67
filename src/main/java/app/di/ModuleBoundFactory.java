/*
 * Lets the DI container build an object from a module bound ahead of time. get casts the stored
 * module to the interface chosen by kind and passes it, with the DiConstructor, to that
 * interface's static method.
 */
package app.di;

import com.smaato.sdk.banner.injections.BannerModuleInterface;
import com.smaato.sdk.core.di.ClassFactory;
import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.core.framework.SimpleModuleInterface;
import com.smaato.sdk.interstitial.injections.InterstitialModuleInterface;
import com.smaato.sdk.rewarded.injections.RewardedAdsModuleInterface;

public final class ModuleBoundFactory implements ClassFactory {
    /**
     * Fixed at construction: 0 selects the banner interface, 1 the interstitial one, and any other
     * value the rewarded one.
     */
    public final int kind;
    public final SimpleModuleInterface module;

    public ModuleBoundFactory(SimpleModuleInterface module, int kind) {
        this.kind = kind;
        this.module = module;
    }

    @Override
    public final Object get(DiConstructor diC) {
        int kind = this.kind;
        SimpleModuleInterface module = this.module;
        switch (kind) {
            case 0:
                return BannerModuleInterface.c((BannerModuleInterface) module, diC);
            case 1:
                return InterstitialModuleInterface.c((InterstitialModuleInterface) module, diC);
            // Every kind other than 0 or 1 lands here, so the module must then be a
            // RewardedAdsModuleInterface or the cast throws ClassCastException.
            default:
                return RewardedAdsModuleInterface.b((RewardedAdsModuleInterface) module, diC);
        }
    }
}
