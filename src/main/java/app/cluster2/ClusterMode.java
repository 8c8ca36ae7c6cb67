/*
 * Enumerates four modes: CLUSTER, SPIDER, UNCHANGED and UNDEFINED; no behavior is attached here.
 */
package app.cluster2;

public enum ClusterMode {
    CLUSTER,
    SPIDER,
    UNCHANGED,
    UNDEFINED;
}
