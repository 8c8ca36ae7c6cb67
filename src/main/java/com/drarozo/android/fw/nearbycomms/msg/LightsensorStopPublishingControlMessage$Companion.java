package com.drarozo.android.fw.nearbycomms.msg;

import app.lightsensor.msg.LightsensorStopPublishingControlMessage;
import app.lightsensor.msg.LightsensorStopPublishingControlMessageSerializer;

import kotlinx.serialization.KSerializer;

/**
 * Companion of {@link LightsensorStopPublishingControlMessage}: hands out its generated serializer.
 */
public final class LightsensorStopPublishingControlMessage$Companion {
   public final KSerializer<LightsensorStopPublishingControlMessage> serializer() {
      return LightsensorStopPublishingControlMessageSerializer.INSTANCE;
   }
}
