package app.lightsensor.msg;

import aq.e_2;
import km.z_2;
import wm.b_2;
import xm.l_2;

/**
 * Builder action applied to the Json instance used by {@link MessageCodec}.
 */
public final class JsonConfigurer extends l_2 implements b_2 {
    public static final JsonConfigurer INSTANCE = new JsonConfigurer(1);

    @Override
    public final Object invoke(Object p1) {
        e_2 builder = (e_2) p1;
        // Sets one flag on the builder before the shared Json instance is built; changing it
        // affects every message this codec encodes or decodes.
        builder.a = false;
        return z_2.a;
    }

    public JsonConfigurer(int arity) {
        super(arity);
    }
}
