/*
 * Static helpers: passThrough returns its argument unchanged, and identity returns a new
 * NullableFunctionImpl built with the argument 1.
 */
package util;

import com.smaato.sdk.core.util.fi.NullableFunction;

import functions.NullableFunctionImpl;

public abstract class Functions {
   public static Object passThrough(Object value) {
      return value;
   }

   public static NullableFunction identity() {
      return new NullableFunctionImpl(1);
   }
}
