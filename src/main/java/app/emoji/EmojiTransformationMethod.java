/*
 * Text transform that applies an optional wrapped TransformationMethod first, then runs the result
 * through EmojiManager over its whole length once emoji data is loaded. Focus changes are only
 * forwarded to the wrapped method.
 */
package app.emoji;

import android.graphics.Rect;
import android.text.method.TransformationMethod;
import android.view.View;

import app.util4.EmojiManager;

public final class EmojiTransformationMethod implements TransformationMethod {
    public final TransformationMethod delegate;

    public EmojiTransformationMethod(TransformationMethod transformationMethod) {
        this.delegate = transformationMethod;
    }

    @Override // android.text.method.TransformationMethod
    public final CharSequence getTransformation(CharSequence charSequence, View view) {
        // Layout previews get the text unchanged, skipping both the wrapped method and
        // EmojiManager.
        if (view.isInEditMode()) {
            return charSequence;
        }
        TransformationMethod transformationMethod = this.delegate;
        // With no wrapped method the raw text is used; a null result is returned as it is.
        CharSequence transformation = transformationMethod != null ? transformationMethod.getTransformation(charSequence, view) : charSequence;
        // Emoji processing only runs once the emoji data has finished loading (state 1)
        if (transformation == null || EmojiManager.getInstance().getLoadState() != 1) {
            return transformation;
        }
        EmojiManager emojiManager = EmojiManager.getInstance();
        emojiManager.getClass();
        // Offsets 0 and length cover the whole transformed text.
        return emojiManager.process(0, transformation.length(), transformation, Integer.MAX_VALUE, 0);
    }

    @Override // android.text.method.TransformationMethod
    public final void onFocusChanged(View view, CharSequence charSequence, boolean z, int i, Rect rect) {
        TransformationMethod transformationMethod = this.delegate;
        if (transformationMethod != null) {
            transformationMethod.onFocusChanged(view, charSequence, z, i, rect);
        }
    }
}
