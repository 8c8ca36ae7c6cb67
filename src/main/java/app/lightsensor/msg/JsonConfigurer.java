/*
 * Function applied to a JsonBuilder that turns off encoding of default values. With it,
 * shouldEncodeElementDefault returns false, so elements equal to their defaults are left out of
 * the JSON.
 */
package app.lightsensor.msg;

import kotlinx.serialization.json.JsonBuilder;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Builder action applied to the Json instance used by {@link MessageCodec}.
 */
public final class JsonConfigurer extends Lambda implements Function1 {
    public static final JsonConfigurer INSTANCE = new JsonConfigurer(1);

    @Override
    public final Object invoke(Object p1) {
        JsonBuilder builder = (JsonBuilder) p1;
        builder.setEncodeDefaults(false);
        return Unit.INSTANCE;
    }

    public JsonConfigurer(int arity) {
        super(arity);
    }
}
