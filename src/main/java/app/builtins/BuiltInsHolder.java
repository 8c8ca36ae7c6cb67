/*
 * Keeps a singleton and a value made from km.h_2.PUBLICATION and BuiltInsLoaderProvider.INSTANCE.
 */
package app.builtins;

public final class BuiltInsHolder {
   public static final BuiltInsHolder INSTANCE = new BuiltInsHolder();
   public static final km.g_2 lazyLoader = t8.c_2.o(km.h_2.PUBLICATION, BuiltInsLoaderProvider.INSTANCE);
}
