/*
 * Supplies the supertypes for a function class scope: the containing class is cast to
 * FunctionClassDescriptor, and its kind selects plain or suspend supertypes from
 * FunctionTypeUtils, while any other kind yields an empty list.
 */
package app.functions

import app.lookup.ClassRef
import app.reflect.FunctionTypeUtils
import app.scope2.AbstractClassScope
import storage.StorageManager

class FunctionClassSupertypes(storageManager: StorageManager, containingClass: ClassRef) : AbstractClassScope(storageManager, containingClass) {

    override fun getSupertypes(): List<*> {

        val containing: ClassRef = classRef
        containing as FunctionClassDescriptor

        val function = FunctionClassKind.FUNCTION

        when(containing.kind) {
            function -> return(listOf(FunctionTypeUtils.supertypesOf(containing, false)))
            SuspendFunctionKind.SUSPEND_FUNCTION -> return(listOf(FunctionTypeUtils.supertypesOf(containing, true)))
            else -> return(emptyList<Any>())
        }
    }

}
