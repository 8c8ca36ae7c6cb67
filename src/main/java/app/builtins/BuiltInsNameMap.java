/*
 * Pair of maps built by PrimitiveTypeMapping: forward maps each PrimitiveType to its array
 * descriptor, and backward maps array descriptors to primitive descriptors.
 */
package app.builtins;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

public final class BuiltInsNameMap {
   public final Map forward;
   public final Map backward;

   public BuiltInsNameMap(EnumMap forward, HashMap primitiveToArray, HashMap backward) {
      this.forward = forward;
      this.backward = backward;
   }
}
