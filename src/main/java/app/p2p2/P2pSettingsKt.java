/*
 * Reads peer-to-peer settings from the app's shared preferences and works out a display name for
 * the device. getDeviceNickname uses a stored nickname first and otherwise falls back to
 * getDeviceName. getDeviceName tries the system device name, then the Bluetooth adapter name, then
 * the hardware model.
 */
package app.p2p2;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import text.StringFormatter;

import android.preference.PreferenceManager;

import kotlin.jvm.internal.Intrinsics;

public final class P2pSettingsKt
{
	/**
	 * Maps the stored acknowledgement setting to a code: "A" gives 1, while "N", the default for
	 * an unset key, or any other value gives 2.
	 */
	public static final int getAckMode(Context context)
	{
		String string = StringFormatter.getPreferences(context, "context", context, Context.MODE_PRIVATE)
				.getString("pref_key_p2p_connreq_ack", "N");
		int i = 2;
		if (string != null) {
			// Switching on hashCode and then checking equals matches exact strings only: "A"
			// hashes to 65 and "N" to 78.
			switch (string.hashCode()) {
				case 65:
					if (string.equals("A")) {
						i = 1;
					}
					break;
				case 78:
					if (string.equals("N")) {
						i = 2;
					}
					break;
			}
		}
		return i;
	}

	/**
	 * Never returns null, because Build.MODEL is the last fallback and is checked non-null.
	 */
	public static final String getDeviceName(Context context)
	{
		String str = Settings.System.getString(context.getContentResolver(), "device_name");
		if (str != null) {
			return str;
		}
		BluetoothAdapter defaultAdapter = BluetoothAdapter.getDefaultAdapter();
		String strA = defaultAdapter != null ? defaultAdapter.getName() : null;
		if (strA != null) {
			return strA;
		}
		String MODEL = Build.MODEL;
		Intrinsics.checkNotNullExpressionValue(MODEL, "MODEL");
		return MODEL;
	}

	public static final String getDeviceNickname(Context context)
	{
		Intrinsics.checkNotNullParameter(context, "context");
		// Any exception while reading preferences or building the fallback name yields "unknown"
		// instead of reaching the caller.
		try {
			String nickname = context.getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(context), Context.MODE_PRIVATE).
					getString("pref_key_p2p_device_nickname", null);
			if (nickname == null) {
				nickname = getDeviceName(context);
			}
			return nickname;
		} catch (Exception unused) {
			return "unknown";
		}
	}

	/**
	 * Only "D" disables nearby; "E", an unset key or any other stored value leaves it enabled.
	 */
	public static final boolean isNearbyEnabled(Context context)
	{
		String str = context.getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(context), Context.MODE_PRIVATE)
				.getString("pref_key_p2p_nearby_enable", "E");
		boolean z = true;
		if (str != null) {
			switch (str.hashCode()) {
				case 68:
					if (str.equals("D")) {
						z = false;
					}
					break;
				case 69:
					// The "E" branch changes nothing, because z already starts as true.
					str.equals("E");
					break;
			}
		}
		return z;
	}
}
