/*
 * Binds a context to NearbyService, keeps the bound instance for callers, and reports connect and
 * disconnect to the given LightListener. bindToService starts the binding and the anonymous
 * connection fills in service when the system connects. getService rebinds on demand, and
 * unbindFromService releases the binding and clears the reference.
 */
package app.nearby.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.drarozo.android.fw.nearbycomms.service.NearbyService;

import app.core3.AppConfig;
import sensor.LightListener;
import logging.Logger2;

public final class ServiceConnector {
    public static final ServiceConnectorCompanion Companion = new ServiceConnectorCompanion();
    public boolean bound;
    public final ServiceConnection connection;
    public final Context context;
    public final boolean debug;
    public final LightListener prefs;
    public NearbyServiceApi service;

    public ServiceConnector(Context context, LightListener lightListener) {
        this.context = context;
        this.prefs = lightListener;
        this.debug = AppConfig.debugEnabled;
        this.connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                // The cast only works for a binder from the same process, where the binder is the
                // service's own ServiceBinder.
                service = ((ServiceBinder) binder).service;
                bound = true;
                prefs.onServiceConnected(service);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                service = null;
                bound = false;
                prefs.onServiceDisconnected();
            }
        };
    }

    public final void bindToService() {
        Context context = this.context;
        // Flag 1 is Context.BIND_AUTO_CREATE; bound reflects whether the bind request was
        // accepted, before onServiceConnected has run.
        this.bound = context.bindService(new Intent(context, NearbyService.class), this.connection, 1);
    }

    public final NearbyServiceApi getService() {
        if (this.debug && this.service == null && Logger2.level() > 0) {
            Logger2.debug("getService: service = null!", null);
        }
        if (!this.bound) {
            bindToService();
        }
        // May still be null right after binding, since onServiceConnected arrives asynchronously.
        return this.service;
    }

    public final void unbindFromService() {
        if (this.bound) {
            // Android does not call onServiceDisconnected for an explicit unbind, so prefs is not
            // told of the disconnect here.
            this.context.unbindService(this.connection);
            // The service field is cleared after unbinding.
            this.service = null;
            this.bound = false;
            if (this.debug && Logger2.level() > 0) {
                Logger2.debug("unbindFromService: service unbound", null);
            }
        }
    }
}
