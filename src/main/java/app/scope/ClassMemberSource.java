/*
 * Looks up a class's constructors, named functions, nested classifiers and synthetic extensions,
 * each returned as an untyped Collection.
 */
package app.scope;

import java.util.Collection;

import yo.h_2;

public interface ClassMemberSource {
    Collection getConstructors(h_2 targetClass);

    Collection getFunctions(jo.f_2 name, h_2 targetClass);

    Collection getNestedClassifiers(h_2 classDescriptor);

    Collection getSyntheticExtensions(h_2 classDescriptor);
}
