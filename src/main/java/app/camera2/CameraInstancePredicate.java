/*
 * A two-argument Kotlin function, shared through INSTANCE, that answers true only when its first
 * argument is a LensSource, such as MyCameraModel.
 */
package app.camera2;

import app.exposure3.LensSource;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class CameraInstancePredicate extends Lambda<Boolean> implements Function2<Object, Object, Boolean> {
    public static final CameraInstancePredicate INSTANCE = new CameraInstancePredicate(2);

    public CameraInstancePredicate(int arity) {
        super(arity);
    }

    @Override
    public Boolean invoke(Object t1, Object t2) {
        // The second argument is ignored.
        return t1 instanceof LensSource;
    }
}
