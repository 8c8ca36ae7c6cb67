/*
 * A zero-argument function that, on each call, joins "key=" with AppConfig.sessionId to form a
 * query fragment. Because the static field is read inside invoke, each call uses its value at that
 * moment. INSTANCE is the shared instance.
 */
package queryparams;

import app.core3.AppConfig;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import app.work.UrlBuilder;

public final class QueryKeyProvider extends Lambda implements Function0 {

    public static final QueryKeyProvider INSTANCE = new QueryKeyProvider(0);

    @Override
    public final Object invoke() {
        return UrlBuilder.concat("key=", AppConfig.sessionId);
    }

    public QueryKeyProvider(int arity) {
        super(arity);
    }
}
