package app.camera;

import java.util.HashSet;

import wm.a_2;

import xm.Lambda;

public final class HashSetFactory extends Lambda implements a_2 {
    public static final HashSetFactory INSTANCE = new HashSetFactory(0);

    /**
     * Returns a fresh, empty set on every call; ItemStore uses it to build its pending set.
     */
    @Override
    public final Object b() {
        return new HashSet();
    }

    public HashSetFactory(int i) {
        super(i);
    }
}
