/*
 * Holds the PlatformDependent name object that NonPlatformFilter tests scopes against.
 */
package app.scope;

public abstract class PlatformDependentNames {
    public static final jo.c_2 PLATFORM_DEPENDENT_FQN = new jo.c_2("kotlin.internal.PlatformDependent");
}
