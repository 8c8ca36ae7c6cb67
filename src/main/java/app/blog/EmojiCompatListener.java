/*
 * Logs how EmojiCompat initialization ended, as a warning with its cause on failure or a debug
 * line on success, but only when the logging level is above zero.
 */
package app.blog;

import androidx.emoji.text.EmojiCompat;
import logging.Logger2;

public final class EmojiCompatListener extends EmojiCompat.InitCallback {
    @Override // EmojiCompat.InitCallback
    public final void onFailed(Throwable th) {
        if (Logger2.level() > 0) {
            Logger2.warn("EmojiCompat initialization failed", th);
        }
    }

    @Override // EmojiCompat.InitCallback
    public final void onInitialized() {
        if (Logger2.level() > 0) {
            Logger2.debug("EmojiCompat initialized", null);
        }
    }
}
