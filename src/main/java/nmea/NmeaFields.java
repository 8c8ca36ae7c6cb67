package nmea;

/**
 * The dilution-of-precision and DGPS values parsed from one NMEA sentence; a value the sentence
 * does not carry stays null.
 */
public final class NmeaFields {
    public Object pdop;
    public Object hdop;
    public Object vdop;
    public Object geoidHeight;
    public Object ageOfDgpsData;
    public Object dgpsId;

    public NmeaFields(int fieldCount) {
    }
}
