/*
 * Coordinates clustering of map items. Items live in a locked spatial index. Camera-idle events
 * restart a background clustering task on the thread pool, but only when the zoom level has
 * changed. A new index replaces the old one and inherits its items, then also triggers a restart.
 * Marker clicks go first to the shared callback router and then to the optional cluster-item
 * holder, which searches its cluster records for the clicked marker.
 */
package app.cluster2;

import spatial.LockingIndex;
import spatial.QuadTree;
import spatial.SpatialIndex;

import clicks.Listener;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import app.cluster.ClusterListener;

import app.creators.MapHost;
import app.creators.OnCameraIdleListener;
import app.creators.OnInfoWindowClickListener;
import app.creators.OnMarkerClickListener;

import app.handles.CallbackRouter;
import app.handles.Registration;

import com.google.android.gms.maps.model.CameraPosition;

import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import tasks.ClusterTask;

import map.MapFragmentHolder;

import callbacks.CallbackRunnable;

import mapmodel.MapMarkerHandle;

import com.google.maps.android.clustering.ClusterItem;

public final class ClusterManager implements OnCameraIdleListener, OnInfoWindowClickListener, OnMarkerClickListener {
	/**
	 * Camera position of the last restart; null until the first camera-idle event, which therefore
	 * always restarts clustering.
	 */
	public CameraPosition cameraPosition;
	public MapFragmentHolder renderer;
	public Listener listener;
	public ClusterItemHolder clusterListener;
	public ClusterListener algorithm;
	public ClusterTask task;
	public LockingIndex quadTree;
	public final ReentrantReadWriteLock lock;
	public final MapHost map;
	public final CallbackRouter store;
	public final Registration spiderStore;
	public final Registration clusterStore;
	
	/**
	 * The constructor initializes the algorithm last, after the index and the first task exist.
	 */
	public ClusterManager( final Context ctx, final MapHost map ) {
		final CallbackRouter store = new CallbackRouter();
		store.clustersByMarker = new HashMap();
		store.itemsByMarker = new HashMap();
		store.host = map;
		final Handler handler = new Handler( Looper.getMainLooper() );
		// Deferred onto the main looper, so the router's kind-4 runnable runs after construction
		// returns.
		handler.post( new CallbackRunnable( store, 4 ) );
		this.lock = new ReentrantReadWriteLock();
		this.map = map;
		this.store = store;
		this.spiderStore = new Registration( this.store );
		this.clusterStore = new Registration( this.store );
		this.algorithm = new app.cluster.ClusterRenderer( ctx, map, this );
		this.quadTree = new LockingIndex( new SpatialIndex( new QuadTree() ) );
		this.task = new ClusterTask( this );
		this.algorithm.initialize();
	}
	
	/**
	 * Forwards the event to the algorithm before the zoom check, so it sees every camera-idle
	 * event, including those that skip re-clustering.
	 */
	@Override public final void onCameraIdle() {
		final ClusterListener algorithm = this.algorithm;
		if ( algorithm instanceof OnCameraIdleListener ) {
			((OnCameraIdleListener) algorithm).onCameraIdle();
		}
		final LockingIndex quadTree = this.quadTree;
		this.map.getCameraPosition();
		quadTree.getClass();
		final CameraPosition cameraPosition = this.cameraPosition;
		// For example, a stored zoom of 12.0 with a current zoom of 12.0 returns early, while 13.0
		// falls through to the restart; comparing exact floats means any fractional zoom change
		// also restarts.
		if ( cameraPosition != null ) {
			final MapHost map = this.map;
			final float zoom = map.getCameraPosition().zoom;
			// Only re-cluster when the zoom level changed
			if ( cameraPosition.zoom == zoom ) {
				return;
			}
		}
		this.cameraPosition = this.map.getCameraPosition();
		this.restartClustering();
	}
	
	@Override public final void onInfoWindowClick( final MapMarkerHandle marker ) {
		this.store.onInfoWindowClick( marker );
	}
	
	/**
	 * Returns true if the router or the holder claims the marker; otherwise false.
	 */
	@Override public final boolean onMarkerClick( final MapMarkerHandle marker ) {
		final boolean click = this.store.onMarkerClick( marker );
		boolean then;
		if ( click ) {
			then = click;
		}
		else {
			final ClusterItemHolder clusterListener = this.clusterListener;
			if ( clusterListener != null ) {
				// The holder must be a ClusterRenderer2; any other ClusterItemHolder
				// implementation fails this cast.
				final ClusterRenderer2 clusterRenderer2 = (ClusterRenderer2) clusterListener;
				final ClusterManager2 clusterManager = clusterRenderer2.clusterManager;
				
				clusterManager.getClass();
				final Iterator iterator = clusterManager.clusterRecords.values().iterator();
				ClusterItem markerListener;
				// Linear search over all cluster records; the first record whose markerListeners
				// maps this marker wins.
				while ( true ) {
					if ( !iterator.hasNext() ) {
						markerListener = null;
						break;
					}
					markerListener = (ClusterItem) ((ClusterRecord) iterator.next()).markerListeners.get( (Object)
							marker );
					if ( markerListener != null ) {
						break;
					}
				}
				if ( markerListener != null ) {
					final MapFragmentHolder currentCluster = clusterRenderer2.currentCluster;
					if ( currentCluster != null && markerListener instanceof MarkerItem ) {
						currentCluster.fragment.selectItem( (TitledItem)
								markerListener );
					}
					// A found item counts as handled even when nothing is selected, that is, with
					// no current cluster or an item that is not a MarkerItem.
					then = true;
				}
				else then = false;
			}
			else then = click;
		}
		return then;
	}
	
	/**
	 * Index changes are made under its lock but do not restart clustering; callers call
	 * restartClustering to apply them.
	 */
	public final void addItem( final TitledItem item ) {
		final LockingIndex quadTree = this.quadTree;
		quadTree.lock();
		try {
			quadTree.index.add( item );
			return;
		}
		finally {
			quadTree.unlock();
		}
	}
	
	public final void removeItem( final ClusterItem e ) {
		final LockingIndex quadTree = this.quadTree;
		quadTree.lock();
		try {
			quadTree.index.remove( e );
			return;
		}
		finally {
			quadTree.unlock();
		}
	}
	
	/**
	 * Locks the new index first, then the old one while copying, and restarts clustering only
	 * after both locks are released.
	 */
	public final void setAlgorithm( final LockingIndex quadTree ) {
		quadTree.lock();
		try {
			final LockingIndex previous = this.quadTree;
			this.quadTree = quadTree;
			if ( previous != null ) {
				previous.lock();
				try {
					// Carry the items of the old index over to the new one
					quadTree.addAll( previous.index.items() );
				}
				finally {
					previous.unlock();
				}
			}
		}
		finally {
			quadTree.unlock();
		}
		this.restartClustering();
	}
	
	/**
	 * The write lock makes cancel-and-replace atomic, so concurrent restarts cannot leave two
	 * tasks recorded as current.
	 */
	public final void restartClustering() {
		( (ReadWriteLock) this.lock ).writeLock().lock();
		try {
			// cancel(true) also permits interrupting the running task; the replacement task
			// receives the current zoom as its single parameter.
			this.task.cancel( true );
			( this.task = new ClusterTask( this ) ).executeOnExecutor(
					AsyncTask.THREAD_POOL_EXECUTOR,
					new Float[]{ this.map.getCameraPosition().zoom } );
		}
		finally {
			( (ReadWriteLock) this.lock ).writeLock().unlock();
		}
	}
}
