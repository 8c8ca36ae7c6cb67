package placesearch;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Reads a Places autocomplete reply: one map per entry of "predictions", holding its
 * "description" and its "reference" (the key for a later details request).
 */
public final class JSONParser {

    public List<HashMap<String, String>> parse(JSONObject json) throws JSONException {
        List<HashMap<String, String>> places = new ArrayList<>();
        JSONArray predictions = json.getJSONArray("predictions");
        for (int i = 0; i < predictions.length(); i++) {
            JSONObject prediction = predictions.getJSONObject(i);
            HashMap<String, String> place = new HashMap<>();
            place.put("description", prediction.getString("description"));
            place.put("reference", prediction.getString("reference"));
            places.add(place);
        }
        return places;
    }
}
