/*
 * Error codes an ExposureSetting can hold; ERROR_NAME yields the name message.
 */
package app.exposure3;

public enum ErrorKind2 {
    ERROR_NAME
}
