package app.timezone2;

import org.json.JSONObject;

/**
 * Reads a Google Time Zone API reply: status, timeZoneId and errorMessage.
 */
public final class TimezoneReply {

    private TimezoneReply() {
    }

    public static TimezoneResult parse(JSONObject json) {
        TimezoneResult result = new TimezoneResult();
        result.status = json.optString("status", null);
        result.timeZoneId = json.optString("timeZoneId", null);
        result.errorMessage = json.optString("errorMessage", null);
        return result;
    }
}
