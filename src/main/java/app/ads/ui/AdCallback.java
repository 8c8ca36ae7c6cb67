/*
 * Single-method callback that signals completion through onFinished, with no arguments or result.
 */
package app.ads.ui;

public interface AdCallback {
    void onFinished();
}
