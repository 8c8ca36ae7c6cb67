package app.parsing;

import app.timezone.TimezoneResponse;

import org.json.JSONObject;

/**
 * Reads a TimeZoneDB get-time-zone reply: status ("OK" or "FAILED"), message, and zoneName,
 * the region id such as "Europe/London".
 */
public final class TimezoneJsonParser {

    private TimezoneJsonParser() {
    }

    public static TimezoneResponse parse(JSONObject json) {
        TimezoneResponse response = new TimezoneResponse();
        response.status = json.optString("status", null);
        response.message = json.optString("message", null);
        response.zoneId = json.optString("zoneName", null);
        return response;
    }
}
