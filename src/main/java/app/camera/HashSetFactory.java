/*
 * Function0 singleton that returns a new empty HashSet on every invoke. ItemStore's lazy pending
 * set calls it on first access.
 */
package app.camera;

import java.util.HashSet;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class HashSetFactory extends Lambda implements Function0 {
    public static final HashSetFactory INSTANCE = new HashSetFactory(0);

    @Override
    public final Object invoke() {
        return new HashSet();
    }

    public HashSetFactory(int i) {
        super(i);
    }
}
