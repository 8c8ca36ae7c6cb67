/*
 * Bridges a Play services success listener to a Kotlin one-argument callback. The switch on kind
 * selects a case that may first read a companion or static member, then calls the callback once
 * with the task result. No case changes any state of its own.
 */
package app.nearby.service;

import com.google.android.gms.tasks.OnSuccessListener;
import com.drarozo.android.fw.nearbycomms.service.NearbyService;
import com.drarozo.android.fw.startup.StartupActivity;
import com.drarozo.android.fw.ui.InAppUpdateBaseActivity;

import kotlin.jvm.functions.Function1;

public final class SuccessForwarder implements OnSuccessListener {
    public final int kind;
    /**
     * Called with the success result as its argument; whatever it returns is discarded.
     */
    public final Function1 callback;

    /**
     * Any kind value is accepted; numbers outside 0 to 6 take the default case.
     */
    public SuccessForwarder(int kind, Function1 function1) {
        this.kind = kind;
        this.callback = function1;
    }

    @Override
    public final void onSuccess(Object obj) {
        // Every kind hands the task result to the callback
        switch (this.kind) {
            case 0:
                NearbyService.Companion companion = NearbyService.Companion;
                this.callback.invoke(obj);
                return;
            case 1:
                NearbyService.Companion companion2 = NearbyService.Companion;
                this.callback.invoke(obj);
                return;
            case 2:
                int noFlags = StartupActivity.NO_FLAGS;
                this.callback.invoke(obj);
                return;
            case 3:
                this.callback.invoke(obj);
                return;
            case 4:
                this.callback.invoke(obj);
                return;
            case 5:
                this.callback.invoke(obj);
                return;
            case 6:
                InAppUpdateBaseActivity.Companion infoCard = InAppUpdateBaseActivity.Companion;
                this.callback.invoke(obj);
                return;
            default:
                InAppUpdateBaseActivity.Companion infoCard2 = InAppUpdateBaseActivity.Companion;
                this.callback.invoke(obj);
                return;
        }
    }
}
