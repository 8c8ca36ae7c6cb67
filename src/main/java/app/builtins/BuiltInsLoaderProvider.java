/*
 * Finds a BuiltInsLoader with ServiceLoader, using the interface's own class loader, so a
 * registration under META-INF/services must be visible to that loader. lm.q_2.m1 picks the result
 * from the loaded implementations, and a null result raises IllegalStateException instead of being
 * returned.
 */
package app.builtins;

import java.util.ServiceLoader;

public final class BuiltInsLoaderProvider extends xm.l_2 implements wm.a_2 {
   public static final BuiltInsLoaderProvider INSTANCE = new BuiltInsLoaderProvider(0);

   @Override
   public final Object b() {
      ServiceLoader implementations = ServiceLoader.load(BuiltInsLoader.class, BuiltInsLoader.class.getClassLoader());
      BuiltInsLoader loader = (BuiltInsLoader) lm.q_2.m1(implementations);
      if (loader == null) {
         throw new IllegalStateException("No BuiltInsLoader implementation was found. Please ensure that the META-INF/services/ is not stripped from your application and that the Java virtual machine is not running under a security manager");
      } else {
         return loader;
      }
   }

   public BuiltInsLoaderProvider(int arity) {
      super(arity);
   }
}
