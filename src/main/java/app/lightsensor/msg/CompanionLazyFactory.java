package app.lightsensor.msg;

/**
 * Lazy factory whose invoke() builds a new MessageCodec on each call.
 */
public final class CompanionLazyFactory extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
   public static final CompanionLazyFactory INSTANCE = new CompanionLazyFactory(0);

   public CompanionLazyFactory(int arity) {
      super(arity);
   }

   @Override
   public final Object invoke() {
      return new MessageCodec();
   }
}
