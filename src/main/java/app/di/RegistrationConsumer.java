/*
 * Pairs a target fixed at construction with the value given to accept, and hands both to a static
 * method chosen by kind. Kinds 0, 1, 4 and 5 pass a module interface and a DiRegistry. Kind 2
 * passes a view model and a String, and kind 3 a DiRegistry and a ViewabilityPlugin. Kinds 6 to 12
 * pass MRAID data values with a MraidInteractor.Callback, and 13 and the default pass video player
 * and VAST view objects. The consumer keeps no state beyond the two fields, so one instance can be
 * accepted many times.
 */
package app.di;

import com.smaato.sdk.banner.injections.BannerModuleInterface;
import com.smaato.sdk.core.di.DiRegistry;
import com.smaato.sdk.core.injections.CoreModuleInterface;
import com.smaato.sdk.core.mvvm.viewmodel.SmaatoSdkViewModel;
import com.smaato.sdk.core.openmeasurement.DiOMLayer;
import com.smaato.sdk.core.openmeasurement.ViewabilityPlugin;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.interstitial.injections.InterstitialModuleInterface;
import com.smaato.sdk.rewarded.injections.RewardedAdsModuleInterface;
import com.smaato.sdk.richmedia.mraid.dataprovider.MraidAppOrientation;
import com.smaato.sdk.richmedia.mraid.dataprovider.MraidAudioVolumeLevel;
import com.smaato.sdk.richmedia.mraid.dataprovider.MraidExposureProperties;
import com.smaato.sdk.richmedia.mraid.dataprovider.MraidLocationProperties;
import com.smaato.sdk.richmedia.mraid.dataprovider.MraidOrientationProperties;
import com.smaato.sdk.richmedia.mraid.dataprovider.MraidStateMachineFactory;
import com.smaato.sdk.richmedia.mraid.dataprovider.PlacementType;
import com.smaato.sdk.richmedia.mraid.interactor.MraidInteractor;
import com.smaato.sdk.video.vast.vastplayer.VideoPlayer;
import com.smaato.sdk.video.vast.vastplayer.system.SystemMediaPlayer;
import com.smaato.sdk.video.vast.widget.element.VastElementPresenter;
import com.smaato.sdk.video.vast.widget.element.VastElementView;

public final class RegistrationConsumer implements Consumer<Object> {
    /**
     * Picks the branch in accept; negative values and every value above 13 take the default
     * branch.
     */
    public final int kind;
    /**
     * Bound first argument whose runtime type must match the cast in the branch for kind, or
     * accept throws ClassCastException; the accepted value must match likewise.
     */
    public final Object target;

    public RegistrationConsumer(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void accept(Object data) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                BannerModuleInterface.a((BannerModuleInterface) target, (DiRegistry) data);
                return;
            case 1:
                CoreModuleInterface.F((CoreModuleInterface) target, (DiRegistry) data);
                return;
            case 2:
                SmaatoSdkViewModel.d((SmaatoSdkViewModel) target, (String) data);
                return;
            case 3:
                // Roles are swapped here: the bound target is the DiRegistry and the accepted
                // value is the plugin, unlike the module branches.
                DiOMLayer.b((DiRegistry) target, (ViewabilityPlugin) data);
                return;
            case 4:
                InterstitialModuleInterface.a((InterstitialModuleInterface) target, (DiRegistry) data);
                return;
            case 5:
                RewardedAdsModuleInterface.a((RewardedAdsModuleInterface) target, (DiRegistry) data);
                return;
            case 6:
                // Kinds 6 to 12 share one shape: the target is an MRAID data value and the
                // accepted value is the callback; only the cast class and the static method
                // change.
                MraidInteractor.E((MraidAudioVolumeLevel) target, (MraidInteractor.Callback) data);
                return;
            case 7:
                MraidInteractor.D((MraidLocationProperties) target, (MraidInteractor.Callback) data);
                return;
            case 8:
                MraidInteractor.z((MraidStateMachineFactory.State) target, (MraidInteractor.Callback) data);
                return;
            case 9:
                MraidInteractor.f((MraidOrientationProperties) target, (MraidInteractor.Callback) data);
                return;
            case 10:
                MraidInteractor.w((MraidExposureProperties) target, (MraidInteractor.Callback) data);
                return;
            case 11:
                MraidInteractor.a((PlacementType) target, (MraidInteractor.Callback) data);
                return;
            case 12:
                MraidInteractor.c((MraidAppOrientation) target, (MraidInteractor.Callback) data);
                return;
            case 13:
                SystemMediaPlayer.a((SystemMediaPlayer) target, (VideoPlayer.OnVolumeChangeListener) data);
                return;
            // Any unmatched kind reaches this branch, so a wrong kind shows up as a
            // ClassCastException on the view or presenter cast.
            default:
                VastElementView.e((VastElementView) target, (VastElementPresenter) data);
                return;
        }
    }
}
