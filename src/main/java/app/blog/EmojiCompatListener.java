package app.blog;

import emoji.InitCallback;
import logging.Logger2;

/**
 * Logs the emoji init outcome, but only when the logger level is above 0.
 */
public final class EmojiCompatListener extends InitCallback {
    @Override // emoji.InitCallback
    public final void onFailed(Throwable th) {
        if (Logger2.getLevel() > 0) {
            Logger2.warn("EmojiCompat initialization failed", th);
        }
    }

    @Override // emoji.InitCallback
    public final void onInitialized() {
        if (Logger2.getLevel() > 0) {
            Logger2.debug("EmojiCompat initialized", null);
        }
    }
}
