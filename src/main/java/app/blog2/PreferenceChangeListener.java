/*
 * Reacts to shared-preference changes on behalf of one target; kind chooses how target is cast and
 * which keys matter. The kinds are: 0 blog notifications, 1 and 2 nearby fragments, 3 the nearby
 * service, 4 time-lapse, 5 speed units, 6 tracking configuration, 7 the tracking service, 8 the
 * map, 9 the tracking screen, 10 depth of field, 11 the ephemeris host, and any other value the
 * ephemeris fragment. Each branch ignores keys it does not know and returns. The kind must match
 * the target's class, or the first change throws ClassCastException.
 */
package app.blog2;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

import androidx.core.app.NotificationManagerCompat;

import androidx.preference.PreferenceManager;

import androidx.work.impl.WorkManagerImpl;

import com.google.android.gms.nearby.Nearby;

import com.drarozo.android.fw.nearbycomms.service.NearbyService;
import com.drarozo.android.fw.tracking.service.FusedLocationTrackingService;
import com.drarozo.android.fw.tracking.ui.map.MapFragment;
import com.drarozo.android.fw.tracking.LocationTrackingFragment;
import com.drarozo.fotoapp.tracking.FragmentEphemeris;

import app.duration.TimelapseFragment;

import photo.JobScheduling;
import photo.LocationCallback;
import photo.LocationTracker;
import photo.LocationRequestFactory;
import photo.PreferenceTrackingConfig;

import app.ephemeris3.EphemerisFragment;
import app.ephemeris3.EphemerisViews;
import app.ephemeris2.EphemerisEngine;

import app.calvavia.CalvaViaController;

import app.dof.DepthOfFieldSettingsFragment;

import app.tracking.TrackingSettings;

import app.p2p2.P2pSettingsKt;

import app.nearby.ui.AbstractLightSensorFragment;
import app.nearby.ui.AbstractPublishingFragment;

import app.speed.SpeedUnitListener;

import util.ArrayUtils;

import logging.Logger2;

import map.MapAction;
import map.MarkerClusterData;

import kotlin.jvm.internal.Intrinsics;

/**
 * Shared preference listener whose reaction depends on the kind of the target it was created for.
 */
public final class PreferenceChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {
	/**
	 * Selects the branch in onSharedPreferenceChanged and stays fixed for the listener's lifetime.
	 */
	public final int kind;
	/**
	 * Object the reactions act on; its expected class depends on kind.
	 */
	public final Object target;

	public PreferenceChangeListener(Object target, int kind) {
		this.kind = kind;
		this.target = target;
	}

