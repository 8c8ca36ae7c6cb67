package app.ephemeris3

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * The places found by the last place search of the activity, shown as result markers by the map
 * fragments that observe them.
 */
class SearchViewModel : ViewModel() {
    val results = MutableLiveData<List<SearchResult?>?>()
}
