/*
 * Turns a message into UTF-8 JSON bytes by wrapping it in a TransferMessage and encoding that with
 * one shared Json instance configured by JsonConfigurer. toMessage reverses the steps and unwraps
 * the first non-null message slot.
 */
package app.lightsensor.msg;

import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonKt;
import logging.Logger2;

import java.nio.charset.Charset;

import kotlinx.serialization.KSerializer;

public final class MessageCodec {
    public final Json json = JsonKt.Json(Json.Default, JsonConfigurer.INSTANCE);

    public final byte[] toBytes(LightsensorMessage msg) {
        final KSerializer serializer = TransferMessage.Companion.serializer();
        final TransferMessage msg_ = new TransferMessage (msg);
        final String string = this.json.encodeToString(serializer, msg_);
        // The level check skips building the log string when level() is 0 or less.
        if ( Logger2.level() > 0 )
            Logger2.debug("toBytes:msg="+string, null);
        final Charset utf8 = Charset.forName("UTF-8");
        return string.getBytes(utf8);
    }

    public final LightsensorMessage toMessage(byte[] byteArray) {
        final Charset utf8 = Charset.forName("UTF-8");
        final String string = new String (byteArray, utf8);
        if ( Logger2.level() > 0 )
            Logger2.debug("toMessage:msg="+string, null);
        final KSerializer serializer = TransferMessage.Companion.serializer();
        final TransferMessage transferMessage = (TransferMessage) this.json.decodeFromString(serializer, string);
        // the first message slot that is set is the decoded message
        LightsensorMessage res = transferMessage.lsD;
        if ( res == null ) {
            res = transferMessage.lsReq;
            if ( res == null ) {
                res = transferMessage.lsRsp;
                if ( res == null ) {
                    res = transferMessage.lsDis;
                    if ( res == null )
                        res = transferMessage.lsStopP;
                }
            }
        }
        return res;
    }
}
