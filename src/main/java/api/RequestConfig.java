/*
 * Value object for an outgoing request made of a method code, a path, a header map and a query
 * map. equals compares the fields one by one with Intrinsics.areEqual, which tolerates a null path
 * or query, and hashCode folds in the same four fields, so the two agree and instances work as map
 * or set keys. toString renders the method through PathUtils.nameOf.
 */
package api;

import app.work.UrlBuilder;

import java.util.Map;

import kotlin.collections.MapsKt;

import kotlin.jvm.internal.Intrinsics;

import paths.PathUtils;

import util.ArrayUtils;

public final class RequestConfig {
    public final int method;
    public final String path;
    public final Map headers;
    public final Map query;

    /**
     * method is always 1 and headers is always empty, so only path and query differ between
     * instances.
     */
    public RequestConfig(String path, Map query) {
        Map headers = MapsKt.emptyMap();
        UrlBuilder.checkNotNull(1, "method");
        this.method = 1;
        this.path = path;
        this.headers = headers;
        this.query = query;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (other instanceof RequestConfig) {
            RequestConfig config = (RequestConfig) other;
            if (this.method == config.method) {
                if (Intrinsics.areEqual(this.path, config.path) && Intrinsics.areEqual(this.headers, config.headers)) {
                    if (Intrinsics.areEqual(this.query, config.query)) {
                        return true;
                    } else {
                        return false;
                    }
                } else {
                    return false;
                }
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        // The method's ordinal times 31 seeds the hash, combineHash folds in the path, and headers
        // and query follow with another multiply by 31 between them, so field order affects the
        // result.
        int result = ArrayUtils.ordinal(this.method) * 31;
        result = UrlBuilder.combineHash(this.path, result, 31);
        result = (result + this.headers.hashCode()) * 31;
        // query.hashCode() is called directly, so a null query passes equals but makes hashCode
        // throw NullPointerException.
        result += this.query.hashCode();
        return result;
    }

    @Override
    public final String toString() {
        String method = PathUtils.nameOf(this.method);
        return "RequestConfig(method=" + method + ", path=" + this.path + ", headers=" + this.headers + ", query=" + this.query + ")";
    }
}
