/*
 * Per-cluster state that ClusterManager2.removeCluster walks and clears: listener keys and
 * pending-removal entries.
 */
package app.cluster2;

import java.util.ArrayList;
import java.util.HashMap;

public final class ClusterRecord
{
   public final HashMap markerListeners = new HashMap();
   public final ArrayList pendingRemovals = new ArrayList();
}
