package config;

public abstract class AppState {
    /**
     * Created once when the class loads and shared by every reader.
     */
    public static final AdProvider emptyRef;
    /* R8 companion of the old build; it names no class here.
    public static final Aperture Companion = new Aperture();
    */
    static {
        // The ad network of SmaatoAdBase.
        emptyRef = new AdProvider("SMAATO");
    }
}
