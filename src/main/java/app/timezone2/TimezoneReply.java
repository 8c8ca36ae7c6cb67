package com.google.android.gms.common.internal;

import app.timezone2.TimezoneResult;

import org.json.JSONObject;

/**
 * Reads a Google Time Zone API reply: status, timeZoneId and errorMessage.
 */
public final class e0_2 {

    private e0_2() {
    }

    public static TimezoneResult h(JSONObject json) {
        TimezoneResult result = new TimezoneResult();
        result.status = json.optString("status", null);
        result.timeZoneId = json.optString("timeZoneId", null);
        result.errorMessage = json.optString("errorMessage", null);
        return result;
    }
}
