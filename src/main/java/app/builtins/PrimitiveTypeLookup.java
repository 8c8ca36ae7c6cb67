/*
 * Turns a PrimitiveType into a name inside the built-ins package through BUILT_INS_PACKAGE.c.
 */
package app.builtins;

import jo.c_2;

public final class PrimitiveTypeLookup extends xm.l_2 implements wm.a_2 {
   public final int kind;
   public final PrimitiveType primitiveType;

   public PrimitiveTypeLookup(PrimitiveType primitiveType, int kind) {
      super(0);
      this.kind = kind;
      this.primitiveType = primitiveType;
   }

   @Override
   public final Object b() {
      PrimitiveType primitiveType = this.primitiveType;
      c_2 name;
      // Kind 0 resolves the array type name, for example the array form of the primitive; any
      // other kind value, 1 included, resolves the plain type name.
      switch (this.kind) {
         case 0:
            name = ValueSource.BUILT_INS_PACKAGE.c(primitiveType.arrayTypeName);
            break;
         default:
            name = ValueSource.BUILT_INS_PACKAGE.c(primitiveType.typeName);
      }

      return name;
   }
}
