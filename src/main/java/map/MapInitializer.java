/*
 * Finishes map setup once the Google map is ready. onMapReady stores the map on the view model and
 * applies a map style. It then queues the settings-or-permissions MapAction, wires a new
 * ClusterManager as the marker-click and camera-idle listener, registers a CameraIdleListener, and
 * swaps in a ClusterRenderer2 before restarting clustering. Publishing the map to the view model's
 * LiveData comes last. A RemoteException from the map delegate ends the sequence at that step.
 */
package map;

import android.content.Context;
import android.content.res.Resources;
import android.os.Parcel;
import android.os.RemoteException;
import android.view.LayoutInflater;

import androidx.lifecycle.MutableLiveData;

import com.google.android.gms.internal.maps.zza;
import com.google.android.gms.internal.maps.zzc;
import com.drarozo.android.fw.tracking.ui.map.MapFragment;

import a1.Listener;
import ad.AlgorithmAdapter;
import ad.DefaultAlgorithm;
import app.cluster2.ClusterManager;
import app.cluster2.ClusterRenderer2;
import app.creators.CameraIdleStub;
import com.google.android.gms.maps.GoogleMap;
import app.creators.MapReadyCallback;
import app.util4.MapViewModel;
import logging.Logger2;
import kotlin.jvm.internal.Intrinsics;
import v6.MapStyle;

public final class MapInitializer implements MapReadyCallback {
    public final MapViewModel viewModel;

    public final MapFragment fragment;

    public MapInitializer(MapViewModel viewModel, MapFragment fragment) {
        this.viewModel = viewModel;
        this.fragment = fragment;
    }

    @Override
    public final void onMapReady(GoogleMap map) {
        MapViewModel viewModel = this.viewModel;
        Intrinsics.checkNotNullParameter(viewModel, "this$0");
        MapFragment fragment = this.fragment;
        Intrinsics.checkNotNullParameter(fragment, "this$1");
        zza delegate = map.delegate;
        if (Logger2.level() > 0) {
            Logger2.info("initMap: map connected", null);
        }
        // The map is stored first, so it stays on the view model even if a later step throws.
        viewModel.host = map;
        try {
            MapStyle style = MapStyle.load(fragment.requireContext());
            boolean parsed;
            // Apply the map style through the map delegate
            try {
                // The style is sent to the map delegate as a raw parcel transaction, and the reply
                // says whether the style parsed. A RemoteException is rethrown wrapped in b0_2 and
                // ends the setup.
                Parcel data = delegate.zza();
                zzc.zzd(data, style);
                Parcel reply = delegate.zzJ(91, data);
                parsed = zzc.zzf(reply);
                reply.recycle();
            } catch (RemoteException e) {
                throw new androidx.fragment.app.b0_2(e);
            }
            if (!parsed && Logger2.level() > 0) {
                Logger2.warn("initMap: Style parsing failed.", null);
            }
        } catch (Resources.NotFoundException e) {
            // A missing style resource is only logged, and setup continues without a custom style.
            if (Logger2.level() > 0) Logger2.error("initMap: Can't find style. Error", e);
        }
        MapFragment.Companion companion = MapFragment.Companion;
        // MapAction code 4 reaches runOnMap's default branch, which applies the location and
        // compass settings or requests permissions.
        fragment.mapHolder.exchange(new MapAction(fragment, 4));
        Context context = fragment.getContext();
        ClusterManager clusterManager = new ClusterManager(context, map);
        fragment.clusterManager = clusterManager;
        // The same ClusterManager receives both marker clicks and camera-idle events from the map.
        map.setOnMarkerClickListener(clusterManager);
        map.setOnCameraIdleListener(clusterManager);
        CameraIdleListener listener =
                new CameraIdleListener(
                        map,
                        fragment,
                        clusterManager);
        // Register the camera idle listener with the map delegate
        try {
            // The CameraIdleListener is wrapped in CameraIdleStub and passed through another
            // delegate transaction. A RemoteException here also aborts setup.
            CameraIdleStub stub = new CameraIdleStub(listener);
            Parcel obtain = delegate.zza();
            zzc.zze(obtain, stub);
            delegate.zzc(99, obtain);
        } catch (RemoteException e) {
            throw new androidx.fragment.app.b0_2(e);
        }
        // The renderer and listener come from the fragment. They are kept on the manager and
        // handed to the current algorithm before that algorithm is replaced below.
        TrackRowBinder rowBinder = clusterManager.renderer = fragment.trackRowBinder;
        clusterManager.algorithm.setRowBinder(rowBinder);
        Listener clusterListener = clusterManager.listener = fragment.listener;
        clusterManager.algorithm.setListener(clusterListener);

        DefaultAlgorithm algorithm = new DefaultAlgorithm();
        // The DefaultAlgorithm is used as is only if it already is an AlgorithmAdapter; otherwise
        // it is wrapped in one.
        if ((Object) algorithm instanceof AlgorithmAdapter)
            clusterManager.setAlgorithm((AlgorithmAdapter) (Object) algorithm);
        else
            clusterManager.setAlgorithm(new AlgorithmAdapter(algorithm));

        LayoutInflater inflater = LayoutInflater.from(fragment.getActivity());
        Context requireContext = fragment.requireContext();
        Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");
        Intrinsics.checkNotNullExpressionValue(inflater, "inflater");
        ClusterRenderer2 trackRowBinder =
                new ClusterRenderer2(
                        requireContext,
                        inflater,
                        map,
                        clusterManager);

        clusterManager.clusterListener = trackRowBinder;

        // The outgoing algorithm is detached before the renderer takes its place: its listener and
        // row binder are cleared, both stores are emptied and its listeners are unregistered.
        clusterManager.algorithm.setListener(null);
        clusterManager.algorithm.setRowBinder(null);

        clusterManager.spiderStore.clear();
        clusterManager.clusterStore.clear();
        clusterManager.algorithm.unregisterListeners();

        // The ClusterRenderer2 becomes the algorithm and gets the saved listener and renderer
        // back. It then goes through dispose, restart, idle and attach, after which clustering
        // restarts on the new setup.
        clusterManager.algorithm = trackRowBinder;
        trackRowBinder.registerListeners();
        clusterManager.algorithm.setListener(clusterManager.listener);
        clusterManager.algorithm.onDispose();
        clusterManager.algorithm.restart();
        clusterManager.algorithm.setRowBinder(clusterManager.renderer);
        clusterManager.algorithm.onIdle();
        clusterManager.algorithm.attach();
        clusterManager.restartClustering();

        // LiveData observers receive the map only after every step above has run.
        fragment.onDestroyView2(fragment.getView());
        ((MutableLiveData) viewModel.mapLiveData).k(map);
    }
}
