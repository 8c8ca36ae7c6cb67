/*
 * Lists three tracker kinds as plain constants with no fields or methods.
 */
package app.core3;

public enum TrackerType {
    APP_TRACKER,
    ANALYTICS_TRACKER,
    ECOMMERCE_TRACKER
}
