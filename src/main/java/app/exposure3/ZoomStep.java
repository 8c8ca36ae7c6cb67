/*
 * Five constants: four step values in declared order, then none.
 */
package app.exposure3;

public enum ZoomStep {
    step1,
    step1_2,
    step1_3,
    step1_4
    , none;
}
