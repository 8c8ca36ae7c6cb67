package com.drarozo.android.fw.nearbycomms.msg;

import app.lightsensor.msg.TransferMessage;
import app.lightsensor.msg.TransferMessageSerializer;

import kotlinx.serialization.KSerializer;

/**
 * Companion of {@link TransferMessage}: hands out its generated serializer.
 */
public final class TransferMessage$Companion {
   public final KSerializer<TransferMessage> serializer() {
      return TransferMessageSerializer.INSTANCE;
   }
}
