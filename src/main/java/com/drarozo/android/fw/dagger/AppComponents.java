package com.drarozo.android.fw.dagger;

import appsetup.AppComponent;

/** The components that the application hands out. */
public final class AppComponents {
    public final AppComponent appComponent;

    public AppComponents(AppComponent appComponent) {
        this.appComponent = appComponent;
    }
}
