package app.camera;

import java.util.ArrayList;

/**
 * Edits through the returned list bypass ItemStore's id index and persistence.
 */
public interface ItemSource {
    /** Returns the backing list itself, not a copy. */
    ArrayList getItems();
}
