/*
 * The static initializer builds once a one-element array of Kotlin reflection references,
 * describing a mutable, receiver-less property defaultHeaders owned by PropertyReferences whose
 * getter returns a Map.
 */
package api;

import kotlin.jvm.internal.CallableReference;
import kotlin.jvm.internal.MutablePropertyReference0Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

public final class PropertyReferences {
    public static final KProperty[] properties;

    static {
        MutablePropertyReference0Impl reference = new MutablePropertyReference0Impl(CallableReference.NO_RECEIVER, PropertyReferences.class, "defaultHeaders", "getDefaultHeaders()Ljava/util/Map;", 0);
        KProperty[] references = new KProperty[]{ Reflection.mutableProperty0(reference) };
        properties = references;
    }
}
