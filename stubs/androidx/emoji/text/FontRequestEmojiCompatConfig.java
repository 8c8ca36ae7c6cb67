// Stand-in for androidx.emoji's FontRequestEmojiCompatConfig (androidx.emoji:emoji is not served
// here): an EmojiCompat configuration that names the downloadable font to load.
package androidx.emoji.text;

import android.content.Context;

import androidx.core.provider.FontRequest;

public class FontRequestEmojiCompatConfig extends EmojiCompat.Config {
    public final Context context;
    public final FontRequest request;

    public FontRequestEmojiCompatConfig(Context context, FontRequest request) {
        this.context = context.getApplicationContext();
        this.request = request;
    }
}
