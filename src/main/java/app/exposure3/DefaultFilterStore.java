/*
 * Concrete FilterStore with one shared instance exposed as DEFAULT.
 */
package app.exposure3;

public final class DefaultFilterStore extends FilterStore {
    public static final DefaultFilterStore DEFAULT = new DefaultFilterStore();
}
