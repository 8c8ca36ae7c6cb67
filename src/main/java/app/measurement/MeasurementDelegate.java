/*
 * Adapts a zzdf object to the zzka interface by forwarding every interface method to the matching
 * zzdf method with the same arguments. Results are returned as is, and the wrapper keeps no state
 * of its own. Any change to a signature on either side has to be mirrored here.
 */
package app.measurement;

import android.os.Bundle;

import com.google.android.gms.internal.measurement.zzdf;
import com.google.android.gms.measurement.internal.zzij;
import com.google.android.gms.measurement.internal.zzim;
import com.google.android.gms.measurement.internal.zzka;

import java.util.List;
import java.util.Map;

public final class MeasurementDelegate implements zzka {
    /**
     * Stored without a null check, so a null here only surfaces as a NullPointerException on the
     * first forwarded call.
     */
    public final zzdf delegate;

    public MeasurementDelegate(zzdf firebaseGoogle) {
        this.delegate = firebaseGoogle;
    }

    @Override
    public final String zzg() {
        return this.delegate.zzg();
    }

    @Override
    public final String zzi() {
        return this.delegate.zzi();
    }

    @Override
    public final String zzh() {
        return this.delegate.zzh();
    }

    @Override
    public final String zzf() {
        return this.delegate.zzf();
    }

    @Override
    public final void zza(Bundle bundle) {
        this.delegate.zza(bundle);
    }

    /**
     * The zza overloads differ only in their parameters. Each goes to the delegate overload with
     * the identical parameter list, so the arguments must stay in the same order.
     */
    @Override
    public final List zza(String str, String str2) {
        return this.delegate.zza(str, str2);
    }

    @Override
    public final Map zza(String str, String str2, boolean z) {
        return this.delegate.zza(str, str2, z);
    }

    @Override
    public final void zza(String str, String str2, Bundle bundle) {
        this.delegate.zza(str, str2, bundle);
    }

    /**
     * The long is passed through untouched; this wrapper does not compute or adjust it.
     */
    @Override
    public final void zza(String str, String str2, Bundle bundle, long j) {
        this.delegate.zza(str, str2, bundle, j);
    }

    @Override
    public final Object zza(int i) {
        return this.delegate.zza(i);
    }

    @Override
    public final void zzb(String str, String str2, Bundle bundle) {
        this.delegate.zzb(str, str2, bundle);
    }

    /**
     * Listener-style registrations are passed straight to the delegate, so ownership and removal
     * of the registered objects stay with the delegate.
     */
    @Override
    public final void zza(zzij firebaseCrashlytics) {
        this.delegate.zza(firebaseCrashlytics);
    }

    @Override
    public final void zza(zzim listener) {
        this.delegate.zza(listener);
    }

    @Override
    public final void zzb(zzim listener) {
        this.delegate.zzb(listener);
    }

    @Override
    public final int zza(String str) {
        return this.delegate.zza(str);
    }

    @Override
    public final void zzb(String str) {
        this.delegate.zzb(str);
    }

    @Override
    public final void zzc(String str) {
        this.delegate.zzc(str);
    }

    @Override
    public final long zza() {
        return this.delegate.zza();
    }
}
