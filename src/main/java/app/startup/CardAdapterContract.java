package app.startup;

/**
 * The adapter a SwipeDeleteCallback works on; StartupCardsAdapter is the one there is.
 */
public interface CardAdapterContract {
}
