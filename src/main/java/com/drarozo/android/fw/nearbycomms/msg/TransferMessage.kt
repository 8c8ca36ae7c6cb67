/*
 * Wraps one ICommsMessage so it can travel through either kotlinx.serialization or an Android
 * Parcel. The constructor argument is transient, so init copies it into one of five nullable typed
 * slots, and those slots are what the serializer writes under short names and ids. getMessage
 * reads the slots back in a fixed order, so a receiver can get the message whether the wrapper was
 * built directly or decoded. Parceling writes the message itself, and CREATOR passes it back
 * through the constructor to refill the slots.
 */
package com.drarozo.android.fw.nearbycomms.msg

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.ContextualSerialization
import kotlinx.serialization.SerialId
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
class TransferMessage constructor(@Transient val msg: ICommsMessage? = null) :
    Parcelable {
    /**
     * Each slot's serial name and id are its encoded key, so changing one breaks decoding of data
     * written with the old key.
     */
    @SerialName("lsD")
    @SerialId(10)
    @ContextualSerialization
    var lightsensorDataMessage: LightsensorDataMessage? = null

    @SerialName("lsReq")
    @SerialId(11)
    @ContextualSerialization
    var lightsensorDataRequestControlMessage: LightsensorDataRequestControlMessage? = null

    @SerialName("lsRsp")
    @SerialId(12)
    @ContextualSerialization
    var lightsensorDataRequestResponseControlMessage: LightsensorDataRequestResponseControlMessage? = null

    @SerialName("lsDis")
    @SerialId(13)
    @ContextualSerialization
    var lightsensorDataDisconnectControlMessage: LightsensorDataDisconnectControlMessage? = null

    @SerialName("lsStopP")
    @SerialId(14)
    @ContextualSerialization
    var lightsensorStopPublishingControlMessage: LightsensorStopPublishingControlMessage? = null

    /**
     * A null msg, or one of any other type, leaves every slot null, and getMessage then returns
     * null.
     */
    init {
        // Put the wrapped message into the serializable slot matching its type
        when (msg) {
            is LightsensorDataMessage -> {
                lightsensorDataMessage = msg
            }
            is LightsensorDataRequestControlMessage -> {
                lightsensorDataRequestControlMessage = msg
            }
            is LightsensorDataRequestResponseControlMessage -> {
                lightsensorDataRequestResponseControlMessage = msg
            }
            is LightsensorDataDisconnectControlMessage -> {
                lightsensorDataDisconnectControlMessage = msg
            }
            is LightsensorStopPublishingControlMessage -> {
                lightsensorStopPublishingControlMessage = msg
            }
        }
    }

    // Returns the first filled slot
    fun getMessage(): ICommsMessage? {
        // Checks run in declaration order, so if several slots were set by hand, the earliest one
        // wins.
        when {
            lightsensorDataMessage != null -> {
                return lightsensorDataMessage
            }
            lightsensorDataRequestControlMessage != null -> {
                return lightsensorDataRequestControlMessage
            }
            lightsensorDataRequestResponseControlMessage != null -> {
                return lightsensorDataRequestResponseControlMessage
            }
            lightsensorDataDisconnectControlMessage != null -> {
                return lightsensorDataDisconnectControlMessage
            }
            lightsensorStopPublishingControlMessage != null -> {
                return lightsensorStopPublishingControlMessage
            }
        }
        return null
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Only msg, or the filled slot when msg is null, is written; createFromParcel rebuilds the
     * slots from it through init.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A serializer-decoded instance has msg null because it is transient, so the filled slot
        // is written instead.
        parcel.writeParcelable(msg ?: getMessage(), flags)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<TransferMessage> {
            override fun createFromParcel(parcel: Parcel): TransferMessage {
                // If the parcel holds null, the result is a wrapper with every slot empty.
                return TransferMessage(parcel.readParcelable(TransferMessage::class.java.classLoader))
            }

            override fun newArray(size: Int): Array<TransferMessage?> {
                return arrayOfNulls(size)
            }
        }
    }

}
