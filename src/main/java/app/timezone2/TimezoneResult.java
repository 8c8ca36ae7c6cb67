/*
 * Reply fields parsed from the service: zone id, status code and error message.
 */
package app.timezone2;

public final class TimezoneResult {

    public String timeZoneId;
    public String status;
    public String errorMessage;

}
