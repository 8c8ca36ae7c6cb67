/*
 * Pairs a marker handle with a position snapshot taken from the marker at construction time.
 * Equality and hashing use only the handle, so updating the position does not change a state's
 * identity in sets or maps.
 */
package app.cluster2;

import android.os.RemoteException;

import androidx.fragment.app.b0_2;

import com.google.android.gms.maps.model.LatLng;

import kotlin.jvm.internal.Intrinsics;

import mapmodel.MapMarkerHandle;

public final class MarkerState
{
	public final MapMarkerHandle marker;
	public LatLng position;
	
	public MarkerState(final MapMarkerHandle marker) {
		this.marker = marker;
		final LatLng zzj;
		try {
			zzj = marker.delegate.zzj();
		}
		catch (final RemoteException ex) {
			// A RemoteException from the marker delegate is rethrown wrapped in b0_2.
			throw new b0_2(ex);
		}
		Intrinsics.checkNotNullExpressionValue(zzj, "marker.position");
		this.position = zzj;
	}
	
	public final boolean equals(final Object o) {
		return o instanceof MarkerState && Intrinsics.areEqual(this.marker, ((MarkerState)o).marker);
	}
	
	public final int hashCode() {
		return this.marker.hashCode();
	}
}
