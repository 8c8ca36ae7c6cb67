package app.camera;

import java.util.HashSet;

/**
 * Observable collection of items that can also be written to and read from XML.
 */
public interface ItemCollection extends Observed, XmlSerializable {
    /**
     * The selection is typed Object; its runtime type depends on the implementation. Collections
     * must also round-trip through XML.
     */
    Object getSelected();
    
    /**
     * Removes an object from the collection.
     * @param obj The object to remove
     * @return true if object was removed, false otherwise
     */
    boolean removeObject(Object obj);
    
    /**
     * @return The set of items that have been removed.
     */
    HashSet getPendingItems();

    /**
     * @return The item at the given index in the underlying collection.
     */
    Identifiable getItem(int index);
}
