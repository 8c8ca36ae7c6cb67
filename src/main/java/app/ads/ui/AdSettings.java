package app.ads.ui;

/**
 * The ad settings of the app that each screen with ads is given: the keywords sent with every ad
 * request.
 */
public final class AdSettings {
    public final String[] adsKeywords;

    public AdSettings(String[] adsKeywords) {
        this.adsKeywords = adsKeywords;
    }
}
