/*
 * Click handler that runs only when StartupActions has a current activity. It then reads that
 * activity's package name, version code and version name, keeping built-in fallbacks if the lookup
 * fails. Next it asks an app component, reachable through the toolbar activity base, to dismiss.
 * Last it posts a DelayedStarter carrying the three values to run 300 ms later. onClick only
 * forwards to handleClick, so both entry points follow this same path.
 */
package blog;

import app.blog.StartActionsProvider;
import app.callbacks.DispatchFunction;
import app.core4.BaseActivity2;
import delay.DelayedStarter;
import app.ui.Dismissible;
import app.startup.ActionClickListener;
import app.startup.StartupActions;
import kotlin.jvm.internal.Intrinsics;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.view.View;

import com.drarozo.android.fw.ad.AdSupportFragmentActivity;
import com.drarozo.android.fw.ui.ToolbarFragmentActivity;

public final class AboutClickListener extends ActionClickListener {
    public final StartActionsProvider provider;

    public AboutClickListener(StartActionsProvider provider) {
        this.provider = provider;
    }

    @Override
    public final void handleClick(View v, DispatchFunction dispatchFunction) {
        Intrinsics.checkNotNullParameter(v, "v");
        StartupActions startupActions = StartupActions.INSTANCE;
        // A null current activity makes the click do nothing at all: no lookup, no dismiss and
        // nothing posted.
        final AdSupportFragmentActivity currentActivity = StartupActions.getCurrentActivity();
        if (currentActivity != null) {
            // These built-in values stay in use if the package lookup fails. pkg is replaced by
            // the package info's packageName only after the lookup and the versionName check succeed.
            int versionCode = 392;
            String versionName = "23-11-s";

            StartActionsProvider owner = this.provider;
            String pkg = "com.drarozo.fotoapp";
            try {
                // A NameNotFoundException leaves versionCode, versionName and pkg at their
                // built-in values; no other exception is caught here.
                PackageInfo pinfo = currentActivity.getPackageManager().getPackageInfo(currentActivity.getPackageName(), 0);
                versionCode = pinfo.versionCode;
                versionName = pinfo.versionName;
                Intrinsics.checkNotNullExpressionValue(versionName, "pinfo.versionName");
                pkg = pinfo.packageName;
            } catch (PackageManager.NameNotFoundException e) {
                // keep the built-in package name and version values
            }

            // Dismissal applies only when the activity is a ToolbarFragmentActivity, and it reads
            // the class-wide static baseActivity, not this instance; a null baseActivity or
            // appComponent just skips it.
            if (currentActivity instanceof ToolbarFragmentActivity) {
                ToolbarFragmentActivity fragmentActivity = (ToolbarFragmentActivity) currentActivity;

                BaseActivity2 activity2 = ToolbarFragmentActivity.baseActivity;
                if (activity2 != null) {
                    Dismissible appComponent = activity2.appComponent;
                    if (appComponent != null) {
                        appComponent.dismiss();
                    }
                }
            }

            final String pkgFinal = pkg;
            final String verNameFinal = versionName;
            final int verCodeFinal = versionCode;

            // A Handler built with no arguments uses the calling thread's Looper, so
            // DelayedStarter runs on this thread after the 300 ms delay, once the dismiss request
            // above has been made.
            Handler handler = new Handler();
            handler.postDelayed(new DelayedStarter(currentActivity, pkgFinal, verNameFinal, verCodeFinal), 300L);
        }
    }

    @Override
    public final void onClick(View v) {
        Intrinsics.checkNotNullParameter(v, "v");
        // handleClick never reads its DispatchFunction argument, so passing null changes nothing.
        handleClick(v, null);
    }
}
