package zenrazo;

/**
 * What the light meter is started for: the screen (exposure or manual flash) whose fragment gets
 * the result. app.exposure2.ActivityProvider implements it.
 */
public interface LaunchTarget {
}
