/*
 * Holds the ClusterRenderer2 passed in.
 */
package app.cluster2;

public final class ClusterCallbacks2
{
   public final ClusterRenderer2 renderer;

   public ClusterCallbacks2(ClusterRenderer2 renderer)
   {
      this.renderer = renderer;
   }
}
