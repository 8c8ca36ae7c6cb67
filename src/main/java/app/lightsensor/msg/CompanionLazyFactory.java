package app.lightsensor.msg;

/**
 * Lazy factory whose b() builds a new MessageCodec on each call.
 */
public final class CompanionLazyFactory extends xm.l_2 implements wm.a_2 {
   public static final CompanionLazyFactory INSTANCE = new CompanionLazyFactory(0);

   public CompanionLazyFactory(int arity) {
      super(arity);
   }

   @Override
   public final Object b() {
      return new MessageCodec();
   }
}
