/*
 * Builds a DefaultBuiltInsModule on a fresh zo.q_2 storage labelled "DefaultBuiltIns" and calls
 * initialize(false) on it before b() returns it.
 */
package app.builtins;

public final class DefaultBuiltInsFactory extends xm.l_2 implements wm.a_2 {
   public static final DefaultBuiltInsFactory INSTANCE = new DefaultBuiltInsFactory(0);

   @Override
   public final Object b() {
      BuiltInsModuleBase builtIns = new DefaultBuiltInsModule(new zo.q_2("DefaultBuiltIns"));
      builtIns.initialize(false);
      return builtIns;
   }

   public DefaultBuiltInsFactory(int arity) {
      super(arity);
   }
}
