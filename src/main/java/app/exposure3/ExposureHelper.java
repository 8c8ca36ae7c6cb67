/*
 * Empty final class with no fields or methods.
 */
package app.exposure3;

public final class ExposureHelper {}
