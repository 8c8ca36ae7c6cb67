package com.drarozo.android.fw.nearbycomms.msg;

import app.lightsensor.msg.DataMessage;
import app.lightsensor.msg.DataMessageSerializer;

import kotlinx.serialization.KSerializer;

/**
 * Companion of {@link DataMessage}: hands out its generated serializer.
 */
public final class LightsensorDataMessage$Companion {
   public final KSerializer<DataMessage> serializer() {
      return DataMessageSerializer.INSTANCE;
   }
}