	@Override
	public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
			String key) {
		// key may be null. Intrinsics.areEqual tolerates that, and the branches that call methods
		// on key check for null first.
		int kind = this.kind;
		Object target = this.target;
		switch (kind) {
			case 0: {
				BlogNotifier notifier = (BlogNotifier) target;
				if (Intrinsics.areEqual("pref_key_blog_notifications", key)) {
					Context context = notifier.context;
					// The notifier's context and notification manager may still be unset; reading
					// them unset throws UninitializedPropertyAccessException instead of continuing
					// with null.
					if (context == null) {
						Intrinsics.throwUninitializedPropertyAccessException("context");
						throw null;
					}
					// The mode's ordinal picks the action: 0 cancels the periodic check and the
					// shown notification, 1 and 2 schedule the check, and any other value does
					// nothing.
					int mode = ArrayUtils.ordinal(BlogNotifier.getNotificationMode(context));
					if (mode != 0) {
						if (mode == 1 || mode == 2) {
							Context scheduleContext = notifier.context;
							if (scheduleContext == null) {
								Intrinsics.throwUninitializedPropertyAccessException("context");
								throw null;
							}
							// scheduleBlogCheck keeps an existing job, so selecting a scheduling
							// mode again does not enqueue a second one.
							BlogChecker.scheduleBlogCheck(scheduleContext);
						}
					} else {
						Context cancelContext = notifier.context;
						if (cancelContext == null) {
							Intrinsics.throwUninitializedPropertyAccessException("context");
							throw null;
						}
						WorkManagerImpl workManager = WorkManagerImpl.getInstance(cancelContext);
						// Same tag that BlogChecker schedules the check with.
						workManager.cancelAllWorkByTag("job_blog_checker");
						NotificationManagerCompat notificationManager = notifier.notificationManager;
						if (notificationManager == null) {
							Intrinsics.throwUninitializedPropertyAccessException("notificationManager");
							throw null;
						}
						// Removes the notification that was posted with no tag and id 1.
						notificationManager.cancel(null, 1);
					}
				}
				return;
			}
			case 1: {
				AbstractLightSensorFragment fragment = (AbstractLightSensorFragment) target;
				if (Intrinsics.areEqual("pref_key_lightsensor_graph_duration", key)) {
					fragment.applyGraphDuration();
				} else if (Intrinsics.areEqual("pref_key_p2p_nearby_enable", key)) {
					// getView is null before the view is created or after it is destroyed, so the
					// refresh is skipped then.
					View view = fragment.getView();
					if (view != null) {
						fragment.updateViews(view);
					}
				}
				return;
			}
			case 2: {
				AbstractPublishingFragment fragment = (AbstractPublishingFragment) target;
				if (Intrinsics.areEqual("pref_key_p2p_nearby_enable", key)) {
					fragment.refreshDisplay();
				} else if (Intrinsics.areEqual("pref_key_lightsensor_publish_in_background", key)) {
					View view = fragment.getView();
					if (view != null) {
						AbstractPublishingFragment.Companion.refreshBackgroundSwitch(view);
					}
				}
				return;
			}
			case 3: {
				NearbyService service = (NearbyService) target;
				if (key != null) {
					int hashCode = key.hashCode();
					// A matching hash only picks the branch; equals then confirms the exact key,
					// so a colliding key does nothing.
					if (hashCode != -980785994) {
						if (hashCode == 1811821295 && key.equals("pref_key_p2p_connreq_ack")) {
							if (Logger2.level() > 0) {
								Logger2.debug("onSharedPreferenceChanged: auto-accept changed", null);
							}
							// Re-reads the acknowledgement mode from settings and applies it to
							// the running service.
							service.setAckMode(P2pSettingsKt.getAckMode(service));
						}
					} else if (key.equals("pref_key_p2p_nearby_enable")) {
						if (Logger2.level() > 0) {
							Logger2.debug("onSharedPreferenceChanged: nearby enable changed", null);
						}
						// Only disabling is handled. Connections, advertising and discovery are
						// stopped, discoveryStatus is set to 1, the setting is broadcast, and
						// stopForegroundIfIdle is called. Enabling again takes no action in this
						// listener.
						if (!P2pSettingsKt.isNearbyEnabled(service)) {
							if (NearbyService.Companion.getDEBUG() && Logger2.level() > 0) {
								Logger2.debug("stopAll", null);
							}
							Nearby.getConnectionsClient(service).stopAllEndpoints();
							service.stopAdvertising(false);
							Nearby.getConnectionsClient(service).stopDiscovery();
							service.discoveryStatus = 1;
							service.broadcastSetting(false);
							service.stopForegroundIfIdle(-1);
						}
					}
				}
				return;
			}
			case 4: {
				TimelapseFragment fragment = (TimelapseFragment) target;
				if (Intrinsics.areEqual("pref_key_timelapse_duration_entry", key)) {
					fragment.setupDurationFragments();
				}
				return;
			}
			case 5: {
				SpeedUnitListener listener = (SpeedUnitListener) target;
				if ("pref_key_tracking_speed_uom".equals(key)) {
					// listener.host must be a Context, or this cast throws.
					listener.updateSpeedUnit((Context) listener.host);
				}
				return;
			}
			case 6: {
				PreferenceTrackingConfig tracker = (PreferenceTrackingConfig) target;
				if (Intrinsics.areEqual("pref_key_tracking_locaccuracypref", key)) {
					if (Logger2.level() > 0) {
						Logger2.debug("onSharedPreferenceChanged: preferred location accuracy changed", null);
					}
					Integer previousAccuracy = tracker.locationAccuracy;
					// The new priority is assigned inside the comparison, so the field is
					// refreshed on every change of this key, but the callback runs only when the
					// value differs; for example, 5 recomputed as 5 calls nothing. The Integers
					// are compared with equals, not identity.
					if (!Intrinsics.areEqual(previousAccuracy,
							tracker.locationAccuracy = LocationRequestFactory.priorityOf(tracker))) {
						LocationCallback callback = tracker.callback;
						if (callback != null) {
							callback.onSettingsChanged();
						}
					}
				} else if (Intrinsics.areEqual("pref_key_tracking_mintimelogging", key)
						&& !Intrinsics.areEqual(tracker.minTimeLogging,
								tracker.minTimeLogging = tracker.getUpdateInterval())) {
					// Reached only for the logging-interval key when the recomputed interval
					// differs; because of &&, the assignment in the condition runs only for that
					// key.
					LocationCallback callback = tracker.callback;
					if (callback != null) {
						callback.onSettingsChanged();
					}
				}
				return;
			}
			case 7: {
				FusedLocationTrackingService service = (FusedLocationTrackingService) target;
				// Acts only on API 24 and later and while tracking is running; otherwise the new
				// setting is not copied into the service.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && Intrinsics.areEqual("pref_key_tracking_camera_capture", key)
						&& FusedLocationTrackingService.isTracking) {
					if (Logger2.level() > 0) {
						Logger2.debug("onSharedPreferenceChanged: preferred Camera Capture changed", null);
					}
					boolean previous = service.cameraCaptureEnabled;
					boolean enabled = TrackingSettings.isCameraCaptureEnabled(service);
					service.cameraCaptureEnabled = enabled;
					// The capture job is scheduled or cancelled only on a real transition, so
					// writing the same value again does nothing.
					if (previous != enabled) {
						if (enabled) {
							JobScheduling.scheduleJob(service);
						} else {
							JobScheduling.cancelJob(service);
						}
					}
				}
				return;
			}
			case 8: {
				MapFragment fragment = (MapFragment) target;
				// Map type changes go through mapHolder.whenReady. Track width or colour keys
				// reach the final else and redraw the track. Marker size refreshes both marker
				// sets, clustering also refreshes the clustered set, and other keys are ignored.
				if (Intrinsics.areEqual("pref_key_map_type", key)) {
					MapAction action = new MapAction(fragment, 3);
					fragment.mapHolder.whenReady(action);
				} else if (!Intrinsics.areEqual("pref_key_map_width_track", key)
						&& !Intrinsics.areEqual("pref_key_map_color_track", key)) {
					boolean markerSizeChanged = Intrinsics.areEqual("pref_key_map_marker_size", key);
					MarkerClusterData secondaryMarkers = fragment.secondaryMarkers;
					MarkerClusterData primaryMarkers = fragment.primaryMarkers;
					if (markerSizeChanged) {
						primaryMarkers.refresh();
						secondaryMarkers.refresh();
					} else if (Intrinsics.areEqual("pref_key_map_marker_clustering", key)) {
						primaryMarkers.refresh();
						secondaryMarkers.refresh();
						fragment.clusteredMarkers.refresh();
					}
				} else {
					fragment.redrawTrack(false);
				}
				return;
			}
			case 9: {
				LocationTrackingFragment fragment = (LocationTrackingFragment) target;
				if (Intrinsics.areEqual(key, "pref_key_tracking_locaccuracypref")) {
					fragment.updateLocationAccuracy();
				}
				return;
			}
			case 10: {
				DepthOfFieldSettingsFragment fragment = (DepthOfFieldSettingsFragment) target;
				if (Intrinsics.areEqual(key, "calvaViaDynamicX")) {
					SwitchCompat dynamicXSwitch = fragment.dynamicXSwitch;
					if (dynamicXSwitch != null) {
						// getDofSettings is checked for null again before each use, so a missing
						// controller silently skips that step.
						CalvaViaController controller = fragment.getDofSettings();
						if (controller != null) {
							// The switch mirrors the stored value, which is then written back
							// unchanged before the graph is redrawn from the current
							// depth-of-field data.
							boolean dynamicX = PreferenceManager.getDefaultSharedPreferences(controller.context)
									.getBoolean("calvaViaDynamicX", false);
							dynamicXSwitch.setChecked(dynamicX);
							CalvaViaController prefsController = fragment.getDofSettings();
							if (prefsController != null) {
								PreferenceManager.getDefaultSharedPreferences(prefsController.context).edit()
										.putBoolean("calvaViaDynamicX", dynamicX).apply();
							}
							CalvaViaController graphController = fragment.getDofSettings();
							if (graphController != null) {
								graphController.updateGraph(fragment.getDofData());
							}
						}
					}
				}
				return;
			}
			case 11: {
				FragmentEphemeris ephemeris = (FragmentEphemeris) target;
				if (key != null) {
					// The two low-battery keys update their flag and return. The colour keys break
					// out of the switch to the shared redraw below, and any other key returns.
					switch (key) {
						case "pref_key_ephemeris_lowbattery_compass": {
							Context context = ephemeris.getContext();
							// getContext is null once the fragment is detached, so the flag is
							// left unchanged then.
							if (context != null) {
								ephemeris.setLowBatteryCompass(PreferenceManager
										.getDefaultSharedPreferences(context)
										.getBoolean("pref_key_ephemeris_lowbattery_compass", false));
							}
							return;
						}
						case "pref_key_ephemeris_color_moon_set":
							break;
						case "pref_key_ephemeris_color_moon_elev_invisible":
							break;
						case "pref_key_ephemeris_color_moon_elev_visible":
							break;
						case "pref_key_ephemeris_color_sun_elev_visible":
							break;
						case "pref_key_ephemeris_lowbattery_calc": {
							Context context = ephemeris.getContext();
							if (context != null) {
								ephemeris.setLowBatteryCalc(PreferenceManager
										.getDefaultSharedPreferences(context)
										.getBoolean("pref_key_ephemeris_lowbattery_calc", false));
							}
							return;
						}
						case "pref_key_ephemeris_color_moon_rise":
							break;
						case "pref_key_ephemeris_color_moon_time":
							break;
						case "pref_key_ephemeris_color_sun_elev_invisible":
							break;
						case "pref_key_ephemeris_color_sun_rise":
							break;
						case "pref_key_ephemeris_color_sun_time":
							break;
						case "pref_key_ephemeris_color_sun_set":
							break;
						default:
							return;
					}
					// any of the colour keys: redraw with the new colours
					EphemerisEngine engine = ephemeris.getCompass2dFragment();
					if (engine != null) {
						// Unlike the low-battery branches, requireContext throws
						// IllegalStateException if the fragment is not attached.
						Context context = ephemeris.requireContext();
						Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
						engine.applyColors(context);
					}
					// Both compass views are refreshed independently, and either may be absent.
					EphemerisEngine views = ephemeris.getCompass3dFragment();
					if (views != null) {
						Context context = ephemeris.requireContext();
						Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
						views.applyColors(context);
					}
				}
				return;
			}
			default: {
				EphemerisFragment fragment = (EphemerisFragment) target;
				// Only these six colour keys apply here; the elevation colour keys handled for
				// kind 11 are ignored.
				if (Intrinsics.areEqual("pref_key_ephemeris_color_sun_rise", key)
						|| Intrinsics.areEqual("pref_key_ephemeris_color_sun_set", key)
						|| Intrinsics.areEqual("pref_key_ephemeris_color_moon_rise", key)
						|| Intrinsics.areEqual("pref_key_ephemeris_color_moon_set", key)
						|| Intrinsics.areEqual("pref_key_ephemeris_color_sun_time", key)
						|| Intrinsics.areEqual("pref_key_ephemeris_color_moon_time", key)) {
					fragment.loadColors();
					// The colours are reloaded every time, but onDestroyView2 is called with the
					// current view only while the fragment is visible.
					if (fragment.isVisible()) {
						fragment.onDestroyView2(fragment.getView());
					}
				}
				return;
			}
		}
	}
}
