/*
 * Singleton function object whose b() takes the shared client stored on LocationIqApi and returns
 * a new w_2 built from it; the getClass() calls throw NullPointerException if either reference is
 * null.
 */
package api;

import http.v_2;
import http.w_2;

import wm.a_2;

import xm.l_2;

public final class DefaultHeadersFactory extends l_2 implements a_2 {
    public static final DefaultHeadersFactory INSTANCE = new DefaultHeadersFactory(0);
    
    public DefaultHeadersFactory(int arity) {
        super(arity);
    }

    @Override
    public final Object b() {
        LocationIqApi.Companion.getClass();
        v_2 client = LocationIqApi.okHttpClient;
        client.getClass();
        w_2 builder = new w_2(client);
        return builder;
    }
}
