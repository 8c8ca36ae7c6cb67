/*
 * Sets up emoji support through EmojiCompat as a coroutine body. create keeps the given scope in a
 * field. invoke builds a fresh instance that way and returns the result of invokeSuspend directly,
 * which is whatever EmojiCompat.init returns. The config loads the emoji font through a font
 * provider request, replaces every emoji it can, and reports success or failure to an
 * EmojiCompatListener.
 */
package app.blog;

import android.content.Context;

import androidx.core.provider.FontRequest;
import androidx.emoji.text.EmojiCompat;
import androidx.emoji.text.FontRequestEmojiCompatConfig;

import java.util.Collections;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Coroutine body that builds the emoji font request, attaches the listener and starts
 * initialization.
 */
public final class EmojiInitCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Context context;
    /**
     * Holds the CoroutineScope passed to create, which invokeSuspend casts back.
     */
    public Object scope;

    public EmojiInitCoroutine(Context context, Continuation continuation) {
        super(2, continuation);
        this.context = context;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        EmojiInitCoroutine emojiInitCoroutine = new EmojiInitCoroutine(context, continuation);
        emojiInitCoroutine.scope = obj;
        return emojiInitCoroutine;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        EmojiInitCoroutine emojiInitCoroutine =
                (EmojiInitCoroutine)
                        create((CoroutineScope) obj, (Continuation) obj2);
        return emojiInitCoroutine.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        CoroutineScope coroutineScope = (CoroutineScope) scope;
        Context context = this.context;
        // The emoji font of the Google fonts provider.
        FontRequest fontRequest = new FontRequest("com.google.android.gms.fonts", "com.google.android.gms",
                "Noto Color Emoji Compat", Collections.emptyList());
        EmojiCompat.Config config = new FontRequestEmojiCompatConfig(context, fontRequest);
        // With replace-all on, EmojiCompat draws emoji with its own font, even where the system
        // font already has them.
        config.setReplaceAll(true);
        // Registered on the config before init is called, so the listener receives the outcome of
        // this initialization.
        config.registerInitCallback(new EmojiCompatListener());
        // Returns whatever init returns.
        return EmojiCompat.init(config);
    }
}
