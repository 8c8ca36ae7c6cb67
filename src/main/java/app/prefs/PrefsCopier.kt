package app.prefs

import androidx.datastore.preferences.core.MutablePreferences
import kotlinx.coroutines.flow.first

class PrefsCopier(private val store: PrefsStore) {

    suspend fun copy() {
        // Only the first emitted snapshot is copied, so later changes are missed.
        val prefs = store.dataStore.data.first()
        val backingMap = prefs.asMap()

        // asMap() returns a read-only view, so copy it into a mutable map
        val map = backingMap.toMutableMap()
        val newPrefs = MutablePreferences(map, true)

        store.update(newPrefs)
    }
}
