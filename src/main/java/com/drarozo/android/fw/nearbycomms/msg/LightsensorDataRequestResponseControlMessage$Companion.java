package com.drarozo.android.fw.nearbycomms.msg;

import app.lightsensor.msg.RequestResponseControlMessage;
import app.lightsensor.msg.RequestResponseControlMessageSerializer;

import kotlinx.serialization.KSerializer;

/**
 * Companion of {@link RequestResponseControlMessage}: hands out its generated serializer.
 */
public final class LightsensorDataRequestResponseControlMessage$Companion {
   public final KSerializer<RequestResponseControlMessage> serializer() {
      return RequestResponseControlMessageSerializer.INSTANCE;
   }
}
