/*
 * Draws cluster markers for a map. renderClusters hands each new item set to ClusterHandler, which
 * runs it as a RenderTask on the single-thread executor. getClusterIcon turns a cluster's size
 * into a bucketed label and colour, renders it through the shared TextBubble and caches the bitmap
 * per bucket. registerCallbacks and unregisterCallbacks attach and clear hit, enter and exit
 * listeners on the manager's cluster and spider stores.
 */
package app.cluster;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import com.google.maps.android.ui.SquareTextView;
import com.drarozo.fotoapp.R;

import app.cluster2.ClusterCallbacks;
import app.cluster2.ClusterManager;
import app.creators.MapHost;
import app.handles.Registration;
import app.multi.GotItState;
import app.cluster.ClusterListener;
import map.MapFragmentHolder;
import map.bubble.TextBubble;
import br.InviteState;
import geo.WorldPoint;
import v6.BitmapDescriptorWrapper;
import com.google.maps.android.clustering.Cluster;
import a1.Listener;

import java.util.concurrent.ConcurrentHashMap;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ClusterRenderer implements ClusterListener {

  /**
   * Has a single thread, so render tasks submitted by the handler never run at the same time.
   */
  public final ExecutorService executor;

  public final MapHost host;

  public MapFragmentHolder clusterManager;
  public final boolean animate;
  public final long animationDuration;
  /**
   * Backed by a ConcurrentHashMap, so iterating it while another thread adds or removes markers
   * does not throw ConcurrentModificationException.
   */
  public Set markerSet = Collections.newSetFromMap(
          new ConcurrentHashMap() );

  /**
   * Maps a bucketed cluster size to its rendered icon. The key is a thresholds entry, or the exact
   * size when it is 10 or below.
   */
  public final SparseArray iconCache;

  public final GotItState pool;


  public final int minClusterSize = 4;
  /**
   * Bucket lower bounds for cluster icons. A size is shown as the largest entry not above it,
   * capped at 1000.
   */
  public static final int[] thresholds = {
      10, 20, 50, 100, 200, 500, 1000
  };

  public final TextBubble iconGenerator;
  public final ShapeDrawable dot;
  public Set items;
  public float zoom;
  public final GotItState tempQueue;
  public static final DecelerateInterpolator interpolator = new DecelerateInterpolator();
  public Listener listener;
  public final ClusterManager mapContext;
  public final ClusterHandler handler;

  public ClusterRenderer(Context context, MapHost host, ClusterManager manager) {
    executor = Executors.newSingleThreadExecutor();
    iconCache = new SparseArray();
    pool = new GotItState();
    tempQueue = new GotItState();
    handler = new ClusterHandler(this);
    this.host = host;
    animate = true;
    animationDuration = 300L;
    float density = context.getResources().getDisplayMetrics().density;
    iconGenerator = new TextBubble(context);
    SquareTextView squareTextView = new SquareTextView(context);
    // -2 is WRAP_CONTENT for both width and height, so the label sizes itself to its text plus the
    // 12dp padding.
    squareTextView.setLayoutParams(new ViewGroup.LayoutParams(-2, -2));
    squareTextView.setId(R.id.amu_text);
    int twelveDpi = (int) (12 * density);
    squareTextView.setPadding(twelveDpi, twelveDpi, twelveDpi, twelveDpi);
    iconGenerator.setContent(squareTextView);
    TextBubble iconGenerator = this.iconGenerator;
    if (iconGenerator.textView != null) {
      iconGenerator.textView.setTextAppearance(context, R.style.amu_ClusterIcon_TextAppearance);
    }
    // The inner coloured circle. It is shared by every icon, and getClusterIcon recolours it
    // before each render.
    dot = new ShapeDrawable(new OvalShape());
    ShapeDrawable shapeDrawable = new ShapeDrawable(new OvalShape());
    shapeDrawable.getPaint().setColor(-2130706433);
    // Layer 0 is the outer oval and layer 1 the dot. Insetting the dot by 3dp leaves a ring of the
    // outer colour around it.
    LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{shapeDrawable, dot});
    int threeDpi = (int) (3 * density);
    layerDrawable.setLayerInset(1, threeDpi, threeDpi, threeDpi, threeDpi);
    this.iconGenerator.setBubbleBackground(layerDrawable);
    this.mapContext = manager;

  }

  @Override
  public void setClusterManager(MapFragmentHolder clusterManager) {
    this.clusterManager = clusterManager;
  }

  /**
   * Scans the list for the candidate with the smallest squared distance to target, and returns
   * null for a null or empty list. Only points strictly closer than the quad tree bounds' max
   * distance qualify, and on a tie the earlier point wins. Example: with target (0,0), (3,4) gives
   * 25 and (1,1) gives 2, so (1,1) is returned.
   */
  public static WorldPoint findNearestItem(final ClusterRenderer renderer, ArrayList list,
      WorldPoint target) {
    WorldPoint nearest = null;
    if (!(list == null || list.isEmpty())) {
      int maxdist = renderer.mapContext.quadTree.bounds.getMaxDistance();
      double minDistanceSquared = maxdist * maxdist;
      Iterator it = list.iterator();
      while (it.hasNext()) {
        WorldPoint candidate = (WorldPoint) it.next();
        double cord = ((candidate.x - target.x) * (candidate.x - target.x))
            + ((candidate.y - target.y) * (candidate.y - target.y));
        if (cord < minDistanceSquared) {
          nearest = candidate;
          minDistanceSquared = cord;
        }
      }
    }
    return nearest;
  }


  @Override
  public void onRenderStart() {
  }

  @Override
  public void onRenderEnd() {
  }

  @Override
  public void renderClusters(Set set) {
    ClusterHandler clusterHandler = handler;
    synchronized (clusterHandler) {
      // Overwrites any task that has not started, so only the newest set is rendered. It uses the
      // same lock the handler holds when it takes the task.
      clusterHandler.pendingTask = new RenderTask(clusterHandler.renderer, set, 0);
    }
    clusterHandler.sendEmptyMessage(ClusterHandler.MSG_RUN);
  }

  @Override
  public void onClear() {
  }

  @Override
  public void onPause() {
  }

  @Override
  public void setListener(Listener listener) {
    this.listener = listener;
  }

  @Override
  public void registerCallbacks() {
    ClusterManager manager = mapContext;
    // Both stores get hit, enter and exit listeners, and unregisterCallbacks clears all six.
    manager.clusterStore.hitListener = new ApertureDefault(this);
    manager.clusterStore.enterListener =
        new ApertureDefault(this);
    manager.clusterStore.exitListener =
        new Aperture(this, 0);
    manager.spiderStore.hitListener = new ClusterCallbacks(this, 2);
    manager.spiderStore.enterListener =
        new ClusterCallbacks(this, 2);
    manager.spiderStore.exitListener =
        new Aperture(this, 1);
  }

  @Override
  public void unregisterCallbacks() {
    ClusterManager manager = mapContext;
    Registration clusterStore = manager.clusterStore;
    clusterStore.hitListener = null;
    clusterStore.enterListener = null;
    clusterStore.exitListener = null;
    Registration spiderStore = manager.spiderStore;
    spiderStore.hitListener = null;
    spiderStore.enterListener = null;
    spiderStore.exitListener = null;
  }


  public BitmapDescriptorWrapper getClusterIcon(Cluster cluster) {
    int size = cluster.getSize();
    // Buckets the size. For 37 the loop stops at i=1 because 37<50, so 20 is used. For 1500 it
    // runs up to i=6 and uses 1000. Sizes of 10 or less stay exact.
    if (size > thresholds[0]) {
      int i = 0;
      while (true) {
        if (i >= 6) {
          size = thresholds[6];
          break;
        } else if (size < thresholds[i + 1]) {
          size = thresholds[i];
          break;
        } else {
          i++;
        }
      }
    }
    BitmapDescriptorWrapper icon = (BitmapDescriptorWrapper) iconCache.get(size);
    if (icon != null) {
      return icon;
    }
    // Hue falls quadratically from 220 at size 0 to 0 at size 300 and above. For bucket 20, hue is
    // 280, and 280²/90000·220 ≈ 191.6.
    float hue = 300.0f - Math.min(size, 300.0f);
    dot.getPaint().setColor(
        Color.HSVToColor(new float[]{
            hue * hue / 90000.0f * 220.0f,
            1.0f,
            0.6f}));
    TextBubble bubble = iconGenerator;
    // The text appearance is applied again on the shared bubble before every render.
    if (bubble.textView != null) {
      bubble.textView.setTextAppearance(bubble.context, R.style.amu_ClusterIcon_TextAppearance);
    }
    // Only exact sizes below 10 print as a plain number. Every other size gets a "+", for example
    // "20+" for 37 and "10+" for exactly 10.
    String text = size < thresholds[0] ? String.valueOf(size) :
        size + "+";
    icon = InviteState.toBitmapDescriptor(
        bubble.render(text));
    // Cached by bucket, so each bucket is drawn once and later clusters in the same bucket reuse
    // the bitmap.
    iconCache.put(size, icon);
    return icon;
  }
}
