/*
 * Interface looked up through ServiceLoader; DEFAULT_LOADER is BuiltInsHolder's singleton
 * instance.
 */
package app.builtins;

public interface BuiltInsLoader {
   BuiltInsHolder DEFAULT_LOADER = BuiltInsHolder.INSTANCE;
}
