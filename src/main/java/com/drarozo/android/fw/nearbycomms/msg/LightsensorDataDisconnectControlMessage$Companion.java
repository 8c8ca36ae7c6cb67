package com.drarozo.android.fw.nearbycomms.msg;

import app.lightsensor.msg.DisconnectControlMessage;
import app.lightsensor.msg.DisconnectControlMessageSerializer;

import kotlinx.serialization.KSerializer;

/**
 * Companion of {@link DisconnectControlMessage}: hands out its generated serializer.
 */
public final class LightsensorDataDisconnectControlMessage$Companion {
   public final KSerializer<DisconnectControlMessage> serializer() {
      return DisconnectControlMessageSerializer.INSTANCE;
   }
}
