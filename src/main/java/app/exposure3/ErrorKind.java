/*
 * Enum of two constants whose constructor takes no arguments.
 */
package app.exposure3;

public enum ErrorKind {
    ERROR_NAME,
    ERROR_GN;

    ErrorKind() {
    }
}
