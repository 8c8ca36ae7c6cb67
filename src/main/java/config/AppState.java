package config;

public abstract class AppState {
    /**
     * Created once when the class loads and shared by every reader.
     */
    public static final BaseFragment emptyRef;
    public static final Aperture Companion = new Aperture();
    static {
        emptyRef = new BaseFragment();
    }
}
