/*
 * Serializes marker work for the cluster renderer onto the main looper. Any thread may enqueue
 * removals, cluster drawers or position animations under one lock. handleMessage then drains them
 * on the main thread in small batches, re-posting itself until the queues are empty. While work
 * remains, the handler is also registered as an idle handler, so an idle main queue triggers
 * another batch. When everything is drained, the condition is signalled, which releases callers
 * blocked in waitUntilIdle.
 */
package app.cluster2;

import android.animation.ValueAnimator;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;

import com.google.android.gms.maps.model.LatLng;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

import kotlin.jvm.internal.Intrinsics;

import mapmodel.MapMarkerHandle;

import collections.Comparisons;

import com.google.maps.android.clustering.Cluster;

public final class ClusterHandler extends Handler implements MessageQueue.IdleHandler {
    /**
     * Non-urgent cluster drawers; run only after urgent removals, animations and urgent adds are
     * empty.
     */
    public final LinkedList addTasks;
    public final LinkedList animations;
    public final ClusterRenderer clusterer;
    /**
     * Signalled from handleMessage once all five queues are empty; waited on by waitUntilIdle.
     */
    public final Condition condition;
    /**
     * Tracks whether this handler is registered on the looper's idle list, so it is added and
     * removed exactly once per busy period; only read and written inside handleMessage.
     */
    public boolean idleQueued;
    /**
     * Guards all five queues; reentrant because handleMessage calls hasPendingWork while already
     * holding it.
     */
    public final ReentrantLock lock;
    public final LinkedList removeTasks;
    public final LinkedList urgentAddTasks;
    public final LinkedList urgentRemoveTasks;

    public ClusterHandler(final ClusterRenderer clusterer) {
        super(Looper.getMainLooper());
        this.clusterer = clusterer;
        final ReentrantLock lock = new ReentrantLock();
        this.lock = lock;
        this.condition = lock.newCondition();
        this.addTasks = new LinkedList();
        this.urgentAddTasks = new LinkedList();
        this.removeTasks = new LinkedList();
        this.urgentRemoveTasks = new LinkedList();
        this.animations = new LinkedList();
    }

    /**
     * Posting the message before the add cannot cause a missed task: handleMessage takes the same
     * lock, so it cannot drain before this add completes.
     */
    public final void enqueueCallback(final boolean urgent, final ClusterDrawer clusterDrawer) {
        final ReentrantLock lock = this.lock;
        lock.lock();
        this.sendEmptyMessage(0);
        if (urgent) {
            this.urgentAddTasks.add(clusterDrawer);
        }
        else {
            this.addTasks.add(clusterDrawer);
        }
        lock.unlock();
    }

    /**
     * Only queues the animator; the ValueAnimator is created and started later on the main thread
     * by processNext.
     */
    public final void enqueueAnimation(final MarkerState markerState, final LatLng from, final LatLng to) {
        Intrinsics.checkNotNullParameter((Object)from, "from");
        final ReentrantLock lock = this.lock;
        lock.lock();
        this.animations.add(new MarkerAnimator(this.clusterer, markerState, from, to));
        lock.unlock();
    }

    /**
     * True if any of the five queues, including both non-urgent queues and the animation queue,
     * still holds an entry.
     */
    public final boolean hasPendingWork() {
        final ReentrantLock lock = this.lock;
        try {
            lock.lock();
            if (this.addTasks.isEmpty() && this.urgentAddTasks.isEmpty() && this.urgentRemoveTasks.isEmpty() && this.removeTasks.isEmpty() && this.animations.isEmpty()) {
                return false;
            }
            return true;
        }
        finally {
            lock.unlock();
        }
    }

