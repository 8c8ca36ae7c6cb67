/*
 * Observer registration methods whose signatures match java.util.Observable's, so Observable
 * subclasses satisfy this interface.
 */
package app.camera;

import java.util.Observer;

public interface Observed {
    void addObserver(Observer observer);
    void deleteObserver(Observer observer);
}
