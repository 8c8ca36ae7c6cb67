package app.document

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.drarozo.fotoapp.R

/**
 * The actions that leave the places screen (destination "apertures" of res/xml/places_navigation.xml),
 * in the form Safe-Args generates them.
 */
class AperturesDirections private constructor() {
    companion object {
        fun actionSaveNewLocation(): NavDirections = ActionOnlyNavDirections(R.id.action_save_new_location)

        fun actionShowPlacesOnMap(): NavDirections = ActionOnlyNavDirections(R.id.action_show_places_on_map)
    }
}
