/*
 * Finds the point in a list closest to a target, within a fixed squared-distance cutoff. Returns
 * null for a null or empty list, or when no point lies inside the cutoff.
 */
package app.cluster2;

import geo.WorldPoint;

import java.util.ArrayList;
import java.util.Iterator;

public final class NearestFinder {
    /**
     * Uses strict less-than, so the first of equally near points is kept. For example, with target
     * (0,0), the point (60,80) has distance 10000 and is skipped, while (30,40) has 2500 and wins.
     * nearestFinder must be non-null.
     */
    public static final WorldPoint nearestItem(final NearestFinder nearestFinder, final ArrayList list, final WorldPoint target) {
        nearestFinder.getClass();
        if (list != null) {
            if (!list.isEmpty()) {
                final Iterator iterator = list.iterator();
                // Squared distance; points farther than this are ignored
                double bestDistance = 10000.0;
                WorldPoint nearestPoint = null;
                while (true) {
                    final WorldPoint result = nearestPoint;
                    if (!iterator.hasNext()) {
                        return result;
                    }
                    final WorldPoint candidate = (WorldPoint)iterator.next();
                    final double x = candidate.x;
                    final double targetX = target.x;
                    final double y = candidate.y;
                    final double targetY = target.y;
                    final double distance = (x - targetX) * (x - targetX) + (y - targetY) * (y - targetY);
                    if (distance < bestDistance) {
                        nearestPoint = candidate;
                        bestDistance = distance;
                    }
                }
            }
        }
        return null;
    }
}
