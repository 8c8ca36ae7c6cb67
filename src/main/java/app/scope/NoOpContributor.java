/*
 * Implements ClassMemberSource, ClassFilter and ClassContributor while ignoring its inputs: every
 * lookup returns the same shared s_2.a collection and every class is accepted. Three separate
 * instances exist, so callers can hold distinct references that behave identically.
 */
package app.scope;

import java.util.Collection;

import kotlin.jvm.internal.Intrinsics;

import lm.s_2;

import yo.h_2;
import yo.r_2;

public final class NoOpContributor implements ClassMemberSource, ClassFilter, ClassContributor {
    public static final NoOpContributor INSTANCE = new NoOpContributor();
    public static final NoOpContributor INSTANCE_B = new NoOpContributor();
    public static final NoOpContributor INSTANCE_C = new NoOpContributor();

    @Override
    public Collection getFunctions(jo.f_2 name, h_2 classDescriptor) {
        jo.f_2 name2 = name;
        h_2 classDescriptor2 = classDescriptor;
        // checkNotNullParameter throws on null, so null arguments fail here even though the result
        // never depends on them.
        Intrinsics.checkNotNullParameter(name2, "name");
        Intrinsics.checkNotNullParameter(classDescriptor2, "classDescriptor");
        return s_2.a;
    }

    @Override
    public boolean isAcceptable(h_2 classDescriptor, r_2 memberScope) {
        h_2 classDescriptor2 = classDescriptor;
        Intrinsics.checkNotNullParameter(classDescriptor2, "classDescriptor");
        return true;
    }

    @Override
    public Collection getConstructors(h_2 targetClass) {
        return s_2.a;
    }

    @Override
    public Collection getNestedClassifiers(h_2 classDescriptor) {
        h_2 classDescriptor2 = classDescriptor;
        Intrinsics.checkNotNullParameter(classDescriptor2, "classDescriptor");
        return s_2.a;
    }

    @Override
    public Collection getSyntheticExtensions(h_2 classDescriptor) {
        h_2 classDescriptor2 = classDescriptor;
        Intrinsics.checkNotNullParameter(classDescriptor2, "classDescriptor");
        return s_2.a;
    }
}
