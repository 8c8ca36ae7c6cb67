/*
 * One shared Json instance: Json.Default with JsonConfigurer's settings applied.
 */
package api;

import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonKt;

public abstract class JsonHolder {
    public static final Json json = JsonKt.Json(Json.Default, JsonConfigurer.INSTANCE);
}
