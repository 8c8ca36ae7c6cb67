/*
 * Adds no members to ClusterListener; ClusterManager casts its holder to ClusterRenderer2.
 */
package app.cluster2;

import app.cluster.ClusterListener;

public interface ClusterItemHolder extends ClusterListener {}
