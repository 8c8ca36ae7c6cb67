package app.cluster2;

import android.webkit.WebView;
import android.widget.TextView;

import app.document.PlacesFragment;
import app.ephemeris3.EphemerisViews;

import com.drarozo.android.fw.tracking.ui.map.MapFragment;
import com.drarozo.android.fw.tracking.LocationTrackingFragment;
import com.drarozo.fotoapp.tracking.FotoAppTrackingTabSliderActivity;
import com.drarozo.fotoapp.tracking.FragmentEphemeris;
// import com.smaato.sdk.core.lifecycle.ProcessLifecycleOwner; (ad SDK internals, kinds 5 and up)
// import com.smaato.sdk.core.locationaware.LocationAwareGdprImpl; (ad SDK internals, kinds 5 and up)
// import com.smaato.sdk.core.locationaware.LocationAwareLgpdImpl; (ad SDK internals, kinds 5 and up)
// import com.smaato.sdk.core.mvvm.repository.SmaatoSdkRepository; (ad SDK internals, kinds 5 and up)
// import com.smaato.sdk.core.mvvm.view.ViewVisibilityObserver; (ad SDK internals, kinds 5 and up)
// import com.smaato.sdk.core.openmeasurement.OMWebViewViewabilityTracker; (ad SDK internals, kinds 5 and up)
// import com.smaato.sdk.core.util.appbackground.AppBackgroundAwareScheduler; (ad SDK internals, kinds 5 and up)
// import com.smaato.sdk.core.util.fi.Consumer; (ad SDK internals, kinds 5 and up)
// import com.smaato.sdk.interstitial.model.csm.InterstitialCsmAdLoader; (ad SDK internals, kinds 5 and up)
// import com.smaato.sdk.rewarded.model.csm.RewardedCsmAdLoader; (ad SDK internals, kinds 5 and up)
// import com.smaato.sdk.video.vast.vastplayer.VastVideoPlayer; (ad SDK internals, kinds 5 and up)
// import com.smaato.sdk.video.vast.widget.element.VastElementPresenterImpl; (ad SDK internals, kinds 5 and up)
// import com.smaato.sdk.video.vast.widget.element.VastElementView; (ad SDK internals, kinds 5 and up)

import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.FormatStyle;

import kotlin.jvm.internal.Intrinsics;

import photo.LocationTracker;


/**
 * Dispatches on kind. The owner must have the type that kind expects or the cast fails, and any
 * kind above 16 goes to the default case.
 */
public final class UiRunnable implements Runnable
{
	public final int kind;
	public final Object owner;
	
	public UiRunnable( final Object owner, final int kind ) {
		super(); this.kind = kind; this.owner = owner;
	}
	
	@Override public final void run() {
		switch (this.kind) {
			/* Kind 0 belongs to the copied map-utils cluster renderer, which stays out of the build.
			case 0: {
				final ViewModifier viewModifier = (ViewModifier)this.owner;
				Intrinsics.checkNotNullParameter((Object)viewModifier, "this$0");
				// Sends the owner its own message id.
				viewModifier.sendEmptyMessage(viewModifier.messageWhat);
				break;
			}
			*/
			/* Kind 1 is not posted: the map screen keeps no LocationTracker of its own.
			case 1: {
				final MapFragment fragment = (MapFragment)this.owner;
				Intrinsics.checkNotNullParameter((Object)fragment, "this$0");
				final LocationTracker myLocationManager = fragment.myLocationManager;
				if (myLocationManager == null) {
					// Fails if the fragment's location manager was never initialized.
					Intrinsics.throwUninitializedPropertyAccessException("myLocationManager");
					throw null;
				}
				myLocationManager.ensureLocationClient();
				break;
			}
			*/
			case 2: {
				final PlacesFragment placesFragment = (PlacesFragment)this.owner;
				Intrinsics.checkNotNullParameter((Object)placesFragment, "this$0");
				final LocationTracker locationManager = placesFragment.myLocationManager;
				if (locationManager == null) {
					Intrinsics.throwUninitializedPropertyAccessException("myLocationManager");
					throw null;
				}
				locationManager.ensureLocationClient();
				break;
			}
			case 3: {
				final TextView tv = (TextView) this.owner;
				final LocationTrackingFragment.Companion companion = LocationTrackingFragment.Companion;
				Intrinsics.checkNotNullParameter((Object) tv, "$tv");
				// Shows the current time in the system zone and locale, with a medium date and a
				// short time.
				tv.setText((CharSequence) ZonedDateTime.now().format(DateTimeFormatter.ofLocalizedDateTime(FormatStyle.MEDIUM, FormatStyle.SHORT)));
				break;
			}
			case 4: {
				final FotoAppTrackingTabSliderActivity fotoAppTrackingTabSliderActivity = (FotoAppTrackingTabSliderActivity)this.owner;
				final FragmentEphemeris.Companion ephemerisCompanion = FragmentEphemeris.Companion;
				Intrinsics.checkNotNullParameter((Object)fotoAppTrackingTabSliderActivity, "$activity");
				FotoAppTrackingTabSliderActivity.Companion.getClass();
				// Sets the static search position and the tab together, so both point to tab 2.
				FotoAppTrackingTabSliderActivity.searchPosition = 2;
				fotoAppTrackingTabSliderActivity.setTabPosition(2, true);
				break;
			}
			/* Kinds 5 and up are runnables of the ad SDK merged into this class; nothing here creates them.
			// Kinds 5 to 16 and the default hand the owner to library methods with no further
			// checks.
			case 5: ProcessLifecycleOwner.a((ProcessLifecycleOwner) this.owner); break;
			case 6: ((LocationAwareGdprImpl) this.owner).checkConsentCountry(); break;
			case 7: ((LocationAwareLgpdImpl) this.owner).checkConsentCountry(); break;
			case 8: SmaatoSdkRepository.g((Consumer) this.owner); break;
			case 9: ViewVisibilityObserver.c((ViewVisibilityObserver) this.owner); break;
			case 10: OMWebViewViewabilityTracker.b((WebView) this.owner); break;
			case 11: OMWebViewViewabilityTracker.a((OMWebViewViewabilityTracker) this.owner); break;
			case 12: AppBackgroundAwareScheduler.a((AppBackgroundAwareScheduler) this.owner); break;
			case 13: ((InterstitialCsmAdLoader) this.owner).loadAd(); break;
			case 14: ((RewardedCsmAdLoader) this.owner).loadAd(); break;
			case 15: ((VastVideoPlayer) this.owner).onCloseClicked(); break;
			case 16: VastElementPresenterImpl.b((VastElementPresenterImpl) this.owner); break;
			default: VastElementView.b((VastElementView) this.owner); break;
			*/
			default: break;
		}
	}
}
