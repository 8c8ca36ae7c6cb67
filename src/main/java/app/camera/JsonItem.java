/*
 * Converts an item to and from a JSONObject; ItemStore saves and loads items through it.
 */
package app.camera;

import org.json.JSONException;
import org.json.JSONObject;

public interface JsonItem {
    JSONObject toJson();

    void fromJson(JSONObject json) throws JSONException;
}
