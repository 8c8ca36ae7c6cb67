/*
 * Looks up a source file by class id, and functions by package name.
 */
package app.scope;

import java.util.Collection;

public interface ClassifierSource {
    ln.f_2 getSourceFile(jo.b_2 classId);

    boolean hasFunction(jo.c_2 fqName, jo.f_2 name);

    Collection getPackageFunctions(jo.c_2 fqName);
}
