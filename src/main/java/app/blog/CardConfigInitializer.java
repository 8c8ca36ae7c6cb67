/*
 * Loading this class installs an instance of it as RatingState's shared instance with tag "CARD",
 * and logs this when the log level is above 0.
 */
package app.blog;

import dialog.RatingState;

import logging.Logger2;

public final class CardConfigInitializer extends RatingState {

    public static final int version;

    static {
        version = 0;
        RatingState.instance = new CardConfigInitializer();
        if (Logger2.level() > 0) {
            Logger2.debug("setConfig: config ".concat("CARD"), null);
        }
        RatingState.tag = "CARD";
    }
}
