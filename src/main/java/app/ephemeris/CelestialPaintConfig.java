/*
 * Holds five colour values for the rise, set, current and elevation lines, with value equality,
 * hashing and a readable toString over all five fields.
 */
package app.ephemeris;

public final class CelestialPaintConfig {
    /**
     * Every colour starts at 0 and is public and mutable, so an instance used as a hash key must
     * not change while it is stored.
     */
    public int riseLineColor = 0;
    public int setLineColor = 0;
    public int curLineColor = 0;
    public int elevVisibleLineColor = 0;
    public int elevInvisibleLineColor = 0;

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CelestialPaintConfig)) {
            return false;
        }
        CelestialPaintConfig celestialPaintConfig = (CelestialPaintConfig) obj;
        if (this.riseLineColor != celestialPaintConfig.riseLineColor || this.setLineColor != celestialPaintConfig.setLineColor || this.curLineColor != celestialPaintConfig.curLineColor || this.elevVisibleLineColor != celestialPaintConfig.elevVisibleLineColor || this.elevInvisibleLineColor != celestialPaintConfig.elevInvisibleLineColor) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Folds the fields with multiplier 31 in declaration order, the same five that equals
        // compares, so equal configs hash alike; e.g. rise 1 with the rest 0 gives 31^4 = 923521.
        return Integer.hashCode(this.elevInvisibleLineColor) + ((Integer.hashCode(this.elevVisibleLineColor) + ((Integer.hashCode(this.curLineColor) + ((Integer.hashCode(this.setLineColor) + (Integer.hashCode(this.riseLineColor) * 31)) * 31)) * 31)) * 31);
    }

    @Override
    public final String toString() {
        int i = this.riseLineColor;
        int i2 = this.setLineColor;
        int i3 = this.curLineColor;
        int i4 = this.elevVisibleLineColor;
        int i5 = this.elevInvisibleLineColor;
        StringBuilder builder = new StringBuilder("CelestialPaintConfig(riseLineColor=").append(i).append(", setLineColor=").append(i2).append(", curLineColor=");
        builder.append(i3).append(", elevVisibleLineColor=").append(i4).append(", elevInvisibleLineColor=");
        return builder.append(i5).append(")").toString();
    }
}
