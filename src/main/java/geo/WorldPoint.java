/*
 * An immutable pair of doubles that MercatorProjection produces from and converts back to LatLng,
 * printed as Point{x=…, y=…}.
 */
package geo;

/**
 * A pixel coordinate into a world map
 */
public final class WorldPoint {
  public final double x;
  public final double y;

  public WorldPoint(double x, double y) {
    this.x = x;
    this.y = y;
  }

  public final String format() {
    return "Point{" + "x=" + this.x + ", y=" + this.y + '}';
  }

  @Override
  public final String toString() {
    return this.format();
  }
}
