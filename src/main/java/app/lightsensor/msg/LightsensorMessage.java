/*
 * Parcelable supertype that MessageCodec takes in and returns for each message kind.
 */
package app.lightsensor.msg;

import android.os.Parcelable;

public interface LightsensorMessage extends Parcelable {
}
