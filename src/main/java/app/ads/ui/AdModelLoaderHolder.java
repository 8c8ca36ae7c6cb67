/*
 * Holds one shared AdModelFactory; loadAdModel is static, so the instance carries no state.
 */
package app.ads.ui;

public abstract class AdModelLoaderHolder {
    public static final AdModelFactory Companion = new AdModelFactory();
}
