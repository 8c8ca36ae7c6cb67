/*
 * Wraps a reflection Type: the constructor rejects null, keeps the form of it returned by d_2 and
 * a Class derived from that, and caches the hash; d_2 decides equality.
 */
package xc;

import java.util.Objects;

import java.lang.reflect.Type;

import sc.d_2;

public final class a_2 {
    public final Type b;
    public final Class a;
    public final int c;

    public a_2(Type type) {
        Objects.requireNonNull(type);
        this.b = d_2.a(type);
        this.a = d_2.f(this.b);
        this.c = this.b.hashCode();
    }

    @Override
    public final boolean equals(Object obj) {
        return (obj instanceof a_2) && d_2.d(this.b, ((a_2) obj).b);
    }

    @Override
    public final int hashCode() {
        return this.c;
    }

    @Override
    public final String toString() {
        return d_2.h(this.b);
    }
}
