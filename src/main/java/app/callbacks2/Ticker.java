/*
 * Callback interface with a single no-argument onTick method.
 */
package app.callbacks2;

public interface Ticker {
    void onTick();
}
