/*
 * Loads the 3D ephemeris feature by reflection. createModuleInstance looks up a provider class by
 * name and takes its Kotlin object instance. It then asks that instance for a FeatureFactory,
 * passing a ProviderWrapper around this module as the host. getFeatureId returns the same class
 * name.
 */
package app.ephemeris2;

import android.app.Application;

import kotlin.jvm.JvmClassMappingKt;

public final class EphemerisFeatureProvider extends EphemerisModule {
    public static final EphemerisFeatureCompanion Companion = new EphemerisFeatureCompanion();
    public final String implClassName;

    public EphemerisFeatureProvider(Application application) {
        super(application);
        this.implClassName = "com.drarozo.android.fw.ephemeris3d.impl.Ephemeris3dFeatureImpl$Provider";
    }

    @Override // app.ephemeris2.EphemerisModule
    public final String getFeatureId() {
        return this.implClassName;
    }

    @Override // app.ephemeris2.EphemerisModule
    public final Object createModuleInstance() {
        try {
            ProviderWrapper host = new ProviderWrapper(this);
            // getObjectInstance gives null when the class is not a Kotlin object declaration, and
            // then null is returned. A class that can't be found throws, and the exception is
            // rethrown as it is.
            FeatureProvider provider = (FeatureProvider) JvmClassMappingKt.getKotlinClass(Class.forName("com.drarozo.android.fw.ephemeris3d.impl.Ephemeris3dFeatureImpl$Provider"))
                    .getObjectInstance();
            return provider != null ? provider.get(host) : null;
        } catch (Throwable throwable) {
            throw rethrowUnchecked(throwable);
        }
    }

    /**
     * An unchecked generic cast lets a checked Throwable be thrown without wrapping it or
     * declaring it. The method never returns normally; its return type only lets callers write
     * throw.
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable throwable) throws T {
        throw (T) throwable;
    }

    /** The companion of the Kotlin callers. */
    public static final class EphemerisFeatureCompanion {
    }
}
