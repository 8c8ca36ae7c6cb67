/*
 * A class filter that rejects a class when f() of its initial scope satisfies m against the
 * PlatformDependent name from PlatformDependentNames, and accepts it otherwise.
 */
package app.scope;

import kotlin.jvm.internal.Intrinsics;

import yo.h_2;
import yo.r_2;

public final class NonPlatformFilter implements ClassFilter {
    public static final NonPlatformFilter INSTANCE = new NonPlatformFilter();

    @Override
    public boolean isAcceptable(h_2 classDescriptor, r_2 memberScope) {
        h_2 classDescriptor2 = classDescriptor;
        r_2 initialScope = memberScope;
        Intrinsics.checkNotNullParameter(classDescriptor2, "classDescriptor");
        return !initialScope.f().m(PlatformDependentNames.PLATFORM_DEPENDENT_FQN);
    }
}
