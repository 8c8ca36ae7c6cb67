/*
 * Immutable azimuth, pitch and roll in degrees. It is built when the screen is turned, so the
 * rotated values can be compared and hashed as a value.
 */
package app.compass;

public final class Orientation implements OrientationSource {

    public final float azimuth;
    public final float pitch;
    public final float roll;

    /**
     * The arguments come in the order azimuth, pitch, roll, unlike the getter order in
     * OrientationSource.
     */
    public Orientation(float azimuth, float pitch, float roll) {
        this.azimuth = azimuth;
        this.pitch = pitch;
        this.roll = roll;
    }

    @Override
    public final float getAzimuth() {
        return this.azimuth;
    }

    @Override
    public final float getRoll() {
        return this.roll;
    }

    @Override
    public final float getPitch() {
        return this.pitch;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Orientation)) {
            return false;
        }
        Orientation orientation = (Orientation) obj;
        // Float.compare treats NaN as equal to NaN and tells 0.0 apart from -0.0. This matches the
        // floatToIntBits hash, so equal objects hash alike.
        return Float.compare(this.azimuth, orientation.azimuth) == 0 && Float.compare(this.pitch, orientation.pitch) == 0 && Float.compare(this.roll, orientation.roll) == 0;
    }

    @Override
    public final int hashCode() {
        return Float.floatToIntBits(this.roll) + ((Float.floatToIntBits(this.pitch) + (Float.floatToIntBits(this.azimuth) * 31)) * 31);
    }

    @Override
    public final String toString() {
        return "Orientation(azimuthDegree=" + this.azimuth + ", pitchDegree=" + this.pitch + ", rollDegree=" + this.roll + ")";
    }

}
