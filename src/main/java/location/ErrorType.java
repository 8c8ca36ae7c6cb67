/*
 * Two error kinds, one for a name and one for a location.
 */
package location;

public enum ErrorType {
    ERROR_NAME,
    ERROR_LOCATION
}
