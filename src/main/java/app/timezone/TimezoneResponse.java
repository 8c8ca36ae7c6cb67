/*
 * Plain result of a timezone request as parsed from the JSON reply.
 */
package app.timezone;

public final class TimezoneResponse {
  public String status;
  public String zoneId;
  public String message;
}
