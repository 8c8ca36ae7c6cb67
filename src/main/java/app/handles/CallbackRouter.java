/*
 * Dispatches per-handle callbacks through the inherited map c, which Registration.register fills
 * with handle-to-Registration entries and unregisterAll empties. a, b and c look the handle up
 * there and call the matching registration's hit, exit or enter listener. An unknown handle or a
 * missing listener is skipped, and in that case a returns false.
 */
package app.handles;

import android.os.Parcel;
import android.os.RemoteException;

import androidx.fragment.app.b0_2;

import com.google.android.gms.internal.maps.zza;
import com.google.android.gms.internal.maps.zzc;

import java.util.Map;

import o.e_2;

import app.creators.b_2;
import app.creators.c_2;
import app.creators.d_2;
import app.creators.f_2;
import app.creators.v_2;
import app.creators.x_2;
import app.creators.y_2;

import v6.i_2;

/**
 * Forwards marker callbacks from the map to the listeners of the {@link Registration}
 * that added the marker.
 */
public final class CallbackRouter extends e_2 implements b_2, d_2, t6.e_2, c_2 {
    @Override
    public final boolean a(i_2 handle) {
        Registration registration = (Registration) ((Map) c).get(handle);
        if (registration != null) {
            d_2 hitListener = registration.hitListener;
            if (hitListener != null) {
                // Passes back the hit listener's own boolean.
                return hitListener.a(handle);
            }
        }
        return false;
    }

    @Override
    public final void b(i_2 handle) {
        Registration registration = (Registration) ((Map) c).get(handle);
        if (registration != null) {
            c_2 exitListener = registration.exitListener;
            if (exitListener != null) {
                exitListener.b(handle);
            }
        }
    }

    @Override
    public final void c(i_2 handle) {
        Registration registration = (Registration) ((Map) c).get(handle);
        if (registration != null) {
            b_2 enterListener = registration.enterListener;
            if (enterListener != null) {
                enterListener.c(handle);
            }
        }
    }

    /**
     * Registration.unregisterAll calls this on each handle before removing it from map c. Anything
     * other than an i_2 makes the cast throw.
     */
    @Override
    public final void o(Object obj) {
        ((i_2) obj).a();
    }

    @Override
    public final void q() {
        // Nothing happens while field a is null. Otherwise this router is registered on that f_2
        // through k and l, and objects built around it (x_2, v_2, y_2) are passed in parcels to
        // three zzc calls on that f_2's a field. A RemoteException from any of them is rethrown
        // inside a b0_2.
        f_2 mapHost = (f_2) a;
        if (mapHost != null) {
            mapHost.k(this);
            zza focusChangedListenerProxy = ((f_2) a).a;
            try {
                if (false) {
                    throw new RemoteException();
                }
                x_2 cameraMoveListener = new x_2(this);
                Parcel zza = focusChangedListenerProxy.zza();
                zzc.zze(zza, cameraMoveListener);
                focusChangedListenerProxy.zzc(84, zza);
            } catch (RemoteException e) {
                throw new b0_2(e);
            }
            ((f_2) a).l(this);
            zza markerClickListenerProxy = ((f_2) a).a;
            try {
                if (false) {
                    throw new RemoteException();
                }
                v_2 markerClickListener = new v_2(this);
                Parcel zza2 = markerClickListenerProxy.zza();
                zzc.zze(zza2, markerClickListener);
                markerClickListenerProxy.zzc(31, zza2);
            } catch (RemoteException e2) {
                throw new b0_2(e2);
            }
            zza infoWindowClosedListenerProxy = ((f_2) a).a;
            try {
                if (false) {
                    throw new RemoteException();
                }
                y_2 infoWindowListener = new y_2(this);
                Parcel zza3 = infoWindowClosedListenerProxy.zza();
                zzc.zze(zza3, infoWindowListener);
                infoWindowClosedListenerProxy.zzc(33, zza3);
            } catch (RemoteException e3) {
                throw new b0_2(e3);
            }
        }
    }
}
