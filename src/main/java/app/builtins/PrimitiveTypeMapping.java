/*
 * Computes one of two built-ins values for the owning module in b(). Kind 0 returns four package
 * lookups from module.getBuiltInsModule().a0: built-ins, collections, ranges and annotation, in
 * that order. Any other kind walks every PrimitiveType, resolves both its class and its array
 * class through resolveClass(...).m(), and packs the results into a BuiltInsNameMap.
 */
package app.builtins;

import ap.g0_2;

import java.util.Arrays;
import java.util.EnumMap;
import java.util.HashMap;

import app.lookup.n0_2;

public final class PrimitiveTypeMapping implements wm.a_2 {
   public final int kind;
   public final BuiltInsModuleBase module;

   public PrimitiveTypeMapping(BuiltInsModuleBase module, int kind) {
      this.kind = kind;
      this.module = module;
   }

   @Override
   public final Object b() {
      BuiltInsModuleBase module = this.module;
      switch (this.kind) {
         case 0:
            // Arrays.asList gives a fixed-size list, so callers cannot add or remove entries.
            return Arrays.asList(new n0_2[]{
                  module.getBuiltInsModule().a0(ValueSource.BUILT_INS_PACKAGE),
                  module.getBuiltInsModule().a0(ValueSource.COLLECTIONS_PACKAGE),
                  module.getBuiltInsModule().a0(ValueSource.RANGES_PACKAGE),
                  module.getBuiltInsModule().a0(ValueSource.ANNOTATION_PACKAGE)});
         default:
            EnumMap arrayTypes = new EnumMap(PrimitiveType.class);
            HashMap primitiveToArray = new HashMap();
            HashMap arrayToPrimitive = new HashMap();
            PrimitiveType[] types = PrimitiveType.values();
            int count = types.length;
            int index = 0;

            while (index < count) {
               PrimitiveType type = types[index];
               String typeName = type.typeName.b();
               // A null name is reported with code 46 and a null descriptor with code 47, after
               // which throw null raises a NullPointerException and stops the whole mapping.
               if (typeName == null) {
                  BuiltInsModuleBase.reportNull(46);
                  throw null;
               }
               g0_2 primitiveType = module.resolveClass(typeName).m();
               if (primitiveType == null) {
                  BuiltInsModuleBase.reportNull(47);
                  throw null;
               }
               String arrayTypeName = type.arrayTypeName.b();
               if (arrayTypeName == null) {
                  BuiltInsModuleBase.reportNull(46);
                  throw null;
               }
               g0_2 arrayType = module.resolveClass(arrayTypeName).m();
               if (arrayType == null) {
                  BuiltInsModuleBase.reportNull(47);
                  throw null;
               }
               arrayTypes.put(type, arrayType);
               // These two HashMaps are inverses of each other, so if two primitives resolved to
               // the same descriptor, the later put would overwrite the earlier one.
               primitiveToArray.put(primitiveType, arrayType);
               arrayToPrimitive.put(arrayType, primitiveType);
               ++index;
            }

            // BuiltInsNameMap keeps arrayTypes as forward and arrayToPrimitive as backward.
            return new BuiltInsNameMap(arrayTypes, primitiveToArray, arrayToPrimitive);
      }
   }
}
