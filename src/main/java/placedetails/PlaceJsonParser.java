package placedetails;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Reads a Places details reply: one map for its "result", holding "formatted_address" and
 * the "lat" and "lng" of result.geometry.location as text.
 */
public final class PlaceJsonParser {

    public List<HashMap<String, String>> parse(JSONObject json) throws JSONException {
        List<HashMap<String, String>> places = new ArrayList<>();
        JSONObject result = json.getJSONObject("result");
        JSONObject location = result.getJSONObject("geometry").getJSONObject("location");
        HashMap<String, String> place = new HashMap<>();
        place.put("formatted_address", result.optString("formatted_address", ""));
        place.put("lat", Double.toString(location.getDouble("lat")));
        place.put("lng", Double.toString(location.getDouble("lng")));
        places.add(place);
        return places;
    }
}
