package app.blog;

import cardconfig.CardConfigBase;

import logging.Logger2;

public final class CardConfigInitializer extends CardConfigBase {

    public static final int STABLE;

    static {
        STABLE = 0;
        // Loading this class installs it as the shared config, with kind "CARD".
        CardConfigBase.instance = new CardConfigInitializer();
        if (Logger2.getLevel() > 0) {
            Logger2.log("setConfig: config ".concat("CARD"), null);
        }
        CardConfigBase.kind = "CARD";
    }
}
