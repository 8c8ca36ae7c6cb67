/*
 * Holds one MessageCodec in a Lazy, built on first access and reused afterwards.
 */
package app.lightsensor.msg;

public abstract class NearbyMessages {
   public static final NearbyMessagesCompanion Companion = new NearbyMessagesCompanion();
   public static final kotlin.Lazy lazyMessageSerializer = kotlin.LazyKt.lazy(CompanionLazyFactory.INSTANCE);
}
