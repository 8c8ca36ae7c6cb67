package store;

/**
 * Told the billing response code once a purchase has been consumed.
 */
public interface ConsumeCallback {
    void onConsumeFinished(int responseCode);
}