    /**
     * Handles at most one entry per call, in strict priority: urgent removals, then animations,
     * then urgent adds, then adds, then plain removals. An empty queue set makes this a no-op. The
     * caller must hold the lock.
     */
    public final void processNext() {
        if (!this.urgentRemoveTasks.isEmpty()) {
            final MapMarkerHandle mapMarkerHandle = (MapMarkerHandle)this.urgentRemoveTasks.poll();
            if (mapMarkerHandle != null) {
                this.removeMarker(mapMarkerHandle);
            }
        }
        else if (!this.animations.isEmpty()) {
            final MarkerAnimator markerAnimator = (MarkerAnimator)this.animations.poll();
            if (markerAnimator != null) {
                // Animates a fraction from 0 to 1 with the renderer's shared decelerate
                // interpolator; the same MarkerAnimator receives each frame update and the end
                // event.
                final ValueAnimator ofFloat = ValueAnimator.ofFloat(new float[] { 0.0f, 1.0f });
                ClusterRenderer.Companion.getClass();
                ofFloat.setInterpolator(ClusterRenderer.decelerateInterpolator);
                ofFloat.addUpdateListener(markerAnimator);
                ofFloat.addListener(markerAnimator);
                ofFloat.start();
            }
        }
        else if (!this.urgentAddTasks.isEmpty()) {
            final ClusterDrawer clusterDrawer = (ClusterDrawer)this.urgentAddTasks.poll();
            if (clusterDrawer != null) {
                clusterDrawer.renderCluster(this);
            }
        }
        else if (!this.addTasks.isEmpty()) {
            final ClusterDrawer clusterDrawer2 = (ClusterDrawer)this.addTasks.poll();
            if (clusterDrawer2 != null) {
                clusterDrawer2.renderCluster(this);
            }
        }
        else if (!this.removeTasks.isEmpty()) {
            final MapMarkerHandle mapMarkerHandle2 = (MapMarkerHandle)this.removeTasks.poll();
            if (mapMarkerHandle2 != null) {
                this.removeMarker(mapMarkerHandle2);
            }
        }
    }

    public final void enqueueRemoval(final boolean urgent, final MapMarkerHandle mapMarkerHandle) {
        Intrinsics.checkNotNullParameter((Object)mapMarkerHandle, "m");
        final ReentrantLock lock = this.lock;
        lock.lock();
        this.sendEmptyMessage(0);
        if (urgent) {
            this.urgentRemoveTasks.add(mapMarkerHandle);
        }
        else {
            this.removeTasks.add(mapMarkerHandle);
        }
        lock.unlock();
    }

    /**
     * Unregisters a marker from every renderer table that references it, without animation.
     */
    public final void removeMarker(final MapMarkerHandle mapMarkerHandle) {
        final ClusterRenderer clusterer = this.clusterer;
        // The cluster must be fetched before markersByCluster loses the handle, because it is the
        // key needed for optionsByCluster.
        final Cluster cluster = (Cluster)clusterer.markersByCluster.get((Object)mapMarkerHandle);
        final HashMap optionsByCluster = clusterer.optionsByCluster;
        Comparisons.checkNotNull(optionsByCluster);
        optionsByCluster.remove((Object)cluster);
        clusterer.iconCache.remove((Object)mapMarkerHandle);
        clusterer.markersByCluster.remove((Object)mapMarkerHandle);
        clusterer.cameraEvents.handles.remove((Object)mapMarkerHandle);
    }

    /**
     * Blocks until every queue is empty. It re-posts a message on each pass so draining keeps
     * going, then awaits the condition only if work is still pending under the lock. An interrupt
     * is rethrown as an unchecked RuntimeException.
     */
    public final void waitUntilIdle() {
        while (this.hasPendingWork()) {
            this.sendEmptyMessage(0);
            final ReentrantLock lock = this.lock;
            lock.lock();
            try {
                if (this.hasPendingWork()) {
                    // The re-check under the lock avoids sleeping after handleMessage has already
                    // drained the queues and signalled.
                    this.condition.await();
                }
            }
            catch (final InterruptedException ex) {
                throw new RuntimeException((Throwable)ex);
            }
            finally {
                lock.unlock();
            }
        }
    }

    @Override
    public final void handleMessage(final Message message) {
        Intrinsics.checkNotNullParameter((Object)message, "msg");
        // Registering as an idle handler makes an idle main queue call queueIdle, which posts
        // another batch sooner than the 10 ms delay.
        if (!this.idleQueued) {
            Looper.myQueue().addIdleHandler((MessageQueue.IdleHandler)this);
            this.idleQueued = true;
        }
        // Coalesces duplicate pending messages, since one batch serves all enqueue calls made so
        // far.
        this.removeMessages(0);
        final ReentrantLock lock = this.lock;
        lock.lock();
        int n = 0;
        try {
            // Handle at most ten queued tasks per message
            while (n < 10) {
                this.processNext();
                ++n;
            }
            // Once drained, this stops idle callbacks and wakes every waitUntilIdle caller.
            // Otherwise it schedules the next batch 10 ms later, which keeps the main thread
            // responsive between batches.
            if (!this.hasPendingWork()) {
                this.idleQueued = false;
                Looper.myQueue().removeIdleHandler((MessageQueue.IdleHandler)this);
                this.condition.signalAll();
            }
            else {
                this.sendEmptyMessageDelayed(0, 10L);
            }
        }
        finally {
            lock.unlock();
        }
    }

    /**
     * Returning true keeps the handler on the idle list until handleMessage removes it after the
     * queues drain.
     */
    @Override
    public final boolean queueIdle() {
        this.sendEmptyMessage(0);
        return true;
    }
}
