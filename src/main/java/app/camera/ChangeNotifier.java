/*
 * Shared Observable instance. markChanged sets its changed flag, and notifyObservers will not call
 * any observer until that flag is set.
 */
package app.camera;

import java.util.Observable;

public final class ChangeNotifier extends Observable {
    public static final UnitConverter Companion = new UnitConverter();
    public static final ChangeNotifier shared = new ChangeNotifier();

    public static final void markChanged(ChangeNotifier changeNotifier) {
        changeNotifier.setChanged();
    }
}
