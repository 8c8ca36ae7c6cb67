package app.builtins;

/**
 * Concrete BuiltInsModuleBase; lazyResolver wraps DefaultBuiltInsFactory.INSTANCE, which builds
 * and initializes one.
 */
public final class DefaultBuiltInsModule extends BuiltInsModuleBase {
   public static final km.n_2 lazyResolver = new km.n_2(DefaultBuiltInsFactory.INSTANCE);

   public DefaultBuiltInsModule(zo.q_2 storage) {
      super(storage);
   }
}
