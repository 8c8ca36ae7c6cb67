package com.drarozo.android.fw.nearbycomms.msg;

import app.lightsensor.msg.RequestControlMessage;
import app.lightsensor.msg.RequestControlMessageSerializer;

import kotlinx.serialization.KSerializer;

/**
 * Companion of {@link RequestControlMessage}: hands out its generated serializer.
 */
public final class LightsensorDataRequestControlMessage$Companion {
   public final KSerializer<RequestControlMessage> serializer() {
      return RequestControlMessageSerializer.INSTANCE;
   }
}
