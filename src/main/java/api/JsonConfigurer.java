package api;

import aq.e_2;

import km.z_2;

import coroutines.g_2;

import wm.b_2;

import xm.l_2;

/**
 * Configuration passed to c0_2.I for JsonHolder.json. It sets d, c, k and i on the builder and
 * returns z_2.a.
 */
public final class JsonConfigurer extends l_2 implements b_2 {
    public static final JsonConfigurer INSTANCE = new JsonConfigurer(1);
    
    public JsonConfigurer(int arity) {
        super(arity);
    }

    @Override
    public final Object invoke(Object argument) {
        e_2 builder = (e_2) argument;
        g_2.m(builder, "$this$Json");
        builder.d = true;
        builder.c = true;
        builder.k = true;
        builder.i = true;
        z_2 result = z_2.a;
        return result;
    }
}
