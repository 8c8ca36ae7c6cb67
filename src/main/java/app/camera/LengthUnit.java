/*
 * Length units. UnitConverter branches on their ordinals and leaves values for meter and none
 * unchanged.
 */
package app.camera;

public enum LengthUnit {
    meter,
    centimeter,
    feet,
    inch,
    none;

    public static final MeasuredValues Companion = new MeasuredValues();
}
