/*
 * Declares a final class that has no fields or methods.
 */
package app.exposure3;

public final class ExposureHelper2 {
}
