package app.lightsensor.msg;

public abstract class NearbyMessages {
   public static final NearbyMessagesCompanion Companion = new NearbyMessagesCompanion();
   /**
    * Wraps CompanionLazyFactory, which is what creates the MessageCodec.
    */
   public static final km.n_2 lazyMessageSerializer = new km.n_2(CompanionLazyFactory.INSTANCE);
}
