/*
 * Gives an item the string id that ItemStore indexes it by and rejects duplicates by.
 */
package app.camera;

public interface Identifiable {
    String getId();
}
