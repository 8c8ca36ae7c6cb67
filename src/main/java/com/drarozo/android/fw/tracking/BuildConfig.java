package com.drarozo.android.fw.tracking;

/**
 * The build constants of the tracking module, as the Android build generates them for a release
 * build: the mock location service is not forced on.
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final boolean forceMockLocationServiceEnabled = false;
}
