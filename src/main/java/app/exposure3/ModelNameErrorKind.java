/*
 * Declares a one-constant enum, ERROR_MODELNAME, with no fields or methods.
 */
package app.exposure3;

public enum ModelNameErrorKind {
	ERROR_MODELNAME
}
