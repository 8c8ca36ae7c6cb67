/*
 * Lets an item take over another item's contents. ItemStore.replaceItem calls replace instead of
 * swapping list entries.
 */
package app.camera;

public interface Replaceable {
    void replace(Object item);
}
