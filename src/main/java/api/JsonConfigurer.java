package api;

import kotlinx.serialization.json.JsonBuilder;

import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

/**
 * Configuration passed to Json for JsonHolder.json: lenient, ignoring unknown keys, allowing special
 * floating point values and array polymorphism.
 */
public final class JsonConfigurer extends Lambda implements Function1 {
    public static final JsonConfigurer INSTANCE = new JsonConfigurer(1);
    
    public JsonConfigurer(int arity) {
        super(arity);
    }

    @Override
    public final Object invoke(Object argument) {
        JsonBuilder builder = (JsonBuilder) argument;
        Intrinsics.checkNotNullParameter(builder, "$this$Json");
        builder.setLenient(true);
        builder.setIgnoreUnknownKeys(true);
        builder.setAllowSpecialFloatingPointValues(true);
        builder.setUseArrayPolymorphism(true);
        return Unit.INSTANCE;
    }
}
