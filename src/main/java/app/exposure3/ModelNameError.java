/*
 * Enum whose only constant is ERROR_MODELNAME.
 */
package app.exposure3;

public enum ModelNameError {
    ERROR_MODELNAME;
}
